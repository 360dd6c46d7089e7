/*
 * Binds a list of date groups, each with its own vertical list of memo rows, and each memo row
 * with its own horizontal strip of customer avatars, so three adapter levels are built on every
 * outer bind. Memo rows show title, time and a stage icon. Taps on the close button and on the
 * stage icon go up through the listener with the memo id, and a tap on the memo row itself opens
 * MemoDesActivity for that id. The adapter never changes a memo's stage itself, so the icon only
 * changes when new data is bound.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.app.net.response.MemoindexResponse;
import com.melnolio.www.mvp.ui.activity.MemoDesActivity;
import com.tencent.qcloud.ugckit.R;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class ChooseRelationAdapter extends BaseQuickAdapter<MemoindexResponse.DataBean, BaseViewHolder> {
    /**
     * Receives close and stage-change requests from every inner memo row; it is called without a
     * null check, so the constructor needs a non-null listener for those taps to work.
     */
    MemoPageAdapterListener listener;

    public ChooseRelationAdapter(int layoutResId, @Nullable List<MemoindexResponse.DataBean> data, MemoPageAdapterListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MemoindexResponse.DataBean item) {
        helper.setText(R.id.create_time, item.getDate());
        RecyclerView recyclerView = helper.getView(com.melnolio.www.R.id.recyview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // A fresh inner adapter is made for each outer bind, backed by the group's own list, so a
        // recycled row never keeps a previous group's memos.
        BaseQuickAdapter madapter = new BaseQuickAdapter<MemoindexResponse.DataBean.ListBean, BaseViewHolder>(com.melnolio.www.R.layout.item_item_memo_page_fragment, item.getList()) {
            @Override
            protected void convert(BaseViewHolder helper, MemoindexResponse.DataBean.ListBean item) {
                helper.setText(com.melnolio.www.R.id.title, item.getTitle());
                helper.setText(com.melnolio.www.R.id.memo_time, item.getMemo_time());
                // Stage 1 shows the query icon; any other value shows the other icon.
                helper.setImageResource(com.melnolio.www.R.id.stageiv, item.getStage() == 1 ? com.melnolio.www.R.drawable.ic_query : com.melnolio.www.R.drawable.ic_no_query);
                helper.addOnClickListener(com.melnolio.www.R.id.closeBt);
                helper.setOnClickListener(com.melnolio.www.R.id.closeBt, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The numeric id becomes a decimal string by concatenation, e.g. id 42 is
                        // sent as "42".
                        listener.closeBt(item.getId() + "");
                    }
                });
                helper.setOnClickListener(com.melnolio.www.R.id.stageiv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The value sent is the toggle of the current stage: stage 0 sends "1",
                        // and every other stage, including 1, sends "0".
                        String stage = item.getStage() == 0 ? "1" : "0";
                        listener.changeState(item.getId() + "", stage + "");
                    }
                });
                // This local shadows the outer group list view; it is the memo row's own avatar
                // strip.
                RecyclerView recyclerView = helper.getView(com.melnolio.www.R.id.RecyclerView);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);

                // Created with no data and filled with the memo's customer URLs after it is
                // attached, one circular avatar per string.
                BaseQuickAdapter headApdapter = new BaseQuickAdapter<String, BaseViewHolder>(com.melnolio.www.R.layout.item_memo_page_header_iv_fragment) {


                    @Override
                    protected void convert(BaseViewHolder avatarHelper, String avatarUrl) {
                        ImageView avatarIv = avatarHelper.getView(com.melnolio.www.R.id.header);
                        // Avatars are center-cropped into a circle, with the empty-image drawable
                        // set as placeholder.
                        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
                                ImageConfigImpl.builder().url(avatarUrl)
                                        .isCenterCrop(true).imageView(avatarIv)
                                        .isCircle(true).placeholder(com.melnolio.www.R.drawable.image_empty00).build());
                    }
                };
                recyclerView.setAdapter(headApdapter);
                headApdapter.setNewData(item.getCustomer());
            }
        };
        // The group list keeps the default vertical orientation, unlike the horizontal avatar
        // strip.
        recyclerView.setLayoutManager(linearLayoutManager);
        madapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The memo is looked up by position in the inner adapter's current data, then its
                // id is passed to MemoDesActivity as a string.
                MemoindexResponse.DataBean.ListBean item = (MemoindexResponse.DataBean.ListBean) madapter.getData().get(position);
                MemoDesActivity.Companion.startMemoDesActivity(mContext, item.getId() + "");
            }
        });
        recyclerView.setAdapter(madapter);
    }

    /**
     * Callbacks for memo actions; both receive ids as decimal strings rather than numbers.
     */
    public interface MemoPageAdapterListener {
        void closeBt(String id);

        /**
         * status is the target stage, already toggled from the current one, so it is always "0" or
         * "1".
         */
        void changeState(String id, String status);
    }
}
