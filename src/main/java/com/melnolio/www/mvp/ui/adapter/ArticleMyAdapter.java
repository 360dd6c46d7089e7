package com.melnolio.www.mvp.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.mvp.model.entity.ArticlemyResponse;

import java.util.List;

/**
 * "My articles" rows: cover, title, time. Category 3 (drafts) shows the delete button, the other
 * categories the reading-log button. jumpType 1 (picking articles) shows the select box, ticked
 * for selected rows; in choose mode (isChoose) the row buttons are hidden.
 * Child clicks: item_activity_add_company_addBt (delete), liebiantuBt (reading log), rlSelect.
 */
public class ArticleMyAdapter extends BaseQuickAdapter<ArticlemyResponse.DataBean, BaseViewHolder> {
    public static final int CATE_DRAFT = 3;

    private final boolean isChoose;
    private final int jumpType;
    private int cateId;

    public ArticleMyAdapter(int layoutResId, @Nullable List<ArticlemyResponse.DataBean> data, boolean isChoose, int cateId, int jumpType) {
        super(layoutResId, data);
        this.isChoose = isChoose;
        this.cateId = cateId;
        this.jumpType = jumpType;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticlemyResponse.DataBean item) {
        helper.setText(R.id.itemTitleTV, item.getTitle() == null ? "" : item.getTitle());
        helper.setText(R.id.itemTimeTV, item.getCreate_time() == null ? "" : item.getCreate_time());
        ImageView imageImg = helper.getView(R.id.imageImg);
        if (TextUtils.isEmpty(item.getImg())) {
            imageImg.setImageResource(R.drawable.image_empty00);
        } else {
            Glide.with(mContext).load(item.getImg()).placeholder(R.drawable.image_empty00).into(imageImg);
        }
        boolean draft = cateId == CATE_DRAFT;
        helper.setGone(R.id.item_activity_add_company_addBt, !isChoose && draft);
        helper.setGone(R.id.liebiantuBt, !isChoose && !draft);
        helper.setGone(R.id.rlSelect, jumpType == 1);
        helper.setImageResource(R.id.ivSelect, item.isSelect() ? R.drawable.ic_material_choose : R.drawable.ic_material_unchoose);
        helper.addOnClickListener(R.id.item_activity_add_company_addBt, R.id.liebiantuBt, R.id.rlSelect);
    }
}
