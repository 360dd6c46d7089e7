/*
 * Binds each radar row with a visitor's name, time, description, avatar and gender icon. The call
 * and IM entries turn grey when the mobile number or IM id is empty, and a badge offers to convert
 * the visitor or marks them as a customer. Each bind also builds two nested lists. The first is a
 * vertical timeline of DesInfoData entries; tapping one opens visitor or customer details, a video
 * player after a repository request, a web page or a read log. The second is a horizontal strip of
 * sources. The nested adapters are created anew on every bind and capture that row's item and data
 * index.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.Constant;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.app.net.response.VideoshareDetailsResponse;
import com.melnolio.www.app.utils.LoadingDialog;
import com.melnolio.www.app.utils.ProjectTextSpanUtils;
import com.melnolio.www.app.utils.StringPrintUtilsKt;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.DesInfoData;
import com.melnolio.www.mvp.model.entity.GoodsGet;
import com.melnolio.www.mvp.model.entity.Radar;
import com.melnolio.www.mvp.ui.activity.CustomerDetailsActivity;
import com.melnolio.www.mvp.ui.activity.MyWebViewActivity;
import com.melnolio.www.mvp.ui.activity.ReadlogActivity;
import com.melnolio.www.mvp.ui.activity.VisitorDetailsActivity;
import com.luck.picture.lib.tools.ScreenUtils;
import com.ruffian.library.widget.RLinearLayout;
import com.tencent.qcloud.xiaoshipin.mainui.list.TCVideoInfo;
import com.tencent.qcloud.xiaoshipin.play.TCVodPlayerActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Keeps no state of its own; every row reads its data from the base adapter's list through the
 * item passed to convert or through getItem.
 */
public class RadarRadarAdapter extends BaseQuickAdapter<Radar.DataBean, BaseViewHolder> {

    public RadarRadarAdapter(int layoutResId, List<Radar.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Radar.DataBean item) {
        // Shifts the holder position down by one, so holder position 1 maps to data index 0. The
        // value is fixed at bind time and used later by the timeline click handler through
        // getItem. A result below zero makes that handler show an error toast instead of
        // navigating.
        int adapterPosition = helper.getAdapterPosition() - 1;
        // These child ids are reported through the base adapter's item child click listener, so
        // whoever sets that listener handles taps on them, not this class.
        helper.addOnClickListener(R.id.textWrapping, R.id.viewSendMsg, R.id.viewCall, R.id.viewFZ,
                R.id.item_radar_radar_radar_card_iv, R.id.textGod);
        ImageView avatarImageView = helper.getView(R.id.item_radar_radar_avatar_iv);
        RecyclerView listDes = helper.getView(R.id.listDes);
        View view = helper.getView(R.id.line_stroke);
        RLinearLayout llSource = helper.getView(R.id.llSource);
        RecyclerView rvSource = helper.getView(R.id.rvSource);
        // The nickname is shortened by subStrAddEnd with a limit of 10 before display.
        helper.setText(R.id.item_radar_radar_name_tv, ProjectTextSpanUtils.subStrAddEnd(item.getNickName(), 10));
        helper.setText(R.id.textBad, item.getCreate_time());
        helper.setText(R.id.textWrapping, item.getDes());
        // In BaseViewHolder, setGone(id, true) makes the view VISIBLE and false makes it GONE, so
        // moreLL shows only when the row has nodes.
        helper.setGone(R.id.moreLL, !TextUtils.isEmpty(item.getNodes()));
        // The card icon shows one of two drawables depending on isLook.
        helper.setImageResource(R.id.item_radar_radar_radar_card_iv, item.isLook() ? R.drawable.radar_card_display : R.drawable.radar_card_hide);


        ImageView callIv = helper.getView(R.id.callIv);
        TextView callTv = helper.getView(R.id.callTv);
        // Both branches set the filter, text colour and label, because a recycled holder would
        // otherwise keep the previous row's grey or normal look.
        if (StringUtils.isEmpty(item.getMobile())) {
            //未授权 颜色变灰
            callIv.setColorFilter(Color.parseColor("#999999"), PorterDuff.Mode.SRC_ATOP);
            callTv.setTextColor(Color.parseColor("#C8C8C8"));
            callTv.setText("暂未授权");
        } else {
            //已授权
            callTv.setText("打电话");
            callIv.clearColorFilter();
            callTv.setTextColor(Color.parseColor("#333333"));
        }
        ImageView imCallIv = helper.getView(R.id.imCallIv);
        TextView imCallTv = helper.getView(R.id.imCallTv);
        // Only the icon tint and label colour change here; the IM label text stays as the layout
        // defines it.
        if (StringUtils.isEmpty(item.getIm_id())) {
            //未授权 颜色变灰
            imCallIv.setColorFilter(Color.parseColor("#999999"), PorterDuff.Mode.SRC_ATOP);
            imCallTv.setTextColor(Color.parseColor("#C8C8C8"));
        } else {
            //已授权
            imCallIv.clearColorFilter();
            imCallTv.setTextColor(Color.parseColor("#333333"));
        }
        ImageView itemRadarRadarSexIv = helper.getView(R.id.item_radar_radar_sex_iv);
        TextView textNodes = helper.getView(R.id.textNodes);
        LinearLayout topnameLL = helper.getView(R.id.topnameLL);
        int itemRadarRadarSexIvWidth = itemRadarRadarSexIv.getWidth();
        int textNodesWidth = textNodes.getWidth();
        int topnameLLWidth = topnameLL.getWidth();

        // setVisible(false) makes the view INVISIBLE, not GONE, so an empty nodes label still
        // keeps its space in the layout.
        if (!TextUtils.isEmpty(item.getNodes())) {
            helper.setText(R.id.textNodes, StringPrintUtilsKt.printNoNull(item.getNodes()));
            helper.setVisible(R.id.textNodes, true);
        } else {
            helper.setVisible(R.id.textNodes, false);
        }

        // Only sex == 1 picks the first drawable; any other value, including 0, falls through to
        // the woman drawable.
        if (item.getSex() == 1) {
            helper.setImageResource(R.id.item_radar_radar_sex_iv, R.drawable.radar_radar_image07);
        } else {
            helper.setImageResource(R.id.item_radar_radar_sex_iv, R.drawable.radar_sex_woman);
        }

        ImageConfigImpl imageConfig = ImageConfigImpl
                .builder()
                .url(item.getImg())
                .isCenterCrop(true)
                .isCircle(true)
                .placeholder(R.drawable.fill_info_header)
                .imageView(avatarImageView)
                .build();
        // The avatar goes through the app component's image loader, center-cropped into a circle,
        // with fill_info_header shown until it loads or if the URL fails.
        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, imageConfig);

        // Tapping the call entry swaps it for the linearLayoutCompat bar. Each bind restores the
        // call entry.
        helper.setVisible(R.id.item_radar_radar_call_it, true);
        helper.setGone(R.id.linearLayoutCompat, false);
        // The listener closes over this holder, and each bind replaces the previous listener.
        // Because setVisible(false) leaves the call entry INVISIBLE, the bar takes its place
        // without the row reflowing.
        helper.setOnClickListener(R.id.item_radar_radar_call_it, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helper.setVisible(R.id.item_radar_radar_call_it, false);
                helper.setVisible(R.id.linearLayoutCompat, true);
            }
        });

        // Only is_god == 0 shows the convert label; any other value shows the customer label. The
        // timeline click handler uses the same test to choose between visitor and customer
        // details.
        if (item.getIs_god() == 0) {
            //转客户
            helper.setBackgroundRes(R.id.textGod, R.drawable.radar_radar_image06);
            helper.setTextColor(R.id.textGod, ContextCompat.getColor(mContext, R.color.textNineteen));
            helper.setText(R.id.textGod, "转为客户");
        } else {
            helper.setBackgroundRes(R.id.textGod, R.drawable.radar_radar_image05);
            helper.setTextColor(R.id.textGod, ContextCompat.getColor(mContext, R.color.textSixteen));
            helper.setText(R.id.textGod, "客户");
        }
        // Collapsing keeps this toggle row visible so the timeline can be expanded again.
        helper.setOnClickListener(R.id.item_radar_radar_retract_ll, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断RecyclerView是否处于显示状态
                if (listDes.getVisibility() == View.VISIBLE) {
                    //隐藏
                    listDes.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    helper.setGone(R.id.item_radar_radar_retract_ll, true);
                } else {
                    listDes.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);
                    LogUtils.e("显示虚线");
                }
            }
        });


        boolean isRetract;

        // item.getData() is dereferenced directly, so the list must be non-null; any entry at all
        // turns the timeline on.
        if (item.getData().size() > 0) {
            isRetract = true;
        } else isRetract = false;

        if (isRetract) {
            view.setVisibility(View.VISIBLE);
            listDes.setVisibility(View.VISIBLE);
            LogUtils.e("显示虚线");
            helper.setGone(R.id.item_radar_radar_retract_ll, true);
            // A new layout manager and adapter are attached on every bind, each capturing this
            // row's item and adapterPosition.
            listDes.setLayoutManager(new LinearLayoutManager(mContext));
            BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<DesInfoData, BaseViewHolder>(R.layout.item_interaction, item.getData()) {
                @Override
                protected void convert(BaseViewHolder helper, DesInfoData bean) {
                    // Every bind first hides all three sections, and then the entry's style turns
                    // exactly one of them back on.
                    helper.setGone(R.id.viewDay, false);
                    helper.setGone(R.id.viewInfo, false);
                    helper.setGone(R.id.jiaojieLL, false);

                    TextView titleTV = helper.getView(R.id.textDay);
                    ImageView statusTv = helper.getView(R.id.item_info_current_status_view);
                    ImageView day_line00 = helper.getView(R.id.day_line00);

                    ImageView jiaojie_iv = helper.getView(R.id.jiaojieIv);
                    ImageView jiaojie_line000 = helper.getView(R.id.jiaojie_line000);
                    ImageView jiaojie_status00 = helper.getView(R.id.jiaojie_center_iv);
                    TextView jiaojie_title = helper.getView(R.id.jiaojie_textTitle);
                    TextView jiaojie_more = helper.getView(R.id.jiaojie_moreTitle);
                    ImageView jiaojie_line01 = helper.getView(R.id.jiaojie_line01);

                    TextView contentimeTV = helper.getView(R.id.content_textTime);
                    ImageView adimg = helper.getView(R.id.content_line000);
                    ImageView statusiv = helper.getView(R.id.content_center_iv);
                    TextView descontentTV = helper.getView(R.id.content_textTitle);
                    ImageView content_line01 = helper.getView(R.id.content_line01);

                    LinearLayout moreLL = helper.getView(R.id.moreLL);

                    // The colour code only picks the keyword highlight colour. Code 1, or any
                    // unlisted value, keeps the black default; code 2 gives "#FD7205" and code 3
                    // gives "#F2F2F2".
                    int color = bean.getColor();

                    // 1 黑色 2橙色 颜色变换
                    String textColorDes = "#000000";
                    if (color == 1) {
                        textColorDes = "#000000";
                    } else if (color == 2) {
                        textColorDes = "#FD7205";
                    } else if (color == 3) {
                        textColorDes = "#F2F2F2";
                    }
                    helper.setGone(R.id.viewDay, false);
                    helper.setGone(R.id.viewInfo, false);
                    helper.setGone(R.id.jiaojieLL, false);



                    //item.getStyle() 1时间日期 2信息展示 3交接卡
                    if (bean.getStyle() == 1) {
                        helper.setGone(R.id.viewDay, true);
                        helper.setGone(R.id.viewInfo, false);
                        helper.setGone(R.id.jiaojieLL, false);
                        helper.setText(R.id.textDay, bean.getTitle());
                    } else if (bean.getStyle() == 2) {
                        helper.setGone(R.id.viewDay, false);
                        helper.setGone(R.id.viewInfo, true);
                        helper.setGone(R.id.jiaojieLL, false);
                        contentimeTV.setText(bean.getCreate_time() + "");
                        descontentTV.setText(bean.getTitle());

                        // A "查看更多" entry shows the moreLL block instead of its title only when it
                        // is the last entry of the nested list. At any earlier position it
                        // displays as an ordinary title.
                        if ("查看更多".equals(bean.getTitle())) {
                            if (helper.getAdapterPosition() == item.getData().size() - 1) {
                                descontentTV.setVisibility(View.GONE);
                                moreLL.setVisibility(View.VISIBLE);
                            } else {
                                moreLL.setVisibility(View.GONE);
                                descontentTV.setVisibility(View.VISIBLE);
                            }
                        } else {
                            moreLL.setVisibility(View.GONE);
                            descontentTV.setVisibility(View.VISIBLE);
                        }

                    } else if (bean.getStyle() == 3) {
                        helper.setGone(R.id.viewDay, false);
                        helper.setGone(R.id.viewInfo, false);
                        helper.setGone(R.id.jiaojieLL, true);
                        jiaojie_title.setText("" + bean.getTitle());
                    }

                    // The text is reset to grey before any highlight, so a recycled holder never
                    // keeps a previous entry's colour.
                    descontentTV.setTextColor(Color.parseColor("#999999"));
                    //关键字加粗变色
                    if (!StringUtils.isEmpty(bean.getText())) {
                        String res = bean.getTitle();
                        try {
                            descontentTV.setText(Html.fromHtml(res.replace(bean.getText(), "<b><font color=" + textColorDes + ">" + bean.getText() + "</font></b>")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //--------------------------------is_before 1灰色  其余全变绿色
                    if (bean.getIs_before() == 1) {
                        titleTV.setBackgroundResource(R.drawable.shape_gray_f2f2_19dp);
                        statusTv.setColorFilter(Color.parseColor("#aaaaaa"), PorterDuff.Mode.SRC_IN);
                        day_line00.setBackgroundColor(Color.parseColor("#aaaaaa"));

                        jiaojie_line000.setBackgroundColor(Color.parseColor("#aaaaaa"));
                        jiaojie_line01.setBackgroundColor(Color.parseColor("#aaaaaa"));

                        contentimeTV.setTextColor(Color.parseColor("#aaaaaa"));
                        adimg.setBackgroundColor(Color.parseColor("#aaaaaa"));
                        statusiv.setBackgroundResource(R.drawable.shape_gray_dot);
                        descontentTV.setText(bean.getTitle());
                        descontentTV.setTextColor(Color.parseColor("#aaaaaa"));
                        content_line01.setBackgroundColor(Color.parseColor("#aaaaaa"));
                    } else {
                        titleTV.setBackgroundResource(R.drawable.button_green_13dp);
                        statusTv.clearColorFilter();
                        day_line00.setBackgroundColor(Color.parseColor("#D6E7D3"));

                        jiaojie_line000.setBackgroundColor(Color.parseColor("#D6E7D3"));
                        jiaojie_line01.setBackgroundColor(Color.parseColor("#D6E7D3"));

                        contentimeTV.setTextColor(Color.parseColor("#999999"));
                        adimg.setBackgroundColor(Color.parseColor("#D6E7D3"));
                        statusiv.setBackgroundResource(R.drawable.shape_green_dot);
                        content_line01.setBackgroundColor(Color.parseColor("#D6E7D3"));
                    }
                }
            };
            // Clicks on timeline entries are handled here, with position being the index inside
            // this row's nested list.
            baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapters, View view, int position) {
                    // A negative captured index means the row's data index could not be derived,
                    // so the handler shows an error toast and stops.
                    if (adapterPosition < 0) {
                        ToastUtils.showShort("数据错误");
                        return;
                    }
                    // Whatever its jump_type, the last entry opens details for the whole row. The
                    // outer item is fetched at click time through getItem, and is_god chooses
                    // visitor (0) or customer (any other value).
                    if (position == adapters.getData().size() - 1) {
                        if (getItem(adapterPosition).getIs_god() == 0) {
                            VisitorDetailsActivity.startVisitorDetailsActivity(mContext, getItem(adapterPosition).getId());
                        } else {
                            CustomerDetailsActivity.startCustomerDetailsActivity(mContext, getItem(adapterPosition).getId());
                        }
                        return;
                    }
                    // Other entries dispatch on jump_type: 1 fetches video details, 2 opens a web
                    // page and 3 opens the read log. Any other value does nothing.
                    DesInfoData dataBean = (DesInfoData) adapters.getData().get(position);
                    int jump_type = dataBean.getJump_type();

                    // The request is subscribed on the io thread because the subscribeOn closest
                    // to the source wins. It retries according to the Constant retry settings, and
                    // its results are observed on the main thread.
                    if (jump_type == 1) {
                        //视频类型
                        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                                .createRepository(CommonRepository.class)
                                .VideoshareDetails(dataBean.getOther() + "")
                                .subscribeOn(Schedulers.io())
                                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                                .doOnSubscribe(disposable -> {
                                    // This runs on the main thread because the later
                                    // subscribeOn(mainThread) governs where doOnSubscribe sits, so
                                    // the dialog can be shown safely before the request starts.
                                    LoadingDialog.getInstance().setDialog(mContext, "");
                                })
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doFinally(() -> {
                                    // doFinally dismisses the dialog after success, after an error
                                    // once the retries are used up, or on disposal.
                                    LoadingDialog.getInstance().dismissDialog();
                                })
                                .subscribe(new ErrorHandleSubscriber<VideoshareDetailsResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                                    @Override
                                    public void onNext(VideoshareDetailsResponse data) {
                                        try {
                                            // The player receives a one-element list that starts
                                            // at position 0, with automatic list loading switched
                                            // off.
                                            ArrayList<TCVideoInfo> mDatas = new ArrayList<>();
                                            Intent intent;

                                            VideoshareDetailsResponse.DataBean bean = data.getData();

                                            TCVideoInfo info = new TCVideoInfo();
                                            info.inform_url = bean.inform_url;
                                            info.share_title = bean.share_title;
                                            // The review status, the ids, the cover, the location
                                            // and the times are filled with fixed values rather
                                            // than taken from the response.
                                            info.review_status = 1;
                                            info.userid = "";
                                            info.groupid = "";
                                            info.viewerCount = bean.views_num;
                                            info.likeCount = bean.like_num;
                                            info.share_num = bean.share_num;
                                            info.str = bean.str;
                                            info.title = bean.title + "";
                                            info.playurl = bean.video + "";
                                            info.fileid = "";
                                            info.nickname = bean.user_name + "";
                                            info.user_company_name = bean.user_company_name + "";
                                            info.headpic = bean.user_pic + "";
                                            info.frontcover = "";
                                            info.location = "";
                                            info.avatar = "";
                                            info.createTime = "";
                                            info.startTime = "";
                                            info.can_delete = bean.can_delete;
                                            info.is_boss = bean.is_boss;
                                            // The video id comes from the timeline entry's
                                            // item_id, not from the response.
                                            info.id = dataBean.getItem_id() + "";
                                            info.goods_list = new ArrayList<>();
                                            //设置商品

                                            try {
                                                // Here dataBean is the goods entry, not the timeline
                                                // entry. The inner try lets the player still open
                                                // with the goods copied so far if copying fails, for
                                                // example when goods_list is null.
                                                for (int y = 0; y < bean.goods_list.size(); y++) {
                                                    VideoshareDetailsResponse.DataBean.GoodsListBean dataBean = bean.goods_list.get(y);
                                                    GoodsGet.DataBean goodsBean = new GoodsGet.DataBean();
                                                    goodsBean.id = dataBean.id + "";
                                                    goodsBean.img = dataBean.img;
                                                    goodsBean.title = dataBean.title;
                                                    goodsBean.price = dataBean.price;
                                                    // The goods' reference field is copied into img_des.
                                                    goodsBean.img_des = dataBean.reference;
                                                    info.goods_list.add(goodsBean);
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }

                                            mDatas.add(info);
                                            intent = new Intent(mContext, TCVodPlayerActivity.class);
                                            intent.putExtra("txlive_info_list", mDatas);
                                            intent.putExtra("txlive_info_position", 0);

                                            intent.putExtra("TCLIVE_INFO_cate", "");
                                            intent.putExtra("TCLIVE_INFO_sub_cate", "");
                                            intent.putExtra("TCLIVE_INFO_sort", "");
                                            intent.putExtra("TCLIVE_AUTO_GET_LIST", false);
                                            mContext.startActivity(intent);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            ToastUtils.showShort("数据错误");
                                        }
                                    }
                                });
                    } else if (jump_type == 2) {
                        //h5类型
                        MyWebViewActivity.startMyWebViewActivity(mContext, dataBean.getUrl_title(), dataBean.getUrl());
                    } else if (jump_type == 3) {
                        //文章类型 阅读日志
                        ReadlogActivity.Companion.startReadlogActivity(mContext, dataBean.getOther() + "", "", "文章详情", dataBean.getUrl());

                    }

                }
            });
            // Attaching the adapter last means the click listener is in place before any entry
            // becomes clickable.
            listDes.setAdapter(baseQuickAdapter);
        } else {
            // Without timeline entries, the dashed line, the list and the expand/collapse row are
            // all hidden.
            view.setVisibility(View.GONE);
            listDes.setVisibility(View.GONE);
            helper.setGone(R.id.item_radar_radar_retract_ll, false);
        }

        // item.getList() must be non-null; a non-empty list shows the horizontal source strip.
        if (item.getList().size() > 0) {
            llSource.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(RecyclerView.HORIZONTAL);
            rvSource.setLayoutManager(manager);
            BaseQuickAdapter adapter = new BaseQuickAdapter<Radar.DataBean.ListBean, BaseViewHolder>(R.layout.item_source, item.getList()) {

                @Override
                protected void convert(BaseViewHolder helper, Radar.DataBean.ListBean bean) {
                    ImageView source_iv = helper.getView(R.id.source_iv);
                    LinearLayout linear = helper.getView(R.id.linear);
                    ImageView ivNext = helper.getView(R.id.ivNext);
                    helper.setText(R.id.source_title, bean.getName());

                    ImageConfigImpl imageConfig = ImageConfigImpl
                            .builder()
                            .url(bean.getPic())
                            .isCenterCrop(true)
                            .placeholder(R.drawable.def_avstar)
                            .imageView(source_iv)
                            .isCircle(true)
                            .build();
                    ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, imageConfig);
                    // The first item gets a 15dp left margin, the last a 15dp right margin, and
                    // the rest none; every branch sets both margins because holders are recycled.
                    // A single-item list matches position 0 first, so it gets only the left
                    // margin.
                    if (helper.getAdapterPosition() == 0) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linear.getLayoutParams();
                        params.leftMargin = ScreenUtils.dip2px(mContext, 15);
                        params.rightMargin = 0;
                        linear.setLayoutParams(params);
                    } else if (helper.getAdapterPosition() == item.getList().size() - 1) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linear.getLayoutParams();
                        params.rightMargin = ScreenUtils.dip2px(mContext, 15);
                        params.leftMargin = 0;
                        linear.setLayoutParams(params);
                    } else {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linear.getLayoutParams();
                        params.leftMargin = 0;
                        params.rightMargin = 0;
                        linear.setLayoutParams(params);
                    }

                    // Only the last source hides its arrow; for a single item, position 0 is also
                    // the last, so its arrow is hidden.
                    if (helper.getAdapterPosition() == item.getList().size() - 1) {
                        ivNext.setVisibility(View.GONE);
                    } else {
                        ivNext.setVisibility(View.VISIBLE);
                    }

                }
            };

            rvSource.setAdapter(adapter);
        } else {
            llSource.setVisibility(View.GONE);
        }
    }
}
