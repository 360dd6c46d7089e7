/*
 * Binds order list rows in one of three ways, picked by two constructor flags and each item's
 * numeric state. When subCate is 2 a row is filled as a message entry and binding stops early.
 * Otherwise cate chooses the header text and which of two state tables sets the buttons, refund
 * block and info pairs. Visibilities are reset before each switch because holders are reused, then
 * goods, price and summary are written for every order row.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.app.net.response.myOrderindexResponse;
import com.melnolio.www.app.utils.SpannableStringUtils;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class MyOrderAdapter extends BaseQuickAdapter<myOrderindexResponse.DataBean, BaseViewHolder> {

    /**
     * Row mode fixed at construction: 2 binds each item as a message entry; any other value binds
     * the full order row.
     */
    private int subCate;
    /**
     * Order mode: 1 shows the sn with an icon plus the create time, 2 picks the first state table
     * and button2 styling, other values the second table.
     */
    private int cate;

    /**
     * Both flags are stored once and never reassigned, so all rows of one instance take the same
     * branches.
     */
    public MyOrderAdapter(int layoutResId, List<myOrderindexResponse.DataBean> data, int subCate ,int cate) {
        super(layoutResId, data);
        this.subCate = subCate;
        this.cate = cate;
    }

    /**
     * Picks the branch from subCate, then cate and item.getState(); holders are recycled, so
     * state-dependent visibilities are reset before the switches.
     */
    @Override
    protected void convert(BaseViewHolder helper, myOrderindexResponse.DataBean item) {

        if (subCate == 2) {
            // The unread dot is visible only when not_read equals 1; any other value hides it.
            helper.setText(R.id.name_tv, item.getName()).setText(R.id.mobile_tv, item.getPhone()).setText(R.id.msg_time, item.getCreate_time()).setText(R.id.msg_time, item.getCreate_time()).setText(R.id.des_tv, item.getMsg()).setVisible(R.id.pointView,item.getNot_read()==1);
            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
                    ImageConfigImpl
                            .builder()
                            .url(item.getPic())
                            .isCenterCrop(true)
                            .isCircle(true)
                            .placeholder(R.drawable.fill_info_header)
                            .imageView(helper.getView(R.id.head_img))
                            .build());
            // Ends here so none of the order widgets below are looked up or bound for message
            // rows.
            return;
        }

        //设置默认
        TextView button1 = helper.getView(R.id.button1);
        TextView button2 = helper.getView(R.id.button2);
        TextView createTime=helper.getView(R.id.create_time);
        // Makes both buttons child-click targets, so taps reach the item-child click listener with
        // the button's id and row position.
        helper.addOnClickListener(R.id.button1, R.id.button2);
        TextView storeNameTv = helper.getView(R.id.storeName);
        FlexboxLayout infoList = helper.getView(R.id.flexboxLayout);
        LinearLayout statusLayout = helper.getView(R.id.llStatus);
        TextView tvRefundPrice = helper.getView(R.id.tvRefundPrice);
        TextView refund_title = helper.getView(R.id.refund_title);
        TextView refund_text = helper.getView(R.id.refund_text);
        TextView counts_tv = helper.getView(R.id.counts_tv);
        LinearLayout llRefund = helper.getView(R.id.llRefund);
        TextView tvDesc = helper.getView(R.id.tvDesc);
        if (cate==1)
        {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_mai);
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // its intrinsic size first or the icon would not show.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            storeNameTv.setCompoundDrawables(drawable,null,null,null);
            helper.setText(R.id.storeName, item.getSn());
            createTime.setText(item.getCreate_time());
            createTime.setVisibility(View.VISIBLE);
        }else {
            helper.setText(R.id.storeName, item.getStore_name());
        }
        if (cate==2)
        {
            // State 0 gets the filled orange button with white text, any other state the outlined
            // one with orange text; both set background and color so a reused row never keeps the
            // old style.
            if (item.getState() == 0) {
                button2.setBackgroundResource(R.drawable.shape_orange_90);
                button2.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                button2.setBackgroundResource(R.drawable.shape_basic_color_stoke_white_60dp);
                button2.setTextColor(mContext.getResources().getColor(R.color.orange));
            }
        }

        // Defaults before the switches: buttons, status bar, summary and count shown; info list
        // and refund views hidden. Cases change only what differs, so dropping a reset would let a
        // previous row's visibility carry over.
        button1.setVisibility(View.VISIBLE);
        button2.setVisibility(View.VISIBLE);
        statusLayout.setVisibility(View.VISIBLE);
        tvDesc.setVisibility(View.VISIBLE);
        counts_tv.setVisibility(View.VISIBLE);
        infoList.setVisibility(View.GONE);
        llRefund.setVisibility(View.GONE);
        tvRefundPrice.setVisibility(View.GONE);
        //按订单状态设置按钮文字与退款信息
        if (cate==2) {
            // Labels: 0 cancel/pay, 1 and 2 logistics/confirm receipt, 20 logistics/after-sale, 3
            // confirm receipt alone.
            switch (item.getState()) {
                case 0:
                    button1.setText("取消订单");
                    button2.setText("去付款");
                    break;

                case 1:
                case 2:
                    button1.setText("查看物流");
                    button2.setText("确认收货");
                    break;

                case 20:
                    button1.setText("查看物流");
                    button2.setText("申请售后");
                    break;

                // Refund states replace summary and count with refund title, text and amount, e.g.
                // refund_price "20.00" shows "退款：20.00".
                case 56:
                case 63:
                    button1.setText("删除记录");
                    button2.setText("查看详情");
                    llRefund.setVisibility(View.VISIBLE);
                    tvRefundPrice.setVisibility(View.VISIBLE);
                    refund_title.setText(item.getRefund_title());
                    refund_text.setText(item.getRefund_text());
                    tvRefundPrice.setText("退款：" + item.getRefund_price());
                    tvDesc.setVisibility(View.GONE);
                    counts_tv.setVisibility(View.GONE);
                    break;

                // Same refund block as 56 and 63, but button1 offers editing the application.
                case 57:
                case 64:
                    button1.setText("修改申请");
                    button2.setText("查看详情");
                    llRefund.setVisibility(View.VISIBLE);
                    tvRefundPrice.setVisibility(View.VISIBLE);
                    refund_title.setText(item.getRefund_title());
                    refund_text.setText(item.getRefund_text());
                    tvRefundPrice.setText("退款：" + item.getRefund_price());
                    tvDesc.setVisibility(View.GONE);
                    counts_tv.setVisibility(View.GONE);
                    break;

                case 3:
                    button1.setVisibility(View.GONE);
                    button2.setText("确认收货");
                    break;

                // Unknown states hide the status bar with both buttons; refund views stay hidden.
                default:
                    statusLayout.setVisibility(View.GONE);
                    llRefund.setVisibility(View.GONE);
                    tvRefundPrice.setVisibility(View.GONE);
                    break;
            }

        }else {
            // Second table, used whenever cate is not 2; it never shows the refund views.
            switch (item.getState()) {
                // Reject or accept a return, with info_list shown as name/value pairs.
                case 51:
                    button1.setText("拒绝退货");
                    button2.setText("同意退货");
                    infoList.setVisibility(View.VISIBLE);
                    // Removes pairs added when this holder showed an earlier row, or they would
                    // pile up; info_list must be non-null here, as its size is read directly.
                    infoList.removeAllViews();
                    for (int i = 0; i < item.getInfo_list().size(); i++) {
                        // A null parent drops the inflated root's layout params, so FlexboxLayout
                        // gives each pair its default params when added.
                        View view = LayoutInflater.from(mContext).inflate(R.layout.item_item_info_list, null);
                        TextView tv_name = view.findViewById(R.id.name);
                        TextView tv_value = view.findViewById(R.id.value);
                        tv_name.setText(item.getInfo_list().get(i).getN());
                        tv_value.setText(item.getInfo_list().get(i).getV());
                        infoList.addView(view);
                    }
                    break;

                // These states show only the info pairs; status bar and buttons are hidden.
                case 56:
                case 57:
                case 64:
                case 63:

                    statusLayout.setVisibility(View.GONE);
                    infoList.setVisibility(View.VISIBLE);
                    infoList.removeAllViews();
                    for (int i = 0; i < item.getInfo_list().size(); i++) {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.item_item_info_list, null);
                        TextView tv_name = view.findViewById(R.id.name);
                        TextView tv_value = view.findViewById(R.id.value);
                        tv_name.setText(item.getInfo_list().get(i).getN());
                        tv_value.setText(item.getInfo_list().get(i).getV());
                        infoList.addView(view);
                    }
                    break;
                // Reject or accept a refund, with the same info pairs.
                case 61:
                    button1.setText("拒绝退款");
                    button2.setText("同意退款");
                    infoList.setVisibility(View.VISIBLE);
                    infoList.removeAllViews();
                    for (int i = 0; i < item.getInfo_list().size(); i++) {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.item_item_info_list, null);
                        TextView tv_name = view.findViewById(R.id.name);
                        TextView tv_value = view.findViewById(R.id.value);
                        tv_name.setText(item.getInfo_list().get(i).getN());
                        tv_value.setText(item.getInfo_list().get(i).getV());
                        infoList.addView(view);
                    }
                    break;

                // State 1 leaves only button2 (ship now); state 2 only button1 (logistics).
                case 1:
                    button1.setVisibility(View.GONE);
                    button2.setText("立即发货");
                    break;

                case 2:
                    button1.setText("查看物流");
                    button2.setVisibility(View.GONE);
                    break;

                default:
                    statusLayout.setVisibility(View.GONE);
                    break;
            }
        }
        // Written for every order row after the switch; counts 3 shows "x3" even where the count
        // view was hidden.
        helper.setText(R.id.goods_name, item.getGoods_name())
                .setText(R.id.state_text, item.getState_text())
                .setText(R.id.attr_text, item.getSku_select_text())
                .setText(R.id.counts_tv, "x" + item.getCounts());

        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
                ImageConfigImpl
                        .builder()
                        .url(item.getGoods_thumb())
                        .isCenterCrop(true)
                        .placeholder(R.drawable.loading_square)
                        .imageView(helper.getView(R.id.imageImg))
                        .build());
        TextView checkPrice = helper.getView(R.id.price);

        // Builds "￥" plus the amount with setProportion(1.5f). A price containing the full-width ￥
        // is split on it: "￥12.50" gives ["", "12.50"] and uses split[1]; "12.50￥" gives
        // ["12.50"], trailing empty parts dropped, and uses split[0]. "12.50" without the sign is
        // appended as is, so all three show "￥12.50".
        SpannableStringBuilder ssb = null;
        if (item.getPrice().contains("￥")) {
            final String[] split = item.getPrice().split("￥");
            if (split.length > 1) {
                ssb = SpannableStringUtils.getBuilder("￥").append(split[1]).setProportion(1.5f).create();
            } else {
                ssb = SpannableStringUtils.getBuilder("￥").append(split[0]).setProportion(1.5f).create();
            }
        } else {
            ssb = SpannableStringUtils.getBuilder("￥").append(item.getPrice()).setProportion(1.5f).create();
        }

        // The summary is written when total_price is non-null and cleared otherwise. For example, counts 3 and
        // total "99.00" give "共3件商品  合计：99.00", with the total in red.
        if (item.getTotal_price() != null) {

            tvDesc.setText(
                    SpannableStringUtils
                            .getBuilder("共")
                            .setForegroundColor(Color.parseColor("#222222")).append(item.getCounts() + "件商品  合计：").setForegroundColor(Color.parseColor("#222222"))
                            .append(item.getTotal_price()).setForegroundColor(Color.parseColor("#FF1212")).create());
        } else {
            tvDesc.setText("");
        }
        checkPrice.setText(ssb);

    }
}
