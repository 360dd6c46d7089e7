package com.melnolio.www.app.fragmentviewpage;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pager adapter for {@link ExpandingFragment} pages; it remembers the page on screen so a swipe
 * can fold the page that leaves.
 */
public abstract class ExpandingViewPagerAdapter extends FragmentStatePagerAdapter {

    private ExpandingFragment currentFragment;

    public ExpandingViewPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof ExpandingFragment && object != currentFragment) {
            if (currentFragment != null) {
                currentFragment.close();
            }
            currentFragment = (ExpandingFragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    /** The page on screen, or null before the pager has shown one. */
    public ExpandingFragment getCurrentFragment() {
        return currentFragment;
    }
}
