/*
 * Hosts the marketing home, a tab strip bound to a pager of four child pages with entries for
 * search and notices. The position fields are public so that the child pages can read them from
 * their parent fragment. initData wires everything once the view exists. The pager adapter creates
 * each page only when it first needs that position.
 */
package com.melnolio.www.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melnolio.www.R;
import com.melnolio.www.mvp.ui.activity.IndexIndexSearchActivity;
import com.melnolio.www.mvp.ui.activity.SystemNoticeActivity;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * 营销 tab of MainActivity: a search bar (IndexIndexSearchActivity), the notice entry
 * (SystemNoticeActivity) and four pages: articles, posters, videos, materials. The pages read
 * lng, lat and city from this fragment (parentFragment as IndexIndexFragment) for index/indexNew.
 */
public class IndexIndexFragment extends BaseFragment<IPresenter> implements IView {

    /**
     * The tab titles in page order. Their count is also the number of pages and the pager's
     * offscreen limit.
     */
    private static final String[] TITLES = {"文章", "海报", "视频", "素材"};
    /** Position sent with index/indexNew by the pages; empty until a position is known. */
    public String lng = "";
    /**
     * Like lng, these start as empty strings until a position is set.
     */
    public String lat = "";
    public String city = "";
    public static IndexIndexFragment newInstance(String param1, String param2) {
        IndexIndexFragment fragment = new IndexIndexFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_index_index, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without a view there is nothing to bind, so the method returns without wiring the tabs
        // or buttons.
        View root = getView();
        if (root == null) {
            return;
        }
        TabLayout tabLayout = root.findViewById(R.id.tabLayout);
        ViewPager viewPager = root.findViewById(R.id.viewPager);
        // A limit of 4 with four pages keeps every created page's view alive, so switching tabs
        // does not destroy any of them.
        viewPager.setOffscreenPageLimit(TITLES.length);
        // The child fragment manager ties the pages to this fragment's lifecycle and makes this
        // fragment their parent fragment.
        viewPager.setAdapter(new PagesAdapter(getChildFragmentManager()));
        // setupWithViewPager builds one tab per page from getPageTitle, so the order of TITLES
        // must match the order in getItem.
        tabLayout.setupWithViewPager(viewPager);
        root.findViewById(R.id.searchTv).setOnClickListener(v ->
                IndexIndexSearchActivity.Companion.startIndexIndexSearchActivity(requireContext()));
        root.findViewById(R.id.noticeTv).setOnClickListener(v ->
                SystemNoticeActivity.startSystemNoticeActivity(requireContext()));
    }

    @Override
    public void setData(Object data) {
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
    }

    class PagesAdapter extends FragmentPagerAdapter {
        PagesAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 2 give the article, poster and video pages; position 3, like any
            // other value, gives materials. FragmentPagerAdapter calls this only when it has no
            // fragment for that position yet.
            switch (position) {
                case 0:
                    return IndexArticleFragment.Companion.newInstance();
                case 1:
                    return IndexPosterFragment.Companion.newInstance();
                case 2:
                    return IndexVideoFragment.Companion.newInstance();
                default:
                    return IndexMaterialFragment.Companion.newInstance();
            }
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
