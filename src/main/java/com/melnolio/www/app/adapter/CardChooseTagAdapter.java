package com.melnolio.www.app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The label library of the card tag screen, one label per row (text view {@code tagTv} of the
 * row layout). Labels already in {@link #getChooseTagList()} show as chosen; tapping a row hands
 * its label to {@link #getListener()}.
 */
public class CardChooseTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private List<String> chooseTagList = new ArrayList<>();
    private Function1<String, Unit> listener;

    public CardChooseTagAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    public List<String> getChooseTagList() {
        return chooseTagList;
    }

    public void setChooseTagList(List<String> chooseTagList) {
        this.chooseTagList = chooseTagList == null ? new ArrayList<String>() : chooseTagList;
    }

    public Function1<String, Unit> getListener() {
        return listener;
    }

    public void setListener(Function1<String, Unit> listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        boolean chosen = chooseTagList.contains(item);
        TextView tagTv = helper.getView(R.id.tagTv);
        tagTv.setText(item == null ? "" : item);
        tagTv.setSelected(chosen);
        tagTv.setTextColor(chosen ? Color.parseColor("#FD7205") : Color.parseColor("#333333"));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && item != null) {
                    listener.invoke(item);
                }
            }
        });
    }
}
