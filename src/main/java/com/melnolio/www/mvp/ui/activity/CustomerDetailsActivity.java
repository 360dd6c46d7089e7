/*
 * Shows one customer's detail screen. It reads a customer id from the launching intent and asks
 * the presenter for that customer on every resume. The GodInfo that comes back through
 * handleMessage fills the header, the contact buttons and the eye button. A ViewPager with custom
 * tab views hosts fragments for that same id, and the last selected page index is kept so the
 * bottom button knows which screen to open. Most click handlers first require a VIP grade of at
 * least 1, and several read the last loaded GodInfo.
 */
package com.melnolio.www.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.melnolio.www.R;
import com.melnolio.www.app.dialogs.ShowBottomSendMessageDialog;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.app.utils.ClipboardUtils;
import com.melnolio.www.app.utils.ProjectSPUtils;
import com.melnolio.www.mvp.model.entity.GodInfo;
import com.melnolio.www.mvp.presenter.CustomerDetailsPresenter;
import com.melnolio.www.mvp.ui.fragment.AIAnalysisFragment;
import com.melnolio.www.mvp.ui.fragment.InteractionFragment;
import com.melnolio.www.mvp.ui.fragment.LabelFragment2;
import com.melnolio.www.mvp.ui.fragment.OrderFragment;
import com.melnolio.www.mvp.ui.fragment.ShelfFormFragment;
import com.melnolio.www.mvp.ui.fragment.SourceFragment;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * 客户详情
 */
public class CustomerDetailsActivity extends BaseActivity<CustomerDetailsPresenter> implements IView{
    @BindView(R.id.imageHeader)
    ImageView imageHeader;
    @BindView(R.id.textName)
    TextView textName;
    @BindView(R.id.textPhone)
    TextView textPhone;
    @BindView(R.id.des_handoverIv)
    TextView des_handoverIv;
    @BindView(R.id.eyesBt)
    ImageView eyesBt;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.btnSure)
    Button btnSure;
    @BindView(R.id.callIv)
    ImageView callIv;
    @BindView(R.id.callTv)
    TextView callTv;
    @BindView(R.id.messageIv)
    ImageView messageIv;
    @BindView(R.id.messageTv)
    TextView messageTv;
    @BindView(R.id.viewPhone)
    LinearLayout viewPhone;

    /**
     * Tab titles. The adapter's page count comes from this list's size, so the list limits which
     * fragment positions are ever built.
     */
    private List<String> tabString = new ArrayList<>();
    /**
     * Last customer delivered to handleMessage. It stays null until the first reply and is
     * overwritten on each one.
     */
    private GodInfo godInfo;
    /**
     * Customer id taken from the intent extra "id". It is passed to the presenter and to every
     * page fragment.
     */
    private String id;
    /**
     * Index of the page last selected in the pager, read by the bottom button's click to choose a
     * screen. It starts at 0, which opens nothing.
     */
    private int posTab=0;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_customer_details;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Colors the status bar, uses the toolbar view as the status bar spacer, and keeps the
        // status bar text light.
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.toolbar))
                .statusBarDarkFont(false, 0f)
                .statusBarColor("#FD7205")
                .init();
        initTab();
        // SRC_IN paints the eye icon's pixels in the accent color while keeping its alpha.
        eyesBt.setColorFilter(getResources().getColor( R.color.textcolorAccent) , PorterDuff.Mode.SRC_IN);

        // The id is read after initTab, yet the fragments still receive it. With a fresh
        // ViewPager, setAdapter only requests a layout, and pages are built on that later pass.
        id = getIntent().getStringExtra("id");
    }

    @Nullable
    @Override
    public CustomerDetailsPresenter obtainPresenter() {
        // Builds the presenter from the app component obtained from this context.
        return new CustomerDetailsPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not once, so the header is reloaded after returning from the edit,
        // follow-up or label screens.
        mPresenter.godInfo(Message.obtain(this,new Object[]{id}));
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Rejects a null message before showing it as a snackbar.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage( Message msg) {
        Preconditions.checkNotNull(msg);
        // Only what 0 and 3 are handled; any other value is ignored.
        switch (msg.what) {
            case 0:
                // A null payload still overwrites the field with null but leaves the views as they
                // were.
                godInfo = (GodInfo) msg.obj;
                if (godInfo==null) break;
                // Loads the head image center-cropped and circular, with the placeholder drawable
                // while it loads.
                ArtUtils.obtainAppComponentFromContext(this).imageLoader().loadImage(this,
                        ImageConfigImpl.builder()
                                .url(godInfo.getHeadImg())
                                .isCenterCrop(true)
                                .isCircle(true)
                                .placeholder(R.drawable.fill_info_header)
                                .imageView(imageHeader)
                                .build());
                textName.setText(godInfo.getNickName());
                textPhone.setText(godInfo.getDes());
                // For example, an empty or null handover text hides the label, while "abc" shows
                // it unchanged.
                if (StringUtils.isEmpty(godInfo.getDes_handover())){
                    des_handoverIv.setVisibility(View.GONE);
                }  else{
                    des_handoverIv.setVisibility(View.VISIBLE);
                    des_handoverIv.setText(""+godInfo.getDes_handover());
                }
                // Without a mobile number the call icon and its text are greyed out; with one, the
                // icon filter is cleared and the text turns dark. The IM id rule below treats the
                // message button the same way.
                if (StringUtils.isEmpty(godInfo.getMobile())){
                    callIv.setColorFilter(Color.parseColor("#999999"), PorterDuff.Mode.SRC_ATOP);
                    callTv.setTextColor(Color.parseColor("#C8C8C8"));
                }else {
                    callIv.clearColorFilter();
                    callTv.setTextColor(Color.parseColor("#333333"));
                }
                if (StringUtils.isEmpty(godInfo.getIm_id())){
                    messageIv.setColorFilter(Color.parseColor("#999999"), PorterDuff.Mode.SRC_ATOP);
                    messageTv.setTextColor(Color.parseColor("#C8C8C8"));
                }     else {
                    messageIv.clearColorFilter();
                    messageTv.setTextColor(Color.parseColor("#333333"));
                }

                // A look value of 1 hides the eye button. Any other value, including 0, shows it
                // so the unblock dialog can be opened.
                if (godInfo.getLook() == 1) {
                    eyesBt.setVisibility(View.GONE);
                } else {
                    eyesBt.setVisibility(View.VISIBLE);
                }
                // The listener is replaced on each reply, so the viewer always shows the latest
                // head image.
                imageHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new XPopup.Builder(CustomerDetailsActivity.this)
                                .asImageViewer(imageHeader, godInfo.getHeadImg(),
                                        new XPopupImageLoader() {
                                            @Override
                                            public void loadImage(int position, @io.reactivex.annotations.Nullable Object uri, @androidx.annotation.NonNull ImageView imageView) {
                                                // Ignores position and uri and always loads the
                                                // current head image into the viewer's ImageView.
                                                Glide.with(imageView).load(godInfo.getHeadImg()).into(imageView);
                                            }

                                            @Override
                                            public File getImageFile(@androidx.annotation.NonNull Context context, Object uri) {
                                                try {
                                                    // Blocks until Glide has downloaded the file. Any
                                                    // failure is printed and null is returned.
                                                    return Glide.with(context).downloadOnly().load(uri).submit().get();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    return null;
                                                }
                                            }
                                        }
                                ).show();
                    }
                });
                break;
            case 3:
                // Only hides the eye button; godInfo and the other views stay unchanged.
                eyesBt.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Maps a page index to a fragment built for the current id. The first two pages share one
     * fragment class and differ only by its second argument.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // Only indexes below getCount are requested. With the four current titles that means
            // positions 0 to 3, so the later branches are not reached.
            if (position==0){
                return InteractionFragment.Companion.newInstance(id,0);
            }else if (position==1){
                return InteractionFragment.Companion.newInstance(id,1);
            }else if(position==2){
                return LabelFragment2.newInstance(id);            //标签管理

            }else if(position==3){
                return SourceFragment.newInstance(id);            //来源
            }else if(position==4){
                return OrderFragment.newInstance(id);            //订单
            }else if(position==5){
                return ShelfFormFragment.Companion.newInstance(""+id,"");            //货架
            }else {
                return AIAnalysisFragment.newInstance(id,"1");            //AI分析
            }
        }
        @Override
        public int getCount() {
            // Tied to the title list so that tabs and pages have the same count.
            return tabString.size();
        }
    }
    private void initTab() {
        // Clearing first keeps the list at four entries if initTab runs again.
        tabString.clear();
        tabString.add("轨迹");
        tabString.add("跟进");
        tabString.add("标签");
        tabString.add("来源");
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
        //使tablayout和viewpager产生关联
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager builds plain tabs from page titles. These are removed and rebuilt
        // with the custom layout, while the pager link stays in place, so tapping a tab still
        // switches pages.
        tabLayout.removeAllTabs();
        for (int i=0;i<tabString.size();i++){
            View view = LayoutInflater.from(this).inflate(R.layout.tab_layout_vistor, null);
            TextView textView =  view.findViewById(R.id.tab);
            textView.setText(tabString.get(i));
            // The first tab is added as selected. It gets the selected style here (16sp, primary
            // color) because the listener below is attached afterwards and does not style it.
            if (i==0){
                textView.setTextColor(getResources().getColor(R.color.textFirst));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                tabLayout.addTab(tabLayout.newTab().setCustomView(view),true);

            }else {
                textView.setTextColor(Color.parseColor("#D3D3D3"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                tabLayout.addTab(tabLayout.newTab().setCustomView(view),false);

            }
        }
        viewPager.setCurrentItem(0);
        // Restyles tabs as the selection moves: the selected tab gets 16sp in the primary color,
        // and the one left gets 13sp in light grey.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.tab);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                textView.setTextColor(getResources().getColor(R.color.textFirst));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.tab);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                textView.setTextColor(Color.parseColor("#D3D3D3"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Page 0 starts selected, and its button is hidden.
        btnSure.setVisibility(View.GONE);
        btnSure.setText("拨打电话");
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Stored first so that a later button click routes by the page now shown.
                posTab=position;
                // Page 1 labels the button "add follow-up" and page 2 "label management"; every
                // other page hides it.
                switch (position){
                    case 0:
                        btnSure.setVisibility(View.GONE);
                        btnSure.setText("拨打电话");
                        break;
                    case 1:
                        btnSure.setVisibility(View.VISIBLE);
                        btnSure.setText("添加跟进");
                        break;
                    case 2:
                        btnSure.setVisibility(View.VISIBLE);
                        btnSure.setText("标签管理");
                        break;
                    case 3:
                        btnSure.setVisibility(View.GONE);
                        break;
                    case 4:
                        btnSure.setVisibility(View.GONE);
                        break;
                    case 5:
                        btnSure.setVisibility(View.GONE);
                        break;
                    default:
                        btnSure.setVisibility(View.GONE);
                        break;
                }
                // Runs after every case, so the button ends up hidden on any page change, whatever
                // the case set.
                btnSure.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Most branches first need a VIP grade of at least 1 from ProjectSPUtils. Below that they
     * toast that the feature isn't enabled and return.
     */
    @OnClick({R.id.imageLeft, R.id.eyesBt, R.id.btnSure, R.id.viewEdit, R.id.viewMessage, R.id.viewPhone, R.id.viewCopeName, R.id.textName})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageLeft:
                finish();
                break;
            case R.id.eyesBt:
                if(ProjectSPUtils.getVIP_GRADE()<1) {
                    ToastUtils.showShort("抱歉，您暂未开通此功能");
                    return;
                }
                if (ProjectSPUtils.getVIP_GRADE()<1) {
                    ToastUtils.showShort("抱歉，您暂未开通此功能");
                    return;
                }
                // The confirm label sits on the negative button, and only that button sends
                // doneLook with the id and the current look value. The positive button, labelled
                // cancel, just closes the dialog.
                new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR())
                        .title(null, "是否要取消屏蔽该客户？")
                        .negativeButton(null, "确定", (materialDialog) -> {
                                    mPresenter.doneLook(Message.obtain(this, new Object[]{id,
                                            godInfo.getLook()}));
                                    return null;
                                }
                        )
                        .positiveButton(null, "取消", null)
                        .show();
                break;
            case R.id.btnSure:
                if(ProjectSPUtils.getVIP_GRADE()<1) {
                    ToastUtils.showShort("抱歉，您暂未开通此功能");
                    return;
                }
                // Only pages 1 and 2 open a screen; any other stored index does nothing.
                switch (posTab){
                    case 1:
                        AddFollowUpActivity.startAddFollowUpActivity(this,id);

                        break;
                    case 2:
                        AddLabelsActivity.startAddLabelsActivity(this,id);

                        break;
                }
                break;
            case R.id.viewEdit:
                if(ProjectSPUtils.getVIP_GRADE()<1) {
                    ToastUtils.showShort("抱歉，您暂未开通此功能");
                    return;
                }
                EditorialMaterialsActivity.startEditorialMaterialsActivity(this,id,false);
                break;
            case R.id.viewMessage:
                if(ProjectSPUtils.getVIP_GRADE()<1) {
                    ToastUtils.showShort("抱歉，您暂未开通此功能");
                    return;
                }
                if (ProjectSPUtils.getVIP_GRADE()<1) {
                    ToastUtils.showShort("抱歉，您暂未开通此功能");
                    return;
                }
                // Messaging needs an IM id. With no loaded customer or an empty IM id, a toast
                // says the user hasn't logged into the app.
                if (godInfo == null || StringUtils.isEmpty(godInfo.getIm_id())) {
                    ToastUtils.showShort("当前用户暂未登录App，暂不可发送消息");
                    return;
                }
                ShowBottomSendMessageDialog.show(this,id,godInfo.getMobile(),godInfo.getIm_id(),godInfo.getNickName());
                break;
            case R.id.viewPhone:
                if(ProjectSPUtils.getVIP_GRADE()<1) {
                    ToastUtils.showShort("抱歉，您暂未开通此功能");
                    return;
                }
                if (ProjectSPUtils.getVIP_GRADE()<1) {
                    ToastUtils.showShort("抱歉，您暂未开通此功能");
                    return;
                }
                // If no customer is loaded, nothing happens. With neither mobile nor IM id, the
                // toast says the user isn't logged in. With an IM id but no mobile, the toast says
                // the user hasn't authorized calls. With a mobile number, the dialer opens with
                // it.
                if (godInfo != null) {
                    if (TextUtils.isEmpty(godInfo.getMobile())) {
                        if (TextUtils.isEmpty(godInfo.getIm_id())){
                            ToastUtils.showShort("当前用户暂未登录App，暂时无法拨打电话");
                            return;
                        }
                        ToastUtils.showShort("该用户未授权电话，无法联系");
                    } else {
                        PhoneUtils.dial(godInfo.getMobile());
                    }
                }
                break;
            case R.id.viewCopeName:
                if(ProjectSPUtils.getVIP_GRADE()<1) {
                    ToastUtils.showShort("抱歉，您暂未开通此功能");
                    return;
                }
                if (godInfo!=null){
                    // Does nothing before the first customer is loaded.
                    ClipboardUtils.copyText(godInfo.getNickName());
                    ToastUtils.showShort("复制成功");
                }

                break;
            // Listed in the click annotation but given no action.
            case R.id.textName:

                break;
        }
    }

    /**
     * Opens this screen for a customer, putting the id in the extra that initData reads.
     */
    public static void startCustomerDetailsActivity(Context context, String id) {
        Intent intent = new Intent(context, CustomerDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
    public static void startCustomerDetailsActivityNewTask(Context context, String id) {
        Intent intent = new Intent(context, CustomerDetailsActivity.class);
        intent.putExtra("id", id);
        // NEW_TASK is needed when the context is not an activity, since starting an activity from
        // other contexts requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
