/*
 * Lists memos grouped by date. Each outer row shows a date and a vertical nested list of that
 * date's memos, and each memo row nests a horizontal list of circular customer avatars. Close and
 * stage taps are not handled here; they are passed, with the memo id as a string, to the
 * MemoPageAdapterListener given at construction, which must therefore be non-null. Tapping a memo
 * row opens MemoDesActivity for it, and the nested adapters are rebuilt on every bind.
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

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class MemoPageAdapter extends BaseQuickAdapter<MemoindexResponse.DataBean, BaseViewHolder> {
    MemoPageAdapterListener listener;

    public MemoPageAdapter(int layoutResId, @Nullable List<MemoindexResponse.DataBean> data, MemoPageAdapterListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MemoindexResponse.DataBean item) {
        // The date view is looked up through the ugckit R class imported above, while every other
        // id here is written with the app's own R class.
        helper.setText(com.tencent.qcloud.ugckit.R.id.create_time, item.getDate());
        RecyclerView mRv = helper.getView(com.melnolio.www.R.id.mainRv);
        LinearLayoutManager layout = new LinearLayoutManager(mContext);
        //备忘录
        BaseQuickAdapter<MemoindexResponse.DataBean.ListBean, BaseViewHolder> mMemoAdapter = new BaseQuickAdapter<MemoindexResponse.DataBean.ListBean, BaseViewHolder>(com.melnolio.www.R.layout.item_item_memo_page_fragment, item.getList()) {
            @Override
            protected void convert(BaseViewHolder helper, MemoindexResponse.DataBean.ListBean item) {
                helper.setText(com.melnolio.www.R.id.title, item.getTitle());
                helper.setText(com.melnolio.www.R.id.memo_time, item.getMemo_time());
                // Stage 1 shows ic_query, and any other stage shows ic_no_query.
                helper.setImageResource(com.melnolio.www.R.id.stageiv, item.getStage() == 1 ? com.melnolio.www.R.drawable.ic_query : com.melnolio.www.R.drawable.ic_no_query);

                helper.addOnClickListener(com.melnolio.www.R.id.closeBt);//取消
                helper.setOnClickListener(com.melnolio.www.R.id.closeBt, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.closeBt(item.getId() + "");
                    }
                });

                helper.setOnClickListener(com.melnolio.www.R.id.stageiv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stage 0 asks for "1" and any other stage asks for "0"; for example,
                        // stage 1 sends "0". The item itself is not changed here, so the icon only
                        // changes once the data is rebound.
                        String stage = item.getStage() == 0 ? "1" : "0";
                        listener.changeState(item.getId() + "", stage + "");
                    }
                });


                //头像
                RecyclerView mRv = helper.getView(com.melnolio.www.R.id.RecyclerView);
                mRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                BaseQuickAdapter<String, BaseViewHolder> mHAdapter = new BaseQuickAdapter<String, BaseViewHolder>(com.melnolio.www.R.layout.item_memo_page_header_iv_fragment) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                        ImageView imageTarget = helper.getView(com.melnolio.www.R.id.imgH);
                        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
                                ImageConfigImpl.builder()
                                        .url(item)
                                        .isCenterCrop(true)
                                        .isCircle(true)
                                        .placeholder(com.melnolio.www.R.drawable.image_empty00)
                                        .imageView(imageTarget)
                                        .build());
                    }
                };
                mRv.setAdapter(mHAdapter);

                // A missing customer list is replaced by an empty one stored back on the memo, so
                // the avatar adapter gets a list and shows no avatars.
                if (item.getCustomer() == null) {
                    item.setCustomer(new ArrayList<>());
                }
                mHAdapter.setNewData(item.getCustomer());
            }
        };
        mRv.setLayoutManager(layout);
        mMemoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is looked up in the inner adapter's own data, the same list passed as
                // item.getList() when it was built.
                MemoindexResponse.DataBean.ListBean item = mMemoAdapter.getData().get(position);
                MemoDesActivity.Companion.startMemoDesActivity(mContext, item.getId() + "");
            }
        });
        mRv.setAdapter(mMemoAdapter);
    }

    /**
     * Receives the memo id from the close button; for changeState it also receives the stage the
     * tap asks for, "1" or "0".
     */
    public interface MemoPageAdapterListener {
        void closeBt(String memo_id);

        void changeState(String memo_id, String stage);
    }
}
