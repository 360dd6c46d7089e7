/*
 * Binds order rows of two kinds: type 2 rows show a contact card with name, phone, time, message,
 * an unread dot and a round avatar, while type 1 rows show a goods order. In a type 1 row, the
 * title, the two action buttons and the extra panels depend on the cate value given to the
 * constructor and on the order's state code. Both branches read the same DataBean taken from each
 * OrderMultipleItem. Holders are recycled, so type 1 binding first resets the shared panels and
 * buttons to a base visibility and then lets the state switch override them. Taps on the two
 * buttons are registered as child clicks for whoever listens on the adapter.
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

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.app.net.response.myOrderindexResponse;
import com.melnolio.www.app.utils.SpannableStringUtils;
import com.melnolio.www.mvp.model.OrderMultipleItem;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class MyOrderNewAdapter extends BaseMultiItemQuickAdapter<OrderMultipleItem,BaseViewHolder> {
    private int cate;//0=买家订单列表；１=卖家订单列表,2=我收到的退款订单
    /**
     * Item type 1 maps to the shop-order layout and type 2 to the plain order layout; an item
     * whose getItemType returns any other value has no layout registered here.
     */
    public MyOrderNewAdapter(List<OrderMultipleItem> data,int cate) {
        super(data);
        this.cate=cate;
        addItemType(1, R.layout.item_my_shop_order);
        addItemType(2, R.layout.item_my_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderMultipleItem item) {


        // Both branches read from this one bean, so the server response must fill the fields that
        // the item's type uses.
        myOrderindexResponse.DataBean bean=item.getDataBean();
        // The item's type also decided which layout this holder inflated, so the view ids used in
        // each case exist only in that case's layout.
        switch (item.getItemType()){

            case 2:
                // pointView is shown only when not_read equals 1; BaseViewHolder.setVisible hides
                // with INVISIBLE, so the dot keeps its space in the row.
                helper.setText(R.id.name,bean.getName())
                        .setText(R.id.phone,bean.getPhone())
                        .setText(R.id.tvTime,bean.getCreate_time())
                        .setText(R.id.tvTime,bean.getCreate_time())
                        .setText(R.id.msg,bean.getMsg())
                        .setVisible(R.id.pointView,bean.getNot_read()==1);

                // The avatar is centre-cropped and drawn as a circle, with the header drawable
                // shown while the URL loads.
                ArtUtils.obtainAppComponentFromContext(mContext)
                        .imageLoader()
                        .loadImage(mContext,
                                ImageConfigImpl
                                        .builder()
                                        .url(bean.getPic())
                                        .isCenterCrop(true)
                                        .isCircle(true)
                                        .placeholder(R.drawable.fill_info_header)
                                        .imageView((ImageView) helper.getView(R.id.ivHead))
                                        .build());

                break;
            case 1:

                // These views are looked up on every bind because the state switches below change
                // their text and visibility per order.
                TextView button1 = helper.getView(R.id.button1);
                TextView button2 = helper.getView(R.id.button2);
                TextView create_time = helper.getView(R.id.create_time);
                // Both buttons are registered for child clicks on every bind, whatever labels the
                // state switch gives them and even when it hides one of them.
                helper.addOnClickListener(R.id.button1,R.id.button2);


                TextView tvGoodsSn=helper.getView(R.id.tvGoodsSn);
                FlexboxLayout card5=helper.getView(R.id.card5);
                LinearLayout linear_layout03=helper.getView(R.id.linear_layout03);

                TextView tvRefundPrice=helper.getView(R.id.tvRefundPrice);
                TextView refund_title=helper.getView(R.id.refund_title);
                TextView refund_text=helper.getView(R.id.refund_text);
                TextView tvCount=helper.getView(R.id.tvCount);
                LinearLayout llRefund=helper.getView(R.id.llRefund);
                TextView tvDesc=helper.getView(R.id.tvDesc);

                // Only cate 1 puts the icon left of tvGoodsSn, shows the order number there and
                // reveals create_time; any other cate shows the store name in the same view.
                if(cate==1){
                    //图标显示：
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_mai);
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so its
                    // intrinsic size is applied first.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    tvGoodsSn.setCompoundDrawables(drawable,null,null,null);
                    helper.setText(R.id.tvGoodsSn,bean.getSn());

                    create_time.setText(bean.getCreate_time()); //显示时间
                    create_time.setVisibility(View.VISIBLE);



                }else{
                    //不显示图标
                    helper.setText(R.id.tvGoodsSn,bean.getStore_name());
                }
                // For cate 2, state 0 gets a filled orange second button with white text; any
                // other state gets the outlined style with orange text.
                if(cate==2){
                    if(bean.getState()==0){

                        button2.setBackgroundResource(R.drawable.shape_orange_90);
                        button2.setTextColor(mContext.getResources().getColor(R.color.white));
                    }else{
                        button2.setBackgroundResource(R.drawable.shape_basic_color_stoke_white_60dp);
                        button2.setTextColor(mContext.getResources().getColor(R.color.orange));
                    }
                }
                // Base state for a recycled row: both buttons, linear_layout03, tvDesc and tvCount
                // shown, and the goods card and refund views gone. The switches below only change
                // what differs from this, so without these resets a row would keep views from the
                // order bound to it before.
                button1.setVisibility(View.VISIBLE);
                button2.setVisibility(View.VISIBLE);
                linear_layout03.setVisibility(View.VISIBLE);
                tvDesc.setVisibility(View.VISIBLE);
                tvCount.setVisibility(View.VISIBLE);

                card5.setVisibility(View.GONE);
                llRefund.setVisibility(View.GONE);
                tvRefundPrice.setVisibility(View.GONE);
                // In cate 2 the states map to button labels: 0 cancel and pay, 1 and 2 logistics
                // and confirm receipt, 3 confirm receipt alone, 20 logistics and after-sales.
                // States 56 and 63 show delete record and details, 57 and 64 modify application
                // and details. Those four states also swap the description and count for the
                // refund panel, and any other state hides linear_layout03.
                if(cate==2){
                    switch (bean.getState()){
                        case 0:
                            button1.setText("取消订单");
                            button2.setText("去付款");
                            break;
                        case 1:
                        case 2:
                            button1.setText("查看物流");
                            button2.setText("确认收货");
                            break;
                        case 3:
                            button1.setVisibility(View.GONE);
                            button2.setText("确认收货");
                            break;
                        case 20:
                            button1.setText("查看物流");
                            button2.setText("申请售后");
                            break;
                        case 56:
                        case 63:
                            button1.setText("删除记录");
                            button2.setText("查看详情");

                            // Refund states fill the refund title and text and prefix the price
                            // with the refund label, e.g. a refund_price of 12.5 reads "退款：12.5".
                            llRefund.setVisibility(View.VISIBLE);
                            tvRefundPrice.setVisibility(View.VISIBLE);
                            refund_title.setText(bean.getRefund_title());
                            refund_text.setText(bean.getRefund_text());
                            tvRefundPrice.setText("退款："+bean.getRefund_price());
                            tvDesc.setVisibility(View.GONE);
                            tvCount.setVisibility(View.GONE);
                            break;
                        case 57:
                        case 64:
                            button1.setText("修改申请");
                            button2.setText("查看详情");

                            llRefund.setVisibility(View.VISIBLE);
                            tvRefundPrice.setVisibility(View.VISIBLE);
                            refund_title.setText(bean.getRefund_title());
                            refund_text.setText(bean.getRefund_text());
                            tvRefundPrice.setText("退款："+bean.getRefund_price());
                            tvDesc.setVisibility(View.GONE);
                            tvCount.setVisibility(View.GONE);
                            break;
                        default:
                            linear_layout03.setVisibility(View.GONE);
                            llRefund.setVisibility(View.GONE);
                            tvRefundPrice.setVisibility(View.GONE);
                            break;
                    }


                }else{
                    // Any cate other than 2 uses these actions: state 1 shows only the ship
                    // button, state 2 only the logistics button, and 51 and 61 show refuse and
                    // agree buttons for a return or a refund. States 56, 57, 63 and 64 hide
                    // linear_layout03 and list the goods.
                    switch (bean.getState()){
                        case 1:
                            button1.setVisibility(View.GONE);
                            button2.setText("立即发货");
                            break;
                        case 2:
                            button1.setText("查看物流");
                            button2.setVisibility(View.GONE);
                            break;
                        case 51://申请退货：显示退货的商品

                            button1.setText("拒绝退货");
                            button2.setText("同意退货");


                            // card5 is emptied before inflating because a recycled holder would
                            // otherwise keep the rows of an earlier order. Each info_list entry
                            // adds one row with its n text as key and its v text as value, so an
                            // empty list leaves card5 visible with no rows.
                            card5.setVisibility(View.VISIBLE);
                            card5.removeAllViews();
                            for(int i=0;i<bean.getInfo_list().size();i++){
                                View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_item_info_list, null);
                                TextView car_keyName=inflate.findViewById(R.id.car_keyName);
                                TextView car_valueName=inflate.findViewById(R.id.car_valueName);
                                car_keyName.setText(bean.getInfo_list().get(i).getN());
                                car_valueName.setText(bean.getInfo_list().get(i).getV());
                                card5.addView(inflate);
                            }
                            break;
                        case 61://申请退款：显示退款的商品
                            button1.setText("拒绝退款");
                            button2.setText("同意退款");
                            card5.setVisibility(View.VISIBLE);
                            card5.removeAllViews();
                            for(int i=0;i<bean.getInfo_list().size();i++){
                                View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_item_info_list, null);
                                TextView car_keyName=inflate.findViewById(R.id.car_keyName);
                                TextView car_valueName=inflate.findViewById(R.id.car_valueName);
                                car_keyName.setText(bean.getInfo_list().get(i).getN());
                                car_valueName.setText(bean.getInfo_list().get(i).getV());
                                card5.addView(inflate);
                            }
                            break;
                        case 56:

                        case 57:
                        case 63:
                        case 64:
                            // These four refund states only list the goods in card5, built the
                            // same way as for states 51 and 61, and leave the buttons as set
                            // above.
                            linear_layout03.setVisibility(View.GONE);
                            card5.setVisibility(View.VISIBLE);
                            card5.removeAllViews();
                            for(int i=0;i<bean.getInfo_list().size();i++){
                                View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_item_info_list, null);
                                TextView car_keyName=inflate.findViewById(R.id.car_keyName);
                                TextView car_valueName=inflate.findViewById(R.id.car_valueName);
                                car_keyName.setText(bean.getInfo_list().get(i).getN());
                                car_valueName.setText(bean.getInfo_list().get(i).getV());
                                card5.addView(inflate);
                            }
                            break;
                        // Unlisted states only hide linear_layout03, leaving the buttons as the
                        // base state set them.
                        default:
                            linear_layout03.setVisibility(View.GONE);
                            break;
                    }
                }




                // These fields are set after the state switch for every type 1 row; tvCount
                // receives e.g. "x2" for counts 2 even when a refund state has hidden it.
                helper.setText(R.id.tvGoodsTitle,bean.getGoods_name()) //商品名称
                        .setText(R.id.state_text,bean.getState_text())
                        .setText(R.id.tvProperty,bean.getSku_select_text())
                        .setText(R.id.tvCount,"x"+bean.getCounts());




                // The goods thumbnail is centre-cropped but not circular, unlike the avatar in
                // type 2 rows.
                ArtUtils.obtainAppComponentFromContext(mContext)
                        .imageLoader()
                        .loadImage(mContext,
                                ImageConfigImpl
                                        .builder()
                                        .url(bean.getGoods_thumb())
                                        .isCenterCrop(true)
                                        .placeholder(R.drawable.loading_square)
                                        .imageView((ImageView) helper.getView(R.id.goods_img))
                                        .build());
                TextView tvPrice=helper.getView(R.id.tvPrice);
                // The price text is rebuilt as ￥ followed by the number, with the builder's 1.5
                // proportion. "￥30" splits into ["", "30"] and uses "30". "30￥" splits into ["30"]
                // because split drops trailing empty strings, so split[0] is used. "30" without
                // the sign is appended whole.
                SpannableStringBuilder al =null;
                if(bean.getPrice().contains("￥")){
                    String[] split = bean.getPrice().split("￥");
                    if(split.length>1){
                        al=SpannableStringUtils.getBuilder("￥")
                                .append(split[1])
                                .setProportion(1.5f)
                                .create();

                    }else{
                        al=SpannableStringUtils.getBuilder("￥")
                                .append(split[0])
                                .setProportion(1.5f)
                                .create();

                    }

                }else{
                    al=SpannableStringUtils.getBuilder("￥")
                            .append(bean.getPrice())
                            .setProportion(1.5f)
                            .create();

                }
                // The summary is cleared when no total is present; counts 2 with total "￥30"
                // gives "共2件商品  合计：￥30".
                if(bean.getTotal_price()!=null){ //总价：
                    // The prefix and the count text use the dark grey, and the total uses the red.
                    tvDesc.setText(SpannableStringUtils.getBuilder("共")
                            .setForegroundColor(Color.parseColor("#222222"))
                            .append(bean.getCounts()+"件商品  合计：")
                            .setForegroundColor(Color.parseColor("#222222"))
                            .append(bean.getTotal_price())
                            .setForegroundColor(Color.parseColor("#FF1212"))
                            .create());
                }else{
                    tvDesc.setText("");
                }


                // Every branch of the price parsing assigns al, so tvPrice gets a built span here.
                tvPrice.setText(al);


                break;

        }
    }















}
