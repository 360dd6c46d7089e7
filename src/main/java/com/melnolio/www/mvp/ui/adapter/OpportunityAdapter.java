/*
 * Binds opportunity rows: title, creation time and stage text pass through printNoNull, a
 * horizontal strip shows each customer string as a circular image, and the stage number picks the
 * colour of the stage tag and of the row background. The nested strip gets a new layout manager
 * and a new adapter on every bind.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.app.net.response.OpportunityindexResponse;
import com.melnolio.www.app.utils.StringPrintUtilsKt;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class OpportunityAdapter extends BaseQuickAdapter<OpportunityindexResponse.DataBean, BaseViewHolder> {
    public OpportunityAdapter(int layoutResId, List<OpportunityindexResponse.DataBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, OpportunityindexResponse.DataBean bean) {
        helper.setText(R.id.title, StringPrintUtilsKt.printNoNull(bean.getTitle()));  //标题
        helper.setText(R.id.time, StringPrintUtilsKt.printNoNull(bean.getCreate_time()));
        helper.setText(R.id.time, StringPrintUtilsKt.printNoNull(bean.getCreate_time()));
        helper.setText(R.id.type, StringPrintUtilsKt.printNoNull(bean.getStageStr()));
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        // The inner adapter treats each customer string as an image URL, centre-cropped into a
        // circle with the empty-image placeholder while loading.
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_memo_page_header_iv_fragment) {


            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView imgHead = helper.getView(R.id.imgHead);
                ArtUtils.obtainAppComponentFromContext(mContext)
                        .imageLoader()
                        .loadImage(mContext,
                                ImageConfigImpl
                                        .builder()
                                        .url(item)
                                        .isCenterCrop(true)
                                        .isCircle(true)
                                        .placeholder(R.drawable.image_empty00)
                                        .imageView(imgHead)
                                        .build());
            }
        };
        recyclerView.setAdapter(adapter);

        // A null customer list is replaced by an empty ArrayList stored back into the bean, so
        // setNewData receives a list and later binds of the same bean see that empty list.
        if (bean.getCustomer() == null)
            bean.setCustomer(new ArrayList<String>());
        adapter.setNewData(bean.getCustomer());


        // The default background equals the stage 1 value, so a stage outside 1 to 4 gets that row
        // background while the tag drawable has no colour set.
        int backgroundColor = Color.parseColor("#EBF7FF");
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setShape(GradientDrawable.RECTANGLE);
        float dimension = mContext.getResources().getDimension(R.dimen.dp_8);
        // setCornerRadii takes four x/y radius pairs in the order top-left, top-right,
        // bottom-right, bottom-left, so only the two left corners are rounded by dp_8 and the
        // right edge stays square.
        shapeDrawable.setCornerRadii(new float[]{
                dimension, dimension,  //左上
                0, 0,      //右上
                0, 0,  //右下
                dimension, dimension   //左下
        });


        // Stages 1 to 4 each set a pair: a strong fill for the tag and a pale background for
        // rootView.
        if (bean.getStage() == 1) {
            shapeDrawable.setColor(Color.parseColor("#39AFDB"));
            backgroundColor = Color.parseColor("#EBF7FF");
        } else if (bean.getStage() == 2) {
            shapeDrawable.setColor(Color.parseColor("#F6BA35"));
            backgroundColor = Color.parseColor("#FEF7EA");
        } else if (bean.getStage() == 3) {
            shapeDrawable.setColor(Color.parseColor("#E67D90"));
            backgroundColor = Color.parseColor("#FFF3F7");
        } else if (bean.getStage() == 4) {
            shapeDrawable.setColor(Color.parseColor("#53CEC0"));
            backgroundColor = Color.parseColor("#EBFEFC");
        }

        TextView textView = helper.getView(R.id.type);
        View rootView = helper.getView(R.id.rootView);

        // A new GradientDrawable is built on each bind, so rows never share one drawable whose
        // colour another row could change.
        textView.setBackground(shapeDrawable);
        rootView.setBackgroundColor(backgroundColor);
    }
}
