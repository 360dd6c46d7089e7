/*
 * Binds GoodsSettingIndexResponse.DataBean goods on a draggable base adapter, where the caller
 * enables drag or swipe through an ItemTouchHelper. Each row shows a thumbnail, the name, the
 * price, the creation time, and a RecommendBt button. The button's label, text color and
 * background switch on is_recommend. The button is registered for child clicks so the host can act
 * on the recommendation per row.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.app.net.response.GoodsSettingIndexResponse;
import com.melnolio.www.app.utils.StringPrintUtilsKt;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class GoodsSettingIndexAdapter extends BaseItemDraggableAdapter<GoodsSettingIndexResponse.DataBean, BaseViewHolder> {
    /***
     * 构造函数
     *
     * @param layoutResId layout 资源 id
     * @param data        数据列表，允许为 null
     */
    public GoodsSettingIndexAdapter(int layoutResId, @Nullable List<GoodsSettingIndexResponse.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsSettingIndexResponse.DataBean item) {
        ImageView ima = helper.getView(R.id.imageImg);
        helper.addOnClickListener(R.id.RecommendBt);
        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl.builder()
                .url(item.getGoods_thumb())
                .imageView(ima).build());

        // When is_recommend is 1, the button gets the cancel label, the #FD7205 text color and the
        // line shape. Any other value, such as 0, gives the set label, text color -1 (every ARGB
        // bit set, which is opaque white) and the filled button shape. The "" + converts the price
        // to a String, and the time gets a fixed prefix.
        helper.setText(R.id.goods_name,StringPrintUtilsKt.printNoNull(item.getGoods_name()))
                .setText(R.id.goods_number,""+StringPrintUtilsKt.printNoNull(item.getPrice()))
                .setText(R.id.time,"发布于："+StringPrintUtilsKt.printNoNull(item.getCreate_time()))
                .setText(R.id.RecommendBt,item.getIs_recommend()==1?"取消推荐":"设为推荐")
                .setTextColor(R.id.RecommendBt,item.getIs_recommend()==1?Color.parseColor("#FD7205"):-1)
                .setBackgroundRes(R.id.RecommendBt,item.getIs_recommend() == 1?R.drawable.shape_line_green_write_3dp:R.drawable.button_green_3dp);
    }
}
