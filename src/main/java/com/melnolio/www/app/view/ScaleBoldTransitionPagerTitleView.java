package com.melnolio.www.app.view;

import android.content.Context;

/**
 * A {@link ScaleTransitionPagerTitleView} whose selected title is also drawn bold (keeping the
 * typeface set on it).
 */
public class ScaleBoldTransitionPagerTitleView extends ScaleTransitionPagerTitleView {

    public ScaleBoldTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        getPaint().setFakeBoldText(true);
        invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        getPaint().setFakeBoldText(false);
        invalidate();
    }
}
