package com.melnolio.www.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentTabHost;

/**
 * The bottom tab bar of MainActivity. Each tab hosts one fragment in the container id given to
 * {@link #setup(Context, androidx.fragment.app.FragmentManager, int)}; switching tabs attaches the
 * selected tab's fragment there and detaches the previous one.
 * <p>
 * Layout: a FrameLayout {@code realtab} for the fragments plus this host. When the host has no
 * {@code @android:id/tabs} TabWidget child, setup builds the TabWidget itself.
 */
public class TabFragmentHost extends FragmentTabHost {

    public TabFragmentHost(Context context) {
        super(context);
    }

    public TabFragmentHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
