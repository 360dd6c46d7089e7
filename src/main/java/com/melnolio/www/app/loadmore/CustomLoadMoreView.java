package com.melnolio.www.app.loadmore;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.melnolio.www.R;

/**
 * The app's load-more row for list adapters (layout view_custom_load_more: a loading spinner with
 * text, a "load failed" text and a "no more" text; the adapter shows the one that
 * matches the paging state).
 */
public final class CustomLoadMoreView extends LoadMoreView {

    @Override
    protected int getLayoutId() {
        return R.layout.view_custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
