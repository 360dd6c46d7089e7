/*
 * Hosts an X5 WebView page and turns navigations from that page into native actions. initData
 * reads the launch extras into fields, styles the title bar and the optional right-hand button
 * from the URL, configures the WebView, then loads inline HTML and the URL. The WebViewClient
 * matches known addresses and suffixes to start payment, sharing, gift-code, image-upload,
 * account-closing and screen-switching flows. Most of these flows call CommonRepository through
 * the same RxJava chain of IO work, retries and a loading dialog. The shared isNeedonRestart flag
 * decides whether returning to this activity reloads the original URL, and payment results come
 * back over EventBus as WXPayRetBean, which switches the page to the payment-done address.
 */
package com.melnolio.www.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.melnolio.www.R;
import com.melnolio.www.app.BaseEvent;
import com.melnolio.www.app.Constant;
import com.melnolio.www.app.dialogs.GiveVipShareDialog;
import com.melnolio.www.app.dialogs.ShareDialog;
import com.melnolio.www.app.dialogs.ShowPayTypeDialog;
import com.melnolio.www.app.dialogs.ShowPayTypeDialogListener;
import com.melnolio.www.app.dialogs.ShowWebEditArticleDialog;
import com.melnolio.www.app.net.response.AdgetgetshareurlResponse;
import com.melnolio.www.app.net.response.AliPayBean;
import com.melnolio.www.app.net.response.My_extCodeResponse;
import com.melnolio.www.app.net.response.Pay_alipayResponse;
import com.melnolio.www.app.net.response.Pay_create_orderResponse;
import com.melnolio.www.app.net.response.Pay_wxpayResponse;
import com.melnolio.www.app.utils.LoadingDialog;
import com.melnolio.www.app.utils.ProjectDateUtils;
import com.melnolio.www.app.utils.ProjectFileUtils;
import com.melnolio.www.app.utils.ProjectSPUtils;
import com.melnolio.www.app.utils.ProjectTextSpanUtils;
import com.melnolio.www.app.utils.ShareUtils;
import com.melnolio.www.event.JuBaoSuccessEvent;
import com.melnolio.www.event.MainRefreshVipGradeEvent;
import com.melnolio.www.event.MarketFragmentGoodsRefreshEvent;
import com.melnolio.www.event.MarketFragmentSupplyRefreshEvent;
import com.melnolio.www.event.PublistTaskActivityChoosePublishTaskEvent;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.AdGet;
import com.melnolio.www.mvp.model.entity.GiftCodeBean;
import com.melnolio.www.mvp.model.entity.MoneyShareBean;
import com.melnolio.www.mvp.model.entity.My;
import com.melnolio.www.mvp.model.entity.UploadImageFile;
import com.melnolio.www.mvp.presenter.MyWebViewPresenter;
import com.melnolio.www.wxapi.WXPayRetBean;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The network calls shown in this class build CommonRepository straight from the app component
 * rather than going through a method of MyWebViewPresenter.
 */
public class MyWebViewActivity extends BaseActivity<MyWebViewPresenter> implements IView {

    /**
     * H5_SHARE and H5_BACK are matched against the navigated URL exactly, while H5_PAY_DONE is
     * matched by containment and is also the base of the page loaded after a successful payment.
     */
    private static final String H5_SHARE = "https://api.webapp.example/h5/share";
    private static final String H5_BACK = "https://api.webapp.example/h5/back";
    private static final String H5_PAY_DONE = "https://api.webapp.example/index/pay/done";


    /**
     * Self reference set in initData and used as the Context for dialogs, repositories, the start
     * page and the Alipay PayTask.
     */
    Activity activity;
    /**
     * Created in initData on the main thread, so runnables from the single thread pool post their
     * UI work, such as showing share dialogs or payment results, back to the main thread through
     * it.
     */
    Handler handler;

    private String mTitle = "";
    private String mUrl = "";
    private String id = "";
    private String type = "";
    private String img = "";
    /**
     * Filled from the extras written by startShareMyWebViewActivity; aid also feeds the
     * edit-article dialog and the article data posted by the createTask branch.
     */
    public String aid = "";
    public String is_show = "";
    public String goods_ids = "";
    public String aid_ids = "";

    @BindView(R.id.ivSjBack)
    ImageView ivSjBack;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.my_webview_activity_right_iv)
    ImageView my_webview_activity_right_iv;
    /**
     * Read from the "WEBACTIVITY_RIGHT_SHOW" extra; when true the right icon opens the
     * edit-article dialog, but the URL checks further down can still replace its image and click
     * listener.
     */
    boolean isShowTitleRightIv = false;
    @BindView(R.id.iv_back)
    ImageView imageBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.viewBar)
    LinearLayout viewBar;


    // x5内核WebView
    @BindView(R.id.mWebView)
    WebView mWebView;

    /**
     * Result code set when the page navigates to an address ending in "releaseOk", so the
     * launching activity can tell a completed release from a plain back press.
     */
    public static final int finishSuccess = 200;
    /**
     * Holds the last BaseEvent handed to the sticky subscriber; the invite branches cast its data
     * to My.InviteUrlShareBean only when its action is "WEBVIEW_OBJECT".
     */
    BaseEvent receiveWebObjectEvent;

    @Override
    public void initData(Bundle bundle) {
        handler = new Handler();
        activity = this;
        // Starts true so that coming back after ordinary browsing reloads the original URL; flows
        // that leave for another screen clear it.
        isNeedonRestart = true;

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // titleBar(viewBar) lets ImmersionBar keep the custom bar clear of the status bar.
        ImmersionBar.with(this).titleBar(viewBar).init();

        try {
            // getBooleanExtra falls back to false when the extra is missing, which leaves the
            // right icon hidden unless a URL rule below shows it.
            isShowTitleRightIv = getIntent().getBooleanExtra("WEBACTIVITY_RIGHT_SHOW", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isShowTitleRightIv) {
            my_webview_activity_right_iv.setVisibility(View.VISIBLE);
            my_webview_activity_right_iv.setImageResource(R.drawable.ic_webview_more);
            my_webview_activity_right_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // aid and mUrl are read when the icon is clicked, not when the listener is
                    // set, so later changes to either field are seen.
                    ShowWebEditArticleDialog.showView(MyWebViewActivity.this, MyWebViewActivity.this, aid, mUrl);
                }
            });
        } else {
            my_webview_activity_right_iv.setVisibility(View.GONE);
        }

        try {
            mTitle = (getIntent().getStringExtra("title") == null ? "" : getIntent().getStringExtra("title"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            id = getIntent().getStringExtra("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mUrl = getIntent().getStringExtra("url");
            // Personnel portal pages get the orange title bar; when the URL also carries
            // isadmin=1, the right icon becomes an edit-employee shortcut.
            if (mUrl.contains("https://vue.portal.example/personnel")) {
                changeTitleBarColor(Color.parseColor("#FD7205"));

                if (mUrl.contains("isadmin=1")) {
                    Uri uri = Uri.parse(mUrl);
                    Set<String> paramsKey = uri.getQueryParameterNames();
                    String edId = "";
                    // Takes the value of any query parameter whose name is contained in the string
                    // "id"; when several match, the last one met in iteration order wins, and the
                    // id stays empty when none match.
                    for (String parameter : paramsKey) {
                        String value = uri.getQueryParameter(parameter);
                        if ("id".contains(parameter)) {
                            edId = value;
                        }

                    }
                    // Copied into an effectively final local so the anonymous click listener can
                    // capture it.
                    String finalId = edId;
                    my_webview_activity_right_iv.setVisibility(View.VISIBLE);
                    int dp_6 = (int) getResources().getDimension(R.dimen.dp_6);
                    my_webview_activity_right_iv.setPadding(dp_6, dp_6, dp_6, dp_6);
                    my_webview_activity_right_iv.setImageResource(R.drawable.ic_setperison);
                    my_webview_activity_right_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(MyWebViewActivity.this, DepartmentaddEmployeeActivity.class);
                            intent.putExtra("id", "" + finalId);
                            // The extra tells DepartmentaddEmployeeActivity to open the employee
                            // given by "id" in edit mode.
                            intent.putExtra("isEditmodifyEmployee_key", true);
                            startActivity(intent);

                        }
                    });
                }


            } else if (mUrl.contains("https://view.officeapps.live.com/op/view.aspx?src=")) {
                my_webview_activity_right_iv.setVisibility(View.VISIBLE);
                int dp_8 = (int) getResources().getDimension(R.dimen.dp_8);
                my_webview_activity_right_iv.setPadding(dp_8, dp_8, dp_8, dp_8);
                my_webview_activity_right_iv.setImageResource(R.drawable.ic_orange_share);
                my_webview_activity_right_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        showLoading();
                        // Cleared so that coming back from the share target does not reload the
                        // viewer page.
                        isNeedonRestart = false;
                        // The file goes into the shareData folder under the app-specific external
                        // files directory, and its name embeds the current date plus
                        // ProjectDateUtils' formatting of the current time.
                        String fileName = getExternalFilesDir(null).getAbsolutePath() + "/shareData/演示应用" + TimeUtils.getNowDate() + ProjectDateUtils.getDateType1Str2(System.currentTimeMillis()) + "采集结果.xlsx";
                        // Removing the viewer prefix leaves the address of the document itself:
                        // the prefix followed by X becomes just X, and X is what FileDownloader
                        // fetches.
                        String downUrl = mUrl.replace("https://view.officeapps.live.com/op/view.aspx?src=", "");
                        LogUtils.e("下载地址：" + downUrl);
                        FileDownloader.getImpl().create(downUrl)
                                .setPath(fileName)
                                .setListener(new FileDownloadListener() {
                                    @Override
                                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                    }

                                    @Override
                                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                    }

                                    @Override
                                    protected void completed(BaseDownloadTask task) {

                                        // Loading is hidden before sharing; the share call gets
                                        // the full saved path plus a display name built on the
                                        // same pattern without the folder.
                                        hideLoading();
                                        ToastUtils.showShort("下载完成");
                                        File file = new File(fileName);
                                        ProjectFileUtils.ShareFileToWeiXin(fileName, "演示应用" + TimeUtils.getNowDate() + ProjectDateUtils.getDateType1Str2(System.currentTimeMillis()) + "采集结果.xlsx");

                                    }

                                    @Override
                                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                    }

                                    @Override
                                    protected void error(BaseDownloadTask task, Throwable e) {

                                        // Both error and warn end the loading dialog, so a failed
                                        // or refused download never leaves it on screen.
                                        hideLoading();
                                        ToastUtils.showShort("下载出错");
                                    }

                                    @Override
                                    protected void warn(BaseDownloadTask task) {

                                        hideLoading();
                                        ToastUtils.showShort("下载出错");
                                    }
                                }).start();


                    }
                });
            } else {
                // Any other starting URL gets the default white bar.
                reTitleBarColor();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            type = getIntent().getStringExtra("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            aid = getIntent().getStringExtra("Web_aid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            is_show = getIntent().getStringExtra("is_show");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            goods_ids = getIntent().getStringExtra("goods_ids");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            aid_ids = getIntent().getStringExtra("aid_ids");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            img = getIntent().getStringExtra("IMAGE_URL");
        } catch (Exception e) {
            e.printStackTrace();
        }


        // For this exact title the regular bar is hidden and a floating back button is shown
        // instead; both buttons route to goBack.
        if ("升级服务".equals(mTitle)) {
            viewBar.setVisibility(View.GONE);
            ivSjBack.setVisibility(View.VISIBLE);
        }
        setTitleTv(mTitle);


        // The WebView must be configured before either of the loads below.
        initWebView();

        try {
            // When "WEBCONTENT" is non-empty, the fragment is placed after a doctype, an opening
            // html and head tag and a UTF-8 meta tag, only "</html>" is added after it, and it is
            // loaded with no base URL.
            String webview_content_str = getIntent().getStringExtra("WEBCONTENT");
            if (!StringUtils.isEmpty(webview_content_str)) {
                StringBuffer html = new StringBuffer();
                html.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">  \n" +
                        "<html>  \n" + "    <head>  \n" +
                        "        <meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"> ");
                html.append(webview_content_str);
                html.append("</html>");
                mWebView.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.e("加载url：" + mUrl);
        // For live report pages titled "直播详情", the stored ustoken is joined with "&", so the URL
        // must already have a query string; for example "...liveReport?id=5" becomes
        // "...liveReport?id=5&ustoken=" followed by the token.
        if (mUrl.contains("liveReport") && mTitle.equals("直播详情")) {
            String ustoken = SPUtils.getInstance().getString("ustoken", "");
            mUrl = mUrl + "&ustoken=" + ustoken;
            mWebView.loadUrl(mUrl);
        } else {
            mWebView.loadUrl(mUrl);
        }
    }

    /**
     * Every title change in this class goes through here, and the text is passed through
     * ProjectTextSpanUtils.subStrAddEnd with a limit of 10 before display.
     */
    public void setTitleTv(String title) {

        textTitle.setText(ProjectTextSpanUtils.subStrAddEnd(title, 10));
    }

    /**
     * Returns null for a null or missing file; otherwise returns a content URI from this app's
     * FileProvider authority and grants read access on it to the "com.tencent.mm" package so that
     * app can open it.
     */
    public Uri getFileUri(Context context, File paramFile) {
        if (paramFile != null && paramFile.exists()) {
            Uri uri = FileProvider.getUriForFile(context, "com.melnolio.www.app.MainFileProvider", paramFile);
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return uri;
        }
        return null;
    }


    @Override
    protected void onResume() {
        super.onResume();

        LogUtils.e("MyWebViewActivity onResume");
    }

    /**
     * Read only by onRestart; set true on every intercepted navigation and false by flows that
     * open another screen.
     */
    boolean isNeedonRestart = true;

    @Override
    protected void onRestart() {
        super.onRestart();

        try {
            if (!MyWebViewActivity.this.isNeedonRestart) {
                return;
            }
            if (mUrl.contains("editArticle")) {
                return;
            }
            LogUtils.e("MyWebViewActivity onRestart");
            LogUtils.e("onRestart 加载url：" + mUrl);
            mUrl = getIntent().getStringExtra("url");
            LogUtils.e("onRestart 加载url  2：" + mUrl);
            mWebView.loadUrl(mUrl);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public MyWebViewPresenter obtainPresenter() {
        return new MyWebViewPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * showLoading and hideLoading are called from many Rx chains; failures are printed rather than
     * thrown so a dialog problem cannot break the calling flow.
     */
    @Override
    public void showLoading() {
        try {
            LoadingDialog.getInstance().setDialog(MyWebViewActivity.this, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoading() {
        try {
            LoadingDialog.getInstance().dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        int code = message.what;
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed first, then the decor view's children are removed, and only
        // then does the base class run its own teardown.
        if (mWebView != null) {
            mWebView.destroy();
        }
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                goBack();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Only successful picture-selector results are handled; the first item's crop path is
     * preferred (cropping is enabled in the uploadImg branch) with its compressed path as a
     * fallback, and that file is uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                String path = selectList.get(0).getCutPath();
                if (StringUtils.isEmpty(path)) {
                    path = selectList.get(0).getCompressPath();
                }
                upImageFile(path);
            }
        }
    }

    /**
     * On the payment index page the page's own show_dialog() is called instead of navigating;
     * elsewhere it steps back in WebView history, restoring the white bar and the launch title, or
     * finishes when there is no history.
     */
    void goBack() {
        try {
            if (mWebView.getUrl().contains("https://api.webapp.example/index/pay/index")) {
                mWebView.loadUrl("javascript:show_dialog()");
            } else {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    reTitleBarColor();
                    LogUtils.e("加载的url：" + mWebView.getUrl());
                    setTitleTv(mTitle);
                } else {
                    finish();
                }
            }
        } catch (Exception e) {
            // Any exception, including the one raised when the WebView has no current URL yet,
            // ends in finishing the activity on a later pass of the main loop.
            e.printStackTrace();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    @OnClick({R.id.iv_back, R.id.ivSjBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.ivSjBack:
                goBack();
                break;
        }
    }

    /**
     * Turns on JavaScript, DOM storage, databases, geolocation and the app cache, with their data
     * kept in app-private directories; zoom is off, and the wide viewport with overview mode fits
     * pages to the screen width.
     */
    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Long.MAX_VALUE removes any practical cap on the app cache size.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setAppCachePath(this.getDir("appcache", 0).getPath());
        webSettings.setDatabasePath(this.getDir("databases", 0).getPath());
        webSettings.setGeolocationDatabasePath(this.getDir("geolocation", 0).getPath());
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        CookieManager instance = CookieManager.getInstance();
        instance.setAcceptCookie(true);

        // Third-party cookies are accepted as well, so embedded content from other domains can
        // keep its own cookies.
        instance.setAcceptThirdPartyCookies(mWebView, true);

        //设置WEB 显示
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                if (newProgress > 90) {
                    LogUtils.e("progressBar.setVisibility(View.GONE)");
                    try {
                        progressBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });

        //设置WEB跳转拦截
        mWebView.setWebViewClient(new WebViewClient() {

            // Returning true means the app handled the URL and the WebView does not load it, while
            // false lets the WebView load it; branches without a return fall through to the
            // title-bar colouring and return false.
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

                LogUtils.e("shouldOverrideUrlLoading:" + url);
                // Reset on every navigation; branches that open another screen or an external app
                // clear it again below.
                isNeedonRestart = true;

                Uri uri = Uri.parse(url);
                Set<String> paramsKey = null;
                // getQueryParameterNames throws UnsupportedOperationException for opaque URIs such
                // as "tel:123", which is caught and leaves paramsKey null.
                try {
                    paramsKey = uri.getQueryParameterNames();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                LogUtils.e("shouldOverrideUrlLoading1:" + url);
                // Opaque URLs that contain "tel" open the dialer through ACTION_DIAL with a
                // new-task flag; any other opaque URL is left to the WebView.
                if (paramsKey == null) {
                    LogUtils.e("shouldOverrideUrlLoading2:" + url);
                    if (url.contains("tel")) {
                        LogUtils.e("shouldOverrideUrlLoading3:" + url);
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        return true;
                    }
                    return false;
                }
                LogUtils.e("shouldOverrideUrlLoading4:" + url);

                // These checks look at mUrl, the page this activity was opened with or switched to
                // after payment, not at the new url; starting from the pay index, pay-done or
                // share page disables the reload on restart.
                if (mUrl.contains("https://api.webapp.example/index/pay/index")) {
                    isNeedonRestart = false;
                }
                if (mUrl.contains("https://api.webapp.example/index/pay/done?ustoken")) {
                    isNeedonRestart = false;
                }
                if (mUrl.equals("https://api.webapp.example/h5/share")) {
                    isNeedonRestart = false;
                }
                setTitleTv("" + mTitle);


                LogUtils.e("url : ", url + "  " + uri);

                // H5_BACK finishes the activity without returning here, so the code below still
                // runs and the method returns false.
                if (url.equals(H5_BACK)) {
                    finish();
                } else if (url.equals(H5_SHARE)) {
                    My_extCode();
                    return true;
                } else if (url.contains(H5_PAY_DONE)) {


                    // The payment-done address is not loaded; the title switches to "支付成功" and the
                    // extension-code share is fetched instead.
                    setTitleTv("支付成功");
                    My_extCode();
                    return true;


                } else if (url.contains("https://api.webapp.example/h5/close_account")) {
                    //清除登录
                    SPUtils.getInstance().put("ustoken", "");
                    SPUtils.getInstance().put("uid", "");
                    SPUtils.getInstance().put("TUIKitAppid", 0);
                    SPUtils.getInstance().put("TUIKitImId", "");
                    SPUtils.getInstance().put("TUIKitSig", "");
                    SPUtils.getInstance().put("DEVICEID", "");
                    ProjectSPUtils.setIsV(false);
                    ProjectSPUtils.setCompany("");
                    TUIKit.unInit();
                    TUIKit.removeIMEventListener(null);

                    StartPageActivity.Companion.startStartPageActivity(activity);
                    finish();
                    return true;

                } else if (url.contains("https://api.webapp.example/index/invite/index")) {
                    //分享
                    my_webview_activity_right_iv.setImageResource(R.drawable.ic_fenxiang);
                    my_webview_activity_right_iv.setVisibility(View.VISIBLE);
                    my_webview_activity_right_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                if ("WEBVIEW_OBJECT".equals(receiveWebObjectEvent.getAction())) {
                                    My.InviteUrlShareBean shareBean = (My.InviteUrlShareBean) receiveWebObjectEvent.getData();
                                    ShareUtils.ShareBean data = new ShareUtils.ShareBean();
                                    data.setTitle(shareBean.getUrl_title());
                                    data.setContent(shareBean.getUrl_desc());
                                    data.setUrl(shareBean.getUrl());
                                    data.setImage(shareBean.getUrl_pic());

                                    ShareDialog.share(activity, data);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                } else if (url.contains("https://api.webapp.example/h5/invate")) {
                    //邀请好友
                    try {
                        if ("WEBVIEW_OBJECT".equals(receiveWebObjectEvent.getAction())) {
                            My.InviteUrlShareBean shareBean = (My.InviteUrlShareBean) receiveWebObjectEvent.getData();
                            ShareUtils.ShareBean data = new ShareUtils.ShareBean();
                            data.setType(2);
                            data.setTitle(shareBean.getUrl_title());
                            data.setContent(shareBean.getUrl_desc());
                            data.setUrl(shareBean.getUrl());
                            data.setImage(shareBean.getUrl_pic());

                            ShareDialog.share(activity, data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (url.contains("https://api.webapp.example/h5/withdrawal")) {
                    //跳到提现界面
                    QianBaoTiXianActivity.Companion.startQianBaoTiXianActivity(activity);
                } else if (url.endsWith("getShare")) {
                    getShareUrl();
                    return true;

                } else if (url.endsWith("createTask")) {
                    // The article data and the choose-task event are posted sticky so
                    // PublishTasksActivity receives them even though it subscribes after they are
                    // posted; this activity then finishes.
                    AdGet.DataBean dataBean = new AdGet.DataBean();
                    dataBean.setId(aid);
                    dataBean.setImg(img);
                    dataBean.setTitle(mTitle);
                    EventBus.getDefault().postSticky(new BaseEvent("ArticleData", dataBean));
                    EventBus.getDefault().postSticky(new PublistTaskActivityChoosePublishTaskEvent());
                    PublishTasksActivity.startPublishTasksActivity(MyWebViewActivity.this);
                    finish();
                } else if (url.endsWith("releaseOk")) {
                    setResult(finishSuccess);
                    finish();

                } else if (url.endsWith("iosPopBack")) {
                    // Refresh events go out first, and finishing is delayed by 500 ms.
                    EventBus.getDefault().post(new MarketFragmentGoodsRefreshEvent());
                    EventBus.getDefault().post(new MarketFragmentSupplyRefreshEvent());
                    EventBus.getDefault().post(new JuBaoSuccessEvent());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MyWebViewActivity.this.finish();
                        }
                    }, 500);

                } else if (url.contains("https://api.webapp.example/h5/pay")) {
                    // Query values missing from the URL stay empty; for example
                    // "...h5/pay?type=3&pay_type=2&is_me=1&phone=..." calls getData("3", "2", "1",
                    // phone), which starts a WeChat payment.
                    String orderType = "";
                    String pay_type = "";//1 支付宝支付 2微信支付
                    String is_me = "";
                    String phone = "";
                    for (String key : paramsKey) {
                        if ("type".equals(key)) {
                            orderType = uri.getQueryParameter(key);
                        }
                        if ("pay_type".equals(key)) {
                            pay_type = uri.getQueryParameter(key);
                        }
                        if ("is_me".equals(key)) {
                            is_me = uri.getQueryParameter(key);
                        }
                        if ("phone".equals(key)) {
                            phone = uri.getQueryParameter(key);
                        }
                    }
                    // Cleared so that coming back from the payment app does not reload the page
                    // and lose the payment result.
                    isNeedonRestart = false;
                    getData(orderType, pay_type, is_me, phone);
                    return true;
                } else if (url.endsWith("uploadImg")) {
                    isNeedonRestart = false;
                    // Opens a single-image picker with camera, preview and cropping; the choice
                    // comes back through onActivityResult as CHOOSE_REQUEST and is uploaded from
                    // there.
                    PictureSelector.create(MyWebViewActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .selectionMode(PictureConfig.SINGLE)
                            .previewImage(true)
                            .isCamera(true)
                            .enableCrop(true)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                    return true;

                } else if (url.endsWith("payment")) {
                    // The raw result of the page's getPara() is handed to ShowPayTypeDialog, and
                    // the listener posts a sticky "MYFragment_REFRESH" event whatever boolean it
                    // receives.
                    mWebView.evaluateJavascript("javascript:getPara()", new ValueCallback<String>() {

                        @Override
                        public void onReceiveValue(String s) {

                            LogUtils.e("GetPara：" + s);
                            ShowPayTypeDialog showPayTypeDialog = new ShowPayTypeDialog();
                            showPayTypeDialog.show(MyWebViewActivity.this, s, new ShowPayTypeDialogListener() {
                                @Override
                                public void isSuccess(boolean right) {

                                    EventBus.getDefault().postSticky(new BaseEvent("MYFragment_REFRESH", null));

                                }
                            });

                        }
                    });
                    return true;
                } else if (url.contains("form/detail")) {

                    String uid = "";
                    String isGod = "";
                    try {
                        for (String key : paramsKey) {
                            String value = uri.getQueryParameter(key);
                            if ("uid".equals(key)) {
                                uid = value;

                            } else if ("isGod".equals(key)) {
                                isGod = value;

                            }

                        }

                        // The customer id comes from the "uid" field of the JSON that getPara()
                        // returns; an empty value shows a toast, and otherwise
                        // CustomerDetailsActivity opens with the restart reload disabled.
                        view.evaluateJavascript("javascript:getPara()", new ValueCallback<String>() {

                            @Override
                            public void onReceiveValue(String s) {
                                try {
                                    LogUtils.e("responseJson:" + s);
                                    String str_uid = JsonUtils.getString(s, "uid");
                                    if (StringUtils.isEmpty(str_uid)) {
                                        ToastUtils.showShort("获取id信息为空");
                                    } else {
                                        isNeedonRestart = false;
                                        CustomerDetailsActivity.startCustomerDetailsActivity(MyWebViewActivity.this, str_uid);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        return true;

                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }


                } else if (url.contains("https://api.webapp.example/h5/gift")) {
                    // Everything after the first "type=" is parsed as an integer, so type must be
                    // the last parameter; for example "...h5/gift?type=3" calls getGiftCode("3"),
                    // which sends 3.
                    getGiftCode(url.split("type=")[1]);
                    return true;
                } else if (url.contains("https://api.webapp.example/h5/money")) {
                    makeMoneyShare();
                    return true;

                }


                // Staff detail pages get the orange bar and a fixed "员工详情" title; every other
                // address that reaches this point restores the white bar.
                if (url.contains("https://vue.portal.example/staff")) {
                    LogUtils.e("改变颜色");
                    setTitleTv("员工详情");
                    changeTitleBarColor(Color.parseColor("#FD7205"));
                } else {
                    reTitleBarColor();
                }


                // Records the last URL handed back to the WebView for loading.
                curLoadUrl = url;
                return false;
            }
        });
    }

    String curLoadUrl = "";

    /**
     * -1 is opaque white (0xFFFFFFFF) and is treated as no change; otherwise the bar takes the
     * given colour, the back icon and title turn white, and the status bar is painted the fixed
     * orange whatever colour was passed.
     */
    void changeTitleBarColor(int color) {
        if (color != -1) {
            viewBar.setBackgroundColor(color);
            imageBack.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
            textTitle.setTextColor(-1);
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .barColor("#FD7205")
                    .init();
        }
    }

    /**
     * Restores the default look: white bar, black back icon and title (-16777216 is 0xFF000000),
     * and a white status bar with dark text.
     */
    void reTitleBarColor() {
        LogUtils.e("改变颜色");
        viewBar.setBackgroundColor(-1);
        imageBack.setColorFilter(-16777216, PorterDuff.Mode.SRC_IN);
        textTitle.setTextColor(-16777216);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .barColor("#ffffff")
                .init();
    }

    /**
     * Shared Rx pattern: the request runs on the IO scheduler and is retried with a delay;
     * doOnSubscribe runs on the main thread because of the later subscribeOn(mainThread), results
     * are observed on the main thread, and doFinally hides loading after success or error.
     */
    void upImageFile(String path) {
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository.class).upImageFile(new File(path))

                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe(disposable -> {
                    showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<UploadImageFile>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(UploadImageFile uploadImageFile) {
                        if (uploadImageFile.getStatus() == 1) {
                            LogUtils.e("当前的url：" + mWebView.getUrl());
                            // The returned path is URL-encoded before being put inside the
                            // single-quoted JS argument, so quotes, spaces and slashes cannot
                            // break the script; for example "/up/a b.png" becomes
                            // "%2Fup%2Fa+b.png".
                            String met = "javascript:getImage('" + URLEncoder.encode(uploadImageFile.getPath()) + "')";
                            LogUtils.e("加载出来的图片  met：" + met);
                            mWebView.evaluateJavascript(met, new ValueCallback<String>() {

                                @Override
                                public void onReceiveValue(String ret) {
                                    LogUtils.e("加载出来的图片：ret:" + ret);

                                }
                            });
                        } else {
                            ToastUtils.showShort(uploadImageFile.getInfo());
                        }
                    }
                });

    }

    /**
     * Gson target for the JSON that the page's getPara() returns in getShareUrl, so the field
     * names must match the JSON keys; is_show is an int and is sent as its decimal text.
     */
    class GetPara {
        private List<String> activity_ids;
        private String aid;
        private int is_show;
        private List<String> article_ids;
        private List<String> goods_ids;
        private List<String> forms_ids;

        public List<String> getActivity_ids() {
            return activity_ids;
        }

        public void setActivity_ids(List<String> activity_ids) {
            this.activity_ids = activity_ids;
        }

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public List<String> getArticle_ids() {
            return article_ids;
        }

        public void setArticle_ids(List<String> article_ids) {
            this.article_ids = article_ids;
        }

        public List<String> getGoods_ids() {
            return goods_ids;
        }

        public void setGoods_ids(List<String> goods_ids) {
            this.goods_ids = goods_ids;
        }

        public List<String> getForms_ids() {
            return forms_ids;
        }

        public void setForms_ids(List<String> forms_ids) {
            this.forms_ids = forms_ids;
        }
    }

    /**
     * Asks the page for its share parameters, parses them into GetPara and requests a share URL;
     * JSON that cannot be parsed is only logged, and on status 1 the share data is built on the
     * single pool and the dialog is posted to the main thread.
     */
    void getShareUrl() {
        mWebView.evaluateJavascript("javascript:getPara()", new ValueCallback<String>() {

            @Override
            public void onReceiveValue(String s) {
                LogUtils.e("GetPara：" + s);
                GetPara getPara = null;
                try {
                    getPara = GsonUtils.fromJson(s, GetPara.class);
                } catch (Exception e) {
                    e.printStackTrace();

                }
                if (getPara == null) {
                    LogUtils.e("数据获取失败");
                    return;
                }
                ArtUtils.obtainAppComponentFromContext(MyWebViewActivity.this).repositoryManager().createRepository(CommonRepository.class).Adgetgetshareurl(getPara.aid,
                        getPara.is_show + "", getPara.goods_ids, getPara.article_ids, getPara.forms_ids, getPara.activity_ids)

                        .subscribeOn(Schedulers.io())
                        .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                        .doOnSubscribe(disposable -> {
                            showLoading();
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> {
                            hideLoading();
                        })
                        .subscribe(new ErrorHandleSubscriber<AdgetgetshareurlResponse>(ArtUtils.obtainAppComponentFromContext(MyWebViewActivity.this).rxErrorHandler()) {
                            @Override
                            public void onNext(AdgetgetshareurlResponse adgetgetshareurlResponse) {
                                try {
                                    if (adgetgetshareurlResponse.getStatus() == 1) {

                                        AdgetgetshareurlResponse.ShareBean share = adgetgetshareurlResponse.getShare();
                                        LogUtils.e("数据分享：" + share.toString());
                                        ThreadUtils.getSinglePool().execute(new Runnable() {
                                            @Override
                                            public void run() {

                                                ShareUtils.ShareBean simpleData = new ShareUtils.ShareBean();
                                                simpleData.setType(2);
                                                simpleData.setImage(share.getShareImg());
                                                simpleData.setTitle(share.getShareTitle());
                                                simpleData.setContent(share.getShareDes());
                                                simpleData.setUrl(share.getShareUrl());
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ShareDialog.share(MyWebViewActivity.this, simpleData);
                                                    }
                                                });
                                            }
                                        });

                                    } else {
                                        ToastUtils.showShort("" + adgetgetshareurlResponse.getInfo());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtils.showShort("数据解析失败");
                                }
                            }
                        });

            }
        });


    }

    void getGiftCode(String type) {
        // Status 1 opens GiveVipShareDialog with the returned URL and the activity's handler; any
        // other status shows the server's message, and exceptions while handling the response show
        // a parse-failure toast.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository.class).getGiftCode(Integer.valueOf(type))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe(disposable -> {
                    showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<GiftCodeBean>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(GiftCodeBean bean) {
                        try {
                            if (bean.getStatus() == 1) {
                                GiveVipShareDialog giveVipShareDialog = new GiveVipShareDialog();
                                giveVipShareDialog.show(MyWebViewActivity.this, bean.getUrl(), handler);
                            } else {
                                ToastUtils.showShort("" + bean.getInfo());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort("数据解析失败");
                        }

                    }
                });
    }

    void makeMoneyShare() {
        // Sends the stored ustoken, or an empty string when none is stored, and on status 1 shares
        // the returned share_obj with type 2.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository.class).makeMoneyShare(SPUtils.getInstance().getString("ustoken", ""))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe(disposable -> {
                    showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<MoneyShareBean>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(MoneyShareBean bean) {
                        if (bean.getStatus() == 1) {
                            ShareUtils.ShareBean simpleData = new ShareUtils.ShareBean();
                            simpleData.setType(2);
                            simpleData.setTitle(bean.getShare_obj().getUrl_title());
                            simpleData.setContent(bean.getShare_obj().getUrl_desc());
                            simpleData.setUrl(bean.getShare_obj().getUrl());
                            simpleData.setImage(bean.getShare_obj().getUrl_pic());
                            ShareDialog.share(activity,simpleData);
                        } else {
                            ToastUtils.showShort("" + bean.getInfo());
                        }
                    }
                });
    }

    /**
     * The arguments arrive from the /h5/pay branch in the order type, pay_type, is_me, phone;
     * type_id "1" starts Alipay and "2" starts WeChat with the new order id, and any other value
     * creates the order without starting a payment.
     */
    void getData(String client, String type_id, String user_id, String company) {
        ArtUtils.obtainAppComponentFromContext(activity).repositoryManager().createRepository(CommonRepository.class).Pay_create_order2(client, type_id, user_id, company)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe(disposable -> {
                    showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<Pay_create_orderResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {

                    @Override
                    public void onNext(Pay_create_orderResponse response) {
                        if (response.getStatus() == 1) {
                            if ("1".equals(type_id)) {
                                Pay_alipay(response.getOid());
                            } else if ("2".equals(type_id)) {
                                Pay_wxpay(response.getOid());
                            }
                        } else {
                            ToastUtils.showShort("" + response.getInfo());
                        }
                    }
                });
    }

    /**
     * Fetches the signed order string; PayTask.payV2 blocks until the user finishes, so it runs on
     * the single thread pool, and the outcome is posted to the main thread as a WXPayRetBean.
     */
    void Pay_alipay(String aliordid) {
        ArtUtils.obtainAppComponentFromContext(activity).repositoryManager().createRepository(CommonRepository.class).Pay_alipay(aliordid)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe(disposable -> {
                    showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<Pay_alipayResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(Pay_alipayResponse response) {
                        if (response.getStatus() == 1) {
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        PayTask alipay = new PayTask(activity);
                                        Map<String, String> result = alipay.payV2(response.getOrder_info(), true);
                                        String json = result.get("result");
                                        boolean isScuuess = false;
                                        AliPayBean aliPayBean = GsonUtils.fromJson(json, AliPayBean.class);
                                        // A result that cannot be parsed, or one without the trade
                                        // response, is reported as a failure carrying the raw
                                        // resultStatus.
                                        if (aliPayBean == null || aliPayBean.getAlipay_trade_app_pay_response() == null) {
                                            handler.post(() -> EventBus.getDefault().post(new WXPayRetBean(false, "支付失败：" + result.get("resultStatus"))));
                                            return;
                                        }
                                        // Only response code 10000 counts as success, and the VIP
                                        // refresh event is posted straight from the pool thread.
                                        if (aliPayBean.getAlipay_trade_app_pay_response().getCode() == 10000) {
                                            isScuuess = true;
                                            EventBus.getDefault().post(new MainRefreshVipGradeEvent());
                                        }
                                        LogUtils.e("支付宝：" + aliPayBean.getAlipay_trade_app_pay_response().getCode());
                                        boolean finalIsScuuess = isScuuess;
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The failure text is built every time, but
                                                // receiveWXPayRetBean shows it only when the success
                                                // flag is false.
                                                WXPayRetBean alipayBean = new WXPayRetBean(finalIsScuuess, "支付失败：" + aliPayBean.getAlipay_trade_app_pay_response().getCode());
                                                EventBus.getDefault().post(alipayBean);
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            };
                            ThreadUtils.getSinglePool().execute(payRunnable);
                        } else {
                            ToastUtils.showShort("" + response.getInfo());
                        }
                    }
                });
    }

    /**
     * Sticky, so the latest BaseEvent of any action, even one posted before this activity
     * subscribed, replaces the stored one; readers check for the "WEBVIEW_OBJECT" action.
     */
    @Subscribe(sticky = true)
    public void receiveWebObjectEvent(BaseEvent receiveWebObjectEvent) {
        try {
            this.receiveWebObjectEvent = receiveWebObjectEvent;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * On success, mUrl becomes the payment-done address with the stored ustoken, which is the
     * exact form the "pay/done?ustoken" check in shouldOverrideUrlLoading looks for; the page is
     * loaded and a sticky refresh event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveWXPayRetBean(WXPayRetBean wxPayRetBean) {
        LogUtils.e("receiveWXPayRetBean");
        if (wxPayRetBean.isScuuess()) {
            mUrl = H5_PAY_DONE + "?ustoken=" + SPUtils.getInstance().getString("ustoken");
            EventBus.getDefault().postSticky(new BaseEvent("MYFragment_REFRESH", null));
            showLoading();
            ToastUtils.showShort("支付成功");
            mWebView.loadUrl(mUrl);
            setTitleTv("支付成功");

        } else {
            ToastUtils.showShort(wxPayRetBean.getMessage());
        }
    }

    /**
     * Payment stops with a toast when the installed WeChat cannot pay; otherwise the response's
     * app id is registered, a PayReq is filled with the timestamp as text and the sign
     * upper-cased, and the request is sent.
     */
    void Pay_wxpay(String aliordid) {
        ArtUtils.obtainAppComponentFromContext(activity).repositoryManager().createRepository(CommonRepository.class).Pay_wxpay(aliordid)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe(disposable -> {
                    showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<Pay_wxpayResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(Pay_wxpayResponse response) {
                        if (response.getStatus() == 1) {
                            boolean checkPay = ShareUtils.checkIsSupportedWeachatPay(ShareUtils.getIWXAPI());
                            if (!checkPay) {
                                ToastUtils.showShort("您暂未安装微信或您的微信版本暂不支持支付功能\n请下载安装最新版本的微信");
                                return;
                            }
                            ShareUtils.getIWXAPI().registerApp(response.getAppid());
                            PayReq request = new PayReq();
                            request.appId = response.getAppid();
                            request.partnerId = response.getPartnerid();
                            request.prepayId = response.getPrepayid();
                            request.packageValue = response.getPackageX();
                            request.nonceStr = response.getNonceStr();
                            request.timeStamp = response.getTimeStamp() + "";
                            String sign = response.getSign();
                            request.sign = sign.toUpperCase();
                            ShareUtils.getIWXAPI().sendReq(request);
                        } else {
                            ToastUtils.showShort("" + response.getInfo());
                        }
                    }
                });
    }

    /**
     * Fetches the share data for the stored token and opens ShareDialog with a six-flag array
     * whose first three entries are true, passing null for the other two optional arguments.
     */
    void My_extCode() {

        ArtUtils.obtainAppComponentFromContext(activity).repositoryManager().createRepository(CommonRepository.class).My_extCode(SPUtils.getInstance().getString("ustoken"))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe(disposable -> {
                    showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<My_extCodeResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(My_extCodeResponse response) {
                        if (response.getStatus() == 1) {
                            My_extCodeResponse.DataBean.ShareBean share = response.getData().getShare();
                            LogUtils.e("数据分享：" + share.toString());
                            ThreadUtils.getSinglePool().execute(new Runnable() {
                                @Override
                                public void run() {

                                    ShareUtils.ShareBean simpleData = new ShareUtils.ShareBean();
                                    simpleData.setType(2);
                                    simpleData.setImage(share.getUrl_pic());
                                    simpleData.setTitle(share.getUrl_title());
                                    simpleData.setContent(share.getUrl_desc());
                                    simpleData.setUrl(share.getUrl());
                                    boolean[] defshowIcon={true,true,true,false,false,false};
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            ShareDialog.share(MyWebViewActivity.this, simpleData,null,defshowIcon,null);
                                        }
                                    });
                                }
                            });
                        } else {
                            ToastUtils.showShort("" + response.getInfo());
                        }
                    }
                });
    }

    /**
     * startMyWebViewActivity passes only title and url; the NewTask variant below adds
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when the caller is not an Activity.
     */
    public static void startMyWebViewActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, MyWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        LogUtils.e("展示：" + url);
        context.startActivity(intent);
    }

    public static void startMyWebViewActivityNewTask(Context context, String title, String url) {
        Intent intent = new Intent(context, MyWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        LogUtils.e("展示：" + url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * aid is concatenated with an empty string, so a null aid arrives in "Web_aid" as the text
     * "null".
     */
    public static void startShareMyWebViewActivity(Context context, String title, String url, String aid, String is_show, String goods_ids, String aid_ids, String IMAGE_URL) {
        Intent intent = new Intent(context, MyWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("IMAGE_URL", IMAGE_URL);
        intent.putExtra("Web_aid", aid + "");
        intent.putExtra("is_show", is_show);
        intent.putExtra("goods_ids", goods_ids);
        intent.putExtra("aid_ids", aid_ids);
        LogUtils.e("分享：" + url);
        context.startActivity(intent);
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_web_view;
    }
}
