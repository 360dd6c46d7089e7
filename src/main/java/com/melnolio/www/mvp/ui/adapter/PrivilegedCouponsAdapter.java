/*
 * Binds each coupon in a CouponindexResponse list into a row. Amount, unit, name, time and
 * description go through printNoNull, a numeric coupon type picks a fixed label, and the expiry
 * flag switches the row between an expired style and an active style. Rows are recycled, so both
 * expiry branches set every colour, background and visibility they touch, and nothing carries over
 * from a previous coupon. Taps on underwriteTv go to the adapter's child click listener.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.net.response.CouponindexResponse;

import java.util.List;

import static com.melnolio.www.app.utils.StringPrintUtilsKt.printNoNull;

public class PrivilegedCouponsAdapter extends BaseQuickAdapter<CouponindexResponse.ListBean, BaseViewHolder> {

    public PrivilegedCouponsAdapter(int layoutResId, List<CouponindexResponse.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponindexResponse.ListBean item) {

        // This is registered on every bind, but for an expired coupon the view is hidden below, so
        // only active coupons can be tapped here.
        helper.addOnClickListener(R.id.underwriteTv);
        helper.setText(R.id.amountTv, printNoNull(item.getAmount()));
        helper.setText(R.id.unitTv, printNoNull(item.getUnit()));
        helper.setText(R.id.titleTv, printNoNull(item.getName()));
        helper.setText(R.id.timwTv, printNoNull(item.getTime()));
        helper.setText(R.id.descTv, printNoNull(item.getDesc()));

        // Types 1 to 4 each map to one fixed label. Any other value sets nothing, so the label
        // keeps its previous text.
        if(item.getCoupon_type()==1)
        {
            helper.setText(R.id.Coupon_typeTv, printNoNull("满减券"));
        }
        else if(item.getCoupon_type()==2)
        {
            helper.setText(R.id.Coupon_typeTv, printNoNull("折扣券"));
        }
        else if(item.getCoupon_type()==3)
        {
            helper.setText(R.id.Coupon_typeTv, printNoNull("代金券"));
        }
        else if(item.getCoupon_type()==4)
        {
            helper.setText(R.id.Coupon_typeTv, printNoNull("线下代金券"));
        }
        if(item.getIs_over_time()==1)//已过期
        {
            // Only an is_over_time of exactly 1 counts as expired. setGone hides the underwrite
            // action and shows the overtime mark, and every text turns light grey except the type
            // label, which turns white on a grey shape.
            helper.setBackgroundRes(R.id.backgroundBackIv,R.drawable.privileged_coupons_unbg2);
            helper.setGone(R.id.underwriteTv,false);
            helper.setGone(R.id.overtimeIv,true);
            helper.setTextColor(R.id.amountTv, Color.parseColor("#E5E5E5"));
            helper.setTextColor(R.id.unitTv, Color.parseColor("#E5E5E5"));
            helper.setTextColor(R.id.titleTv, Color.parseColor("#E5E5E5"));
            helper.setTextColor(R.id.timwTv, Color.parseColor("#E5E5E5"));
            helper.setTextColor(R.id.descTv, Color.parseColor("#E5E5E5"));
            helper.setTextColor(R.id.Coupon_typeTv, Color.parseColor("#FFFFFF"));
            helper.setBackgroundRes(R.id.Coupon_typeTv,R.drawable.shape_linght_gray_bg);
        }
        else
        {
            // A row reused from an expired coupon gets the active look back.
            helper.setBackgroundRes(R.id.backgroundBackIv,0);
            helper.setGone(R.id.underwriteTv,true);
            helper.setGone(R.id.overtimeIv,false);
            helper.setTextColor(R.id.amountTv, Color.parseColor("#333333"));
            helper.setTextColor(R.id.unitTv, Color.parseColor("#333333"));
            helper.setTextColor(R.id.titleTv, Color.parseColor("#333333"));
            helper.setTextColor(R.id.timwTv, Color.parseColor("#333333"));
            helper.setTextColor(R.id.descTv, Color.parseColor("#333333"));
            helper.setTextColor(R.id.Coupon_typeTv, Color.parseColor("#333333"));
            // Resource 0 removes the grey shape that the expired branch puts behind the type
            // label.
            helper.setBackgroundRes(R.id.Coupon_typeTv,0);
        }
    }
}
