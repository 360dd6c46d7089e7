/*
 * Shows one visitor's detail screen. The id from the launching Intent goes to the presenter, which
 * answers through handleMessage with a RadarInfo; that record fills the header, and its mobile
 * number and IM id decide how the call and message entries are tinted. Below the header, a
 * TabLayout tied to a ViewPager hosts one fragment per title in tabString, each built from the
 * same id. All header clicks go to onViewClicked, which checks the stored VIP grade and the loaded
 * radarInfo before it dials, copies, edits, messages or converts the visitor into a customer over
 * the network. radarInfo stays null until a message with what 0 arrives, so the actions that read
 * it check for that first.
 */
package com.melnolio.www.mvp.ui.activity;

import static me.jessyan.art.utils.Preconditions.checkNotNull;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import androidx.appcompat.widget.LinearLayoutCompat;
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
import com.melnolio.www.app.Constant;
import com.melnolio.www.app.dialogs.ShowBottomSendMessageDialog;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.app.utils.ClipboardUtils;
import com.melnolio.www.app.utils.ProjectSPUtils;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.CurJson;
import com.melnolio.www.mvp.model.entity.RadarInfo;
import com.melnolio.www.mvp.presenter.VisitorDetailsPresenter;
import com.melnolio.www.mvp.ui.fragment.AIAnalysisFragment;
import com.melnolio.www.mvp.ui.fragment.InteractionFragment;
import com.melnolio.www.mvp.ui.fragment.SourceFragment;
import com.melnolio.www.mvp.ui.fragment.VistorInteractionFragment;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Serves as the IView for VisitorDetailsPresenter: the presenter built in obtainPresenter sends
 * its results back as Message objects to handleMessage.
 */
public class VisitorDetailsActivity extends BaseActivity<VisitorDetailsPresenter> implements IView {

    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.imageHeader)
    ImageView imageHeader;
    @BindView(R.id.textName)
    TextView textName;
    @BindView(R.id.textPhone)
    TextView textPhone;
    @BindView(R.id.viewPhone)
    LinearLayout viewPhone;
    @BindView(R.id.tabLayout)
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
    @BindView(R.id.des_handoverIv)
    TextView des_handoverIv;

    /**
     * Tab titles in page order. The adapter's page count and the custom tab views both come from
     * this list, so it must be filled before the adapter is set.
     */
    private List<String> tabString = new ArrayList<>();
    @BindView(R.id.view01)
    LinearLayoutCompat view01;

    /**
     * Visitor id taken from the "id" Intent extra. It is passed to the presenter, to every tab
     * fragment, to the edit screen, to the message dialog and to the convert-to-customer request.
     */
    private String id;
    /**
     * Last record delivered in handleMessage. It is null before the presenter answers or when the
     * answer carries no object, which is why the phone, message and convert actions check it.
     */
    RadarInfo radarInfo;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Colours the status bar with a fixed orange and light icons, and uses the topView
        // placeholder to reserve its height.
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.topView))
                .statusBarDarkFont(false, 0f)
                .statusBarColor("#FD7205")
                .init();
        // initTab runs before id is read. The fragments that use id are created later through the
        // adapter's getItem, not inside initTab.
        initTab();
        id = getIntent().getStringExtra("id");
        // Asks the presenter for the visitor record; the reply arrives asynchronously in
        // handleMessage with what 0.
        mPresenter.radarInfo(Message.obtain(this, id));

    }
    /**
     * Fills the three titles and attaches the adapter. It then replaces the TabLayout's own tabs
     * with custom views, so the selected title can be drawn larger and darker than the rest.
     */
    private void initTab() {
        tabString.clear();
        tabString.add("轨迹");
        tabString.add("跟进");
        tabString.add("来源");
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
        // The tabs created here have no titles, because the adapter does not override
        // getPageTitle; they are removed and rebuilt below.
        tabLayout.setupWithViewPager(viewPager);


        btnSure.setVisibility(View.VISIBLE);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Looks up the title of the page just shown. None of the three titles in tabString
                // equals "表单", so the default branch is the one taken.
                switch (tabString.get(position)) {
                    case "表单":
                        btnSure.setVisibility(View.VISIBLE);
                        break;
                    default:
                        btnSure.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Drops the untitled tabs and adds one custom-view tab per title, in tabString order, so
        // tab i still maps to page i.
        tabLayout.removeAllTabs();
        for (int i = 0; i < tabString.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.tab_layout_vistor, null);
            TextView textView = view.findViewById(R.id.tabTitle);
            textView.setText(tabString.get(i));
            // addTab with true selects the first tab immediately, so it starts at 16sp in
            // textFirst. Every other tab starts at 13sp grey.
            if (i == 0) {
                textView.setTextColor(getResources().getColor(R.color.textFirst));
                tabLayout.addTab(tabLayout.newTab().setCustomView(view), true);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                textView.setTextColor(Color.parseColor("#D3D3D3"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tabLayout.addTab(tabLayout.newTab().setCustomView(view), false);
            }
        }
        viewPager.setCurrentItem(0);
        // Keeps the styling in step with selection changes: the newly selected tab gets 16sp
        // textFirst, the tab losing selection gets 13sp grey. The listener is added after tab 0
        // was selected, so it never sees that first selection; that is why tab 0 is styled by hand
        // above.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // requireNonNull would throw for a tab without a custom view, but every tab added
                // in the loop above has one.
                TextView textView = Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.tabTitle);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTextColor(getResources().getColor(R.color.textFirst));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.tabTitle);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textView.setTextColor(Color.parseColor("#D3D3D3"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }
    @Override
    public VisitorDetailsPresenter obtainPresenter() {
        // Builds the presenter from the application component reached through this context.
        return new VisitorDetailsPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        checkNotNull(message);
        // Only what 0 is handled, and it carries the RadarInfo for id in obj. Any other code falls
        // through and is ignored.
        switch (message.what) {
            case 0:
                radarInfo = (RadarInfo) message.obj;
                // A null obj still overwrites radarInfo, so later taps on phone, message or
                // convert show the retry toast.
                if(radarInfo!=null){

                    // With no mobile number, the call icon gets a grey SRC_ATOP tint and its label
                    // is lightened; otherwise the tint is cleared. The entry stays clickable, and
                    // onViewClicked explains the missing number with a toast.
                    if(StringUtils.isEmpty(radarInfo.getMobile())){
                        callIv.setColorFilter(Color.parseColor("#999999"), android.graphics.PorterDuff.Mode.SRC_ATOP);
                        callTv.setTextColor(Color.parseColor("#C8C8C8"));
                    }else{
                        callIv.clearColorFilter();
                        callTv.setTextColor(Color.parseColor("#333333"));
                    }

                    // The message entry is greyed the same way, keyed on the IM id that the
                    // viewMessage action requires.
                    if(StringUtils.isEmpty(radarInfo.getIm_id())){
                        messageIv.setColorFilter(Color.parseColor("#999999"), android.graphics.PorterDuff.Mode.SRC_ATOP);
                        messageTv.setTextColor(Color.parseColor("#C8C8C8"));
                    }else{
                        messageIv.clearColorFilter();
                        messageTv.setTextColor(Color.parseColor("#333333"));
                    }


                    //头部
                    ArtUtils.obtainAppComponentFromContext(this).imageLoader().loadImage(this, ImageConfigImpl
                            .builder()
                            .url(radarInfo.getHeadImg())
                            .isCenterCrop(true)
                            .isCircle(true)
                            .placeholder(R.drawable.fill_info_header)
                            .imageView(imageHeader)
                            .build());

                    // Tapping the avatar opens a full-screen XPopup viewer that starts from
                    // imageHeader. loadImage ignores its url argument and reads radarInfo's head
                    // image at tap time.
                    imageHeader.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new XPopup.Builder(VisitorDetailsActivity.this)
                                    .asImageViewer(imageHeader, radarInfo.getHeadImg(), new XPopupImageLoader() {
                                        @Override
                                        public void loadImage(int position, @NonNull Object url, @NonNull ImageView imageView) {
                                            Glide.with(imageView).load(radarInfo.getHeadImg()).into(imageView);
                                        }

                                        @Override
                                        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
                                            try {
                                                // Blocks until Glide has the image file. Any failure
                                                // is printed and null is returned.
                                                return Glide.with(context).downloadOnly().load(uri).submit().get();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return null;
                                        }
                                    })
                                    .show();
                        }
                    });

                    textName.setText(radarInfo.getNickName());
                    // textPhone shows the record's description, not its mobile number.
                    textPhone.setText(radarInfo.getDes());

                    // The handover note is shown only when it is non-empty; otherwise the view is
                    // removed from layout with GONE.
                    if(StringUtils.isEmpty(radarInfo.getDes_handover())){
                        des_handoverIv.setVisibility(View.GONE);
                    }else{
                        des_handoverIv.setVisibility(View.VISIBLE);
                        des_handoverIv.setText(""+radarInfo.getDes_handover());
                    }

                }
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
     * Creates page fragments from their position and the id. The page count follows tabString, so
     * with three titles only positions 0, 1 and 2 are requested. Each fragment gets id as it
     * stands when the ViewPager first asks for that page.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 1 also passes the fixed value 1 along with the id turned into a string.
            if (position == 0) return VistorInteractionFragment.newInstance(id);
            else if(position==1) return InteractionFragment.Companion.newInstance(""+id,1);
            else if(position==2) return SourceFragment.newInstance(id);
            else return AIAnalysisFragment.newInstance(id, "0");
        }

        @Override
        public int getCount() {
            return tabString.size();
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Layout resource used as the content view; its views are bound into the @BindView fields.
        return R.layout.activity_visitor_details;
    }


    /**
     * One handler for every header action. Each case except imageBack first needs a stored VIP
     * grade of at least 1; otherwise it shows a toast and returns. Phone, convert and message also
     * need radarInfo to be loaded.
     */
    @OnClick({R.id.imageBack, R.id.viewPhone,R.id.viewCopeName,R.id.btnSure,R.id.VisitorDetailsActivityEditInfo,R.id.viewEdit,R.id.viewMessage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageBack:
                finish();
                break;
            case R.id.VisitorDetailsActivityEditInfo:
            case R.id.viewEdit:
                if(ProjectSPUtils.getVIP_GRADE()<1){
                    ToastUtils.showShort("抱歉，您暂未开通此功能");
                    return;
                }
                EditorialMaterialsActivity.startEditorialMaterialsActivity(this,id,true);
                break;
            case R.id.viewPhone:
                if(ProjectSPUtils.getVIP_GRADE()<1){
                    ToastUtils.showShort("抱歉，您暂未开通此功能");
                    return;
                }
                if(radarInfo==null){
                    ToastUtil.toastShortMessage("获取信息失败请重试");
                    return;
                }
                // Without a mobile number, the toast tells apart a visitor with no IM id from one
                // who has an IM id but no number; only a present mobile number leads to dialling.
                if(StringUtils.isEmpty(radarInfo.getMobile())){

                    if(TextUtils.isEmpty(radarInfo.getIm_id())){
                        ToastUtils.showShort("当前用户暂未登录App，暂时无法拨打电话");
                    }else{
                        ToastUtils.showShort("该用户未授权电话，无法联系");
                    }

                }else{
                    // Opens the system dialer with the number filled in.
                    PhoneUtils.dial(radarInfo.getMobile());
                }

                break;
            case R.id.viewCopeName:
                if(ProjectSPUtils.getVIP_GRADE()<1){
                    ToastUtils.showShort("抱歉，您暂未开通此功能");
                    return;
                }
                // Copies whatever textName currently shows, so before the record loads it copies
                // the layout's starting text.
                ClipboardUtils.copyText(textName.getText());
                ToastUtils.showShort("复制成功");

                break;
            case R.id.btnSure://转客户
                if(ProjectSPUtils.getVIP_GRADE()<1){
                    ToastUtils.showShort("抱歉，您暂未开通此功能");
                    return;
                }
                if(radarInfo==null){
                    ToastUtil.toastShortMessage("获取信息失败请重试");
                    return;
                }
                // Confirmation dialog. The confirming request is attached to negativeButton, and
                // the "取消" label to positiveButton with no action.
                new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR())
                        .title(null, "提示")
                        .message(null, "确定把" + radarInfo.getNickName() + "转为客户？", null)
                        .negativeButton(null, "确定", new Function1<MaterialDialog, Unit>() {
                            @Override
                            public Unit invoke(MaterialDialog materialDialog) {
                                try {
                                        // Sends id to doneGod on the io scheduler and retries with
                                        // the count and delay from Constant. Results are delivered
                                        // on the main thread. The second subscribeOn only moves
                                        // the doOnSubscribe hook to the main thread; the request
                                        // itself still runs on io, because the subscribeOn nearest
                                        // the source decides where the source runs.
                                        ArtUtils.obtainAppComponentFromContext(VisitorDetailsActivity.this)
                                                .repositoryManager()
                                                .createRepository(CommonRepository.class)
                                                .doneGod(id)
                                                .subscribeOn(Schedulers.io())
                                                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries,
                                                        Constant.RetryWithDelay_retryDelaySecond))
                                                .doOnSubscribe(new Consumer<Disposable>() {
                                                    @Override
                                                    public void accept(Disposable disposable) throws Exception {
                                                    }
                                                })
                                                .subscribeOn(AndroidSchedulers.mainThread())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .doFinally(new Action() {
                                                    @Override
                                                    public void run() throws Exception {
                                                        // Runs once the request ends, whether with success
                                                        // or with an error passed to rxErrorHandler.
                                                        hideLoading();
                                                    }
                                                })
                                                .subscribe(new ErrorHandleSubscriber<CurJson>(ArtUtils.obtainAppComponentFromContext(VisitorDetailsActivity.this).rxErrorHandler()) {

                                                    @Override
                                                    public void onNext(CurJson addMaterialsJson) {
                                                        ToastUtils.showShort("转为客户成功");
                                                        // After a successful conversion this screen closes,
                                                        // returning to the previous one.
                                                        finish();
                                                    }
                                                });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Returning null meets the Unit return type that Kotlin's
                                // Function1 requires when it is implemented in Java.
                                return null;
                            }
                        })
                        .positiveButton(null, "取消", null)
                        .show();
                break;
            case R.id.viewMessage:
                if(ProjectSPUtils.getVIP_GRADE()<1){
                    ToastUtils.showShort("抱歉，您暂未开通此功能");
                    return;
                }
                if(radarInfo==null){
                    ToastUtil.toastShortMessage("获取信息失败请重试");
                    return;
                }
                // Messaging needs an IM id. The mobile number is passed along as well and may be
                // empty.
                if(StringUtils.isEmpty(radarInfo.getIm_id())){
                    ToastUtils.showShort("当前用户暂未登录App，暂不可发送消息");
                    return;
                }
                ShowBottomSendMessageDialog.show(this,id, radarInfo.getMobile(), radarInfo.getIm_id(),radarInfo.getNickName());
                break;
        }
    }


    /**
     * Starts this screen with the visitor id under the "id" extra that initData reads.
     */
    public static void startVisitorDetailsActivity(Context context, String id) {
        Intent intent = new Intent(context, VisitorDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
