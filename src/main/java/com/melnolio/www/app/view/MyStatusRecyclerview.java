package com.melnolio.www.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A frame holding one RecyclerView that fills it; screens configure the list through
 * {@link #getRecyclerView()}.
 */
public class MyStatusRecyclerview extends FrameLayout {

    private final RecyclerView recyclerView;

    public MyStatusRecyclerview(Context context) {
        this(context, null);
    }

    public MyStatusRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
