/*
 * Hosts an SDK WebView page whose title bar, right-hand button and back handling change with the
 * loaded URL, and connects that page to native features. initData reads the intent extras, styles
 * the bar for the start URL, configures the WebView and loads the page. The WebViewClient then
 * checks each navigation against URL patterns and maps them to native actions: closing, sharing,
 * logging out, picking and uploading an image, opening other screens or paying. Payment is a
 * chain: getData creates an order, Pay_alipay or Pay_wxpay starts the SDK payment, and a
 * WXPayRetBean event reports the result and loads the payment-done page. The isNeedonRestart flag
 * is shared by these paths and decides whether onRestart reloads the start URL.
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
 * MVP base activity whose presenter is built but not used for requests; every network call here
 * goes straight through CommonRepository, and handleMessage has no case to act on.
 */
public class MyWebViewActivity2 extends BaseActivity<MyWebViewPresenter> implements IView {
    private static final String H5_BACK = "https://api.app.example/h5/back";
    private static final String H5_PAY_DONE = "https://api.app.example/index/pay/done";
    private static final String H5_SHARE = "https://api.app.example/h5/share";

    /**
     * Views injected by ButterKnife from the layout id returned by initView.
     */
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.view_bar)
    LinearLayout viewBar;
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.image_back)
    ImageView imageBack;
    /**
     * Right-hand title button. Its icon, padding and click action are set by the intent flag, then
     * by the start-URL branches in initData, and later by the invite route in the WebViewClient;
     * whichever runs last wins.
     */
    @BindView(R.id.my_webview_activity_right_iv)
    ImageView my_webview_activity_right_iv;

    private String mTitle = "";
    /**
     * Start URL from the intent. onRestart reloads it, receiveWXPayRetBean replaces it with the
     * payment-done URL, and the WebViewClient tests it, not the clicked URL, to decide whether a
     * restart should reload.
     */
    private String mUrl = "";
    /**
     * Filled from the id extra; the admin branch in initData uses a separate local variable with
     * the same name.
     */
    private String id = "";
    private String type = "";
    /**
     * Image URL from the IMAGE_URL extra; only the createTask route reads it, as the image of the
     * article data it posts.
     */
    private String img = "";
    /**
     * Article id from the Web_aid extra; the edit dialog receives it, and the createTask route
     * puts it into the article data.
     */
    public String aid = "";
    public String is_show = "";
    public String goods_ids = "";
    public String aid_ids = "";

    /**
     * Set from the WEBACTIVITY_RIGHT_SHOW extra. When true, the right button opens the article
     * edit dialog unless a start-URL branch below reassigns the button.
     */
    boolean isShowTitleRightIv = false;

    boolean isNeedonRestart = true;//onRestart 时是否重新加载网页

    /**
     * The same object as this, kept so anonymous classes and the payment calls can refer to the
     * activity directly.
     */
    Activity activity;
    /**
     * Created in initData on the main thread, so runnables posted from pool threads run their
     * dialog and event work on the main looper.
     */
    Handler handler;

    /**
     * Returns only the layout id; the base class inflates it, and all view setup waits for
     * initData.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_my_web_view;
    }

    /**
     * Result code set when the page navigates to a releaseOk route, so the caller can tell a
     * finished release from a plain close.
     */
    public static final int finishSuccess = 200;

    /**
     * Reads the extras, styles the title bar, configures the WebView and starts the load. handler
     * and activity are assigned here, so the callbacks that use them depend on this running first.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        handler = new Handler();
        activity = this;
        isNeedonRestart = true;//首先默认 第一次加载页面
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // titleBar pads viewBar below the status bar so the custom title bar is not drawn
        // underneath it.
        ImmersionBar.with(this).titleBar(viewBar).init();
        // Each extra is read inside its own try, so a failure in one read leaves the other extras
        // and the page load unaffected. A missing string extra simply comes back as null.
        try {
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
                    ShowWebEditArticleDialog.showView(MyWebViewActivity2.this, MyWebViewActivity2.this, aid, mUrl);
                }
            });
        } else {
            my_webview_activity_right_iv.setVisibility(View.GONE);
        }

        try {
            mTitle = getIntent().getStringExtra("title");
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
            // If the url extra is missing, mUrl is null and contains throws. The catch below then
            // skips all start-URL styling, including the reTitleBarColor fallback.
            if (mUrl.contains("https://vue.data.example/personnel")) {
                changeTitleBarColor(Color.parseColor("#FD7205"));
                // Admin view of the personnel page: the right button opens the employee editor in
                // modify mode for the id taken from the query string.
                if (mUrl.contains("isadmin=1")) {
                    Uri uri = Uri.parse(mUrl);
                    Set<String> collection = uri.getQueryParameterNames();
                    String id = "";
                    // Walks every query parameter name. The last name accepted by the check below
                    // decides the id, and the id stays empty when no name matches.
                    for (String key : collection) {
                        String keyValue = uri.getQueryParameter(key);
                        if ("id".contains(key)) {
                            id = keyValue;
                        }
                    }
                    my_webview_activity_right_iv.setVisibility(View.VISIBLE);
                    // getDimension returns pixels as a float, and the cast truncates it; for
                    // example, 15.75 becomes a padding of 15 on every side.
                    int dp6 = (int) getResources().getDimension(R.dimen.dp_6);
                    my_webview_activity_right_iv.setPadding(dp6, dp6, dp6, dp6);
                    my_webview_activity_right_iv.setImageResource(R.drawable.ic_setperison);
                    // Copied into an effectively final local so the click listener can capture it.
                    String finalId = id;
                    my_webview_activity_right_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent_edit = new Intent(MyWebViewActivity2.this, DepartmentaddEmployeeActivity.class);
                            intent_edit.putExtra("id", "" + finalId);
                            intent_edit.putExtra("isEditmodifyEmployee_key", true);
                            startActivity(intent_edit);
                        }
                    });
                }
            } else if (mUrl.startsWith("https://view.officeapps.live.com/op/view.aspx?src=")) {
                my_webview_activity_right_iv.setVisibility(View.VISIBLE);
                int dp = (int) getResources().getDimension(R.dimen.dp_8);
                my_webview_activity_right_iv.setPadding(dp, dp, dp, dp);
                my_webview_activity_right_iv.setImageResource(R.drawable.ic_orange_share);
                my_webview_activity_right_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        // When the user comes back from the share flow, the start URL must not
                        // reload, so the next onRestart is told to skip.
                        isNeedonRestart = false;
                        // Target path under the app-specific external files directory. The file
                        // name is built from the current date and time and ends in .xlsx.
                        final String filePath = getExternalFilesDir(null).getAbsolutePath() + "/shareData/示例应用" + TimeUtils.getNowDate() + ProjectDateUtils.getDateType1Str2(System.currentTimeMillis()) + "采集结果.xlsx";
                        // Removing the viewer prefix leaves the direct download URL. The remainder
                        // is used exactly as it appears, with no decoding.
                        String url = mUrl.replace("https://view.officeapps.live.com/op/view.aspx?src=", "");
                        LogUtils.e("下载地址：" + url);
                        // The loading dialog shown above is hidden only in completed, error and
                        // warn; pending, progress and paused leave it showing.
                        FileDownloader.getImpl().create(url)
                                .setPath(filePath)
                                .setListener(new FileDownloadListener() {
                                    @Override
                                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                    }

                                    @Override
                                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                    }

                                    @Override
                                    protected void completed(BaseDownloadTask task) {
                                        hideLoading();
                                        ToastUtils.showShort("下载完成");
                                        File file = new File(filePath);
                                        // Shares the saved file by its path, under a display name
                                        // rebuilt from the clock at completion time.
                                        ProjectFileUtils.ShareFileToWeiXin(filePath, "示例应用" + TimeUtils.getNowDate() + ProjectDateUtils.getDateType1Str2(System.currentTimeMillis()) + "采集结果.xlsx");
                                    }

                                    @Override
                                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                    }

                                    @Override
                                    protected void error(BaseDownloadTask task, Throwable e) {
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
                // Any other start URL gets the default white bar with a black back icon and black
                // title.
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
        setTitleTv(mTitle);
        initWebView();
        try {
            // When an HTML fragment is passed, it is wrapped with a doctype, an html tag and a
            // head that declares UTF-8, and then closed with the html end tag. The fragment itself
            // must supply the rest of the head and the body.
            String htmlContent = getIntent().getStringExtra("WEBCONTENT");
            if (!StringUtils.isEmpty(htmlContent)) {
                //把传入的 html 片段包成完整页面后加载
                StringBuffer bufferHTML = new StringBuffer();
                bufferHTML.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\"> ");
                bufferHTML.append(" \n<html> ");
                bufferHTML.append(" \n    <head> ");
                bufferHTML.append(" \n        <meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"> ");
                bufferHTML.append("" + htmlContent);
                bufferHTML.append("</html>");
                // A null base URL and a null history URL load the markup without an origin page;
                // relative links in the fragment have nothing to resolve against.
                mWebView.loadDataWithBaseURL(null, bufferHTML.toString(), "text/html", "utf-8", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.e("加载url：" + mUrl);
        // Starts the normal page load. Links followed inside the page go through the WebViewClient
        // installed by initWebView.
        mWebView.loadUrl(mUrl);
    }

    /**
     * Every title change in this class goes through here. The text is passed with a limit of 16 to
     * subStrAddEnd before it is shown.
     */
    public void setTitleTv(String titleTv) {
        titleTv = ProjectTextSpanUtils.subStrAddEnd(titleTv, 16);
        textTitle.setText(titleTv);
    }

    /**
     * Returns a FileProvider content URI for an existing file and grants read access on it to the
     * package named in the call; a null or missing file gives null. The authority string has to
     * match a provider the app declares.
     */
    public Uri getFileUri(Context context, File file) {
        if (file != null && file.exists()) {
            Uri uri = FileProvider.getUriForFile(context, "com.melnolio.www.app.MainFileProvider", file);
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
     * Reloads the url extra when the activity returns to the foreground, unless a flow that needs
     * the current page kept has cleared isNeedonRestart. Reading the extra again also discards the
     * payment-done URL that receiveWXPayRetBean stored in mUrl.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            // The flag is not reset here. Once it is cleared, every later restart also skips the
            // reload until an intercepted navigation or initData sets it to true again.
            if (!isNeedonRestart) {
                return;
            }
            LogUtils.e("MyWebViewActivity onRestart");
            LogUtils.e("onRestart 加载url：" + mUrl);
            LogUtils.e("onRestart 加载url  2：" + getIntent().getStringExtra("url"));
            mUrl = getIntent().getStringExtra("url");
            mWebView.loadUrl(mUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public MyWebViewPresenter obtainPresenter() {
        // Builds the presenter from the app component.
        return new MyWebViewPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * Uses the LoadingDialog instance from getInstance. Show and dismiss failures are swallowed,
     * so the request chains that call these methods from doOnSubscribe and doFinally keep running.
     */
    @Override
    public void showLoading() {
        try {
            LoadingDialog.getInstance().setDialog(this, "");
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
        // Rejects a null message before showing it as a snackbar.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            default:
                break;
        }
    }

    /**
     * Destroys the WebView first, then removes every child of the decor view, so the WebView is
     * released before the base class tears the activity down.
     */
    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        super.onDestroy();

    }

    /**
     * 捕捉返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and sent to goBack. Only when goBack throws does the default back
        // handling run.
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
     * Only a successful picture-selection result is handled. The first selected item is uploaded,
     * using its cropped path and falling back to the compressed path when the crop path is empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // 优先取裁剪后的路径，没有则取压缩后的路径
                    LocalMedia image = selectList.get(0);
                    String filePath = image.getCutPath();
                    if (StringUtils.isEmpty(filePath)) {
                        filePath = selectList.get(0).getCompressPath();
                    }
                    upImageFile(filePath);
                    break;
            }
        }
    }

    /**
     * On the pay page, back is handed to the page's show_dialog script instead of navigating.
     * Otherwise it steps back through WebView history, restoring the white bar and the intent
     * title, or it finishes when there is no history. String.valueOf keeps a null current URL from
     * throwing: it becomes the text null and matches nothing.
     */
    void goBack() {
        if (String.valueOf(mWebView.getUrl()).contains("https://api.app.example/index/pay/index")) {
            mWebView.loadUrl("javascript:show_dialog()");
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
            reTitleBarColor();
            LogUtils.e("加载的url：" + mWebView.getUrl());
            setTitleTv(mTitle);
        } else {
            finish();
        }
    }

    /**
     * The title-bar back icon uses the same logic as the hardware back key.
     */
    @OnClick({R.id.image_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                goBack();
                break;
            default:
                break;
        }
    }

    /**
     * Enables scripts, DOM, database and app-cache storage, and geolocation, with storage paths in
     * private app directories. It then installs a chrome client that drives the progress bar and a
     * client that routes navigations to native code.
     */
    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAllowFileAccess(true);//开启文件权限
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(false);//不支持缩放
        webSettings.setBuiltInZoomControls(false);//不启用内置缩放控件
        webSettings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        webSettings.setSupportMultipleWindows(false);//不支持多窗口
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        //开启 Application Cache 功能
        webSettings.setAppCacheEnabled(true);
        //开启 Database 存储API 权限
        webSettings.setDatabaseEnabled(true);
        //开启 DOM storage 功能
        webSettings.setDomStorageEnabled(true);
        // 支持JS功能
        webSettings.setJavaScriptEnabled(true);
        //开启定位
        webSettings.setGeolocationEnabled(true);
        //最大缓存
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        //保存缓存 路径
        String dir = getDir("appcache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(dir);
        //读取存储 数据库 路径
        webSettings.setDatabasePath(getDir("databases", Context.MODE_PRIVATE).getPath());
        //设置geolocation数据库路径
        webSettings.setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE).getPath());
        //插件按需加载
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Lets page media start playing without a user tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        //允许 JS 自动打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Mirrors load progress into the bar and hides the bar once progress passes 90. For
        // example, 91 hides it, while 90 keeps it visible; any later value of 90 or less shows it
        // again.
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
                                    }
        );
        // Decides, for each navigated URL, whether native code takes over. Returning true stops
        // the WebView from loading the URL, and returning false lets it load. Branches are tested
        // in order, so a URL matching an earlier prefix or suffix never reaches a later one.
        // Branches without a return fall through to the title-colour step and return false, so the
        // URL still loads.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every intercepted navigation turns the onRestart reload back on; the mUrl checks
                // below and several branches clear it again.
                isNeedonRestart = true;

                /*自己执行操作跳转新页面*/
                Uri uri = Uri.parse(url);
                Set<String> collection = null;
                try {
                    collection = uri.getQueryParameterNames();/*获取所有参数*/
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When query names cannot be read, the URL is left to the WebView with no routing.
                // For example, an opaque URI such as a mailto: link makes getQueryParameterNames
                // throw.
                if (collection == null) {//可能有错误的情况
                    return false;
                }
                // These three checks read mUrl, the start URL or the payment-done URL set after a
                // successful payment, not the navigated url. They therefore depend on how this
                // page was opened.
                if (mUrl.contains("https://api.app.example/index/pay/index")) {//支付页 不重新加载
                    isNeedonRestart = false;
                }
                if (mUrl.contains("https://api.app.example/index/pay/done?ustoken")) {//支付完成页 不重新加载
                    isNeedonRestart = false;
                }

                if (mUrl.equals("https://api.app.example/h5/share")) {//分享页 不重新加载
                    isNeedonRestart = false;
                }


                // Resets the title to the intent title on every navigation before any branch
                // replaces it.
                setTitleTv("" + mTitle);
                // Locals for the pay route; this type shadows the field of the same name.
                String type = "", pay_type = "";
                LogUtils.e("url : ", url);
                // The close route calls finish but does not return, so execution continues to the
                // colour step and returns false.
                if (url.equals("https://api.app.example/h5/back")) {
                    //关闭当前页面
                    finish();
                } else if (url.equals("https://api.app.example/h5/share")) {//分享app
                    // The share route fetches the share data and opens the dialog, and the WebView
                    // stays on the current page.
                    My_extCode();
                    return true;
                } else if (url.startsWith("https://api.app.example/index/pay/done")) {
                    //跳转到支付成功页
                    setTitleTv("支付成功");
                    // The payment-done route shows the success title and opens the same share flow
                    // as the share route, without loading the URL.
                    My_extCode();
                    return true;
                } else if (url.startsWith("https://api.app.example/h5/close_account")) {//注销账号
                    // Account closing clears the stored token, user id, IM credentials and device
                    // id, and resets two project flags. It then shuts down the IM kit, opens the
                    // start page and finishes.
                    SPUtils.getInstance().put("ustoken", "");
                    SPUtils.getInstance().put("uid", "");
                    SPUtils.getInstance().put("TUIKitAppid", 0);
                    SPUtils.getInstance().put("TUIKitImId", "");
                    SPUtils.getInstance().put("TUIKitSig", "");
                    SPUtils.getInstance().put("DEVICEID", "");
                    ProjectSPUtils.setIsV(false);//置空
                    ProjectSPUtils.setCompany("");//置空
                    TUIKit.unInit();
                    TUIKit.removeIMEventListener(null);
                    StartPageActivity.Companion.startStartPageActivity(activity);
                    finish();
                    return true;
                } else if (url.startsWith("https://api.app.example/index/invite/index")) {//我的 内邀请微信好友
                    // Turns the right button into a share button that reads the latest sticky
                    // BaseEvent. A null event, or a payload of another type, throws and is caught,
                    // so the tap does nothing. This branch does not return, so the URL also loads.
                    my_webview_activity_right_iv.setImageResource(R.drawable.ic_fenxiang);
                    my_webview_activity_right_iv.setVisibility(View.VISIBLE);
                    my_webview_activity_right_iv.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        if ("WEBVIEW_OBJECT".equals(receiveWebObjectEvent.getAction())) {//正常状态
                                            My.InviteUrlShareBean shareBean = ((My.InviteUrlShareBean) receiveWebObjectEvent.getData());
                                            ShareUtils.ShareBean shareBeanNew = new ShareUtils.ShareBean();
                                            shareBeanNew.setTitle(shareBean.getUrl_title());
                                            shareBeanNew.setContent(shareBean.getUrl_desc());
                                            shareBeanNew.setUrl(shareBean.getUrl());
                                            shareBeanNew.setImage(shareBean.getUrl_pic());
                                            ShareDialog.share(activity, shareBeanNew);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                    );
                } else if (url.startsWith("https://api.app.example/h5/invate")) {//邀请微信好友 直接弹出分享
                    // Uses the same share data as the invite button but opens the dialog
                    // immediately. The branch does not return true, so the URL still loads as
                    // well.
                    try {
                        if ("WEBVIEW_OBJECT".equals(receiveWebObjectEvent.getAction())) {//正常状态
                            My.InviteUrlShareBean shareBean = ((My.InviteUrlShareBean) receiveWebObjectEvent.getData());
                            ShareUtils.ShareBean shareBeanNew = new ShareUtils.ShareBean();
                            shareBeanNew.setTitle(shareBean.getUrl_title());
                            shareBeanNew.setContent(shareBean.getUrl_desc());
                            shareBeanNew.setUrl(shareBean.getUrl());
                            shareBeanNew.setImage(shareBean.getUrl_pic());
                            ShareDialog.share(activity, shareBeanNew);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.startsWith("https://api.app.example/h5/withdrawal")) {
                    //提现
                    QianBaoTiXianActivity.Companion.startQianBaoTiXianActivity(activity);
                } else if (url.endsWith("getShare")) {//分享文章
                    // Suffix routes are matched with endsWith, so any URL ending in getShare
                    // starts the share flow, for example a path ending /article/getShare.
                    getShareUrl();
                    return true;
                } else if (url.endsWith("createTask")) {//发布任务
                    // Packs this page's aid, img and title into a sticky event, together with a
                    // sticky task-choice event. The publish screen can read both after it starts,
                    // because sticky events reach subscribers that register later.
                    AdGet.DataBean dataBean = new AdGet.DataBean();
                    dataBean.setId(aid);
                    dataBean.setImg(img);
                    dataBean.setTitle(mTitle);
                    EventBus.getDefault().postSticky(new BaseEvent("ArticleData", dataBean));
                    EventBus.getDefault().postSticky(new PublistTaskActivityChoosePublishTaskEvent());
                    PublishTasksActivity.startPublishTasksActivity(MyWebViewActivity2.this);
                    finish();
                } else if (url.endsWith("releaseOk")) {//发布成功
                    // The caller receives finishSuccess as the result code, with no data intent
                    // attached.
                    setResult(finishSuccess);
                    finish();
                } else if(url.endsWith("iosPopBack")){//刷新市场列表后延时关闭页面
                    // The three refresh events go out immediately, and handler closes the page 500
                    // ms later.
                    EventBus.getDefault().post(new MarketFragmentGoodsRefreshEvent());
                    EventBus.getDefault().post(new MarketFragmentSupplyRefreshEvent());
                    EventBus.getDefault().post(new JuBaoSuccessEvent());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    },500);
                } else if (url.startsWith("https://api.app.example/h5/pay")) {//购买操作 调用支付宝或微信支付
                    // Collects the type and pay_type query values. For example, type=3 and
                    // pay_type=2 give getData("3", "2"), which takes the WeChat branch. A missing
                    // key keeps its empty string.
                    for (String key : collection) {
                        String keyValue = uri.getQueryParameter(key);
                        if ("type".equals(key)) {
                            type = keyValue;
                        }
                        if ("pay_type".equals(key)) {
                            pay_type = keyValue;
                        }
                    }
                    // The result of a payment arrives while this page is in the background, so the
                    // restart must keep the pay page rather than reload the start URL.
                    isNeedonRestart = false;
                    getData(type, pay_type);
                    return true;
                } else if (url.endsWith("uploadImg")) {//上传图片
                    isNeedonRestart = false;//不需要加载
                    // Opens a single-image picker with camera and crop. The result comes back in
                    // onActivityResult under CHOOSE_REQUEST, which uploads the image and passes
                    // its path back to the page.
                    PictureSelector.create(MyWebViewActivity2.this)
                            .openGallery(PictureMimeType.ofImage())
                            .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                            .previewImage(true)// 是否可预览图片
                            .isCamera(true)// 是否显示拍照按钮
                            .enableCrop(true)// 是否裁剪
                            .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                    return true;
                } else if (url.endsWith("payment")) {
                    // Asks the page's getPara function for its data. The WebView delivers the
                    // result as a JSON-encoded string, which goes unchanged to the pay-type
                    // dialog. A successful payment in that dialog posts a sticky refresh event.
                    mWebView.evaluateJavascript("javascript:getPara()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            LogUtils.e("GetPara：" + value);
                            new ShowPayTypeDialog().show(MyWebViewActivity2.this, value, new ShowPayTypeDialogListener() {
                                @Override
                                public void isSuccess(boolean scuuess) {
                                    EventBus.getDefault().postSticky(new BaseEvent("MYFragment_REFRESH", null));
                                }
                            });
                        }
                    });
                    return true;
                } else if (url.contains("form/detail")) {
                    try {
                        for (String key : collection) {
                            String keyValue = uri.getQueryParameter(key);
                            if ("uid".equals(key)) {
                            }
                            if ("isGod".equals(key)) {
                            }
                        }
                        // Reads the customer id from the uid field of getPara's result. An empty
                        // id shows a toast; otherwise the detail screen opens, and the next
                        // restart is told not to reload.
                        view.evaluateJavascript("javascript:getPara()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                try {
                                    LogUtils.e("responseJson:" + value);
                                    String GodId = JsonUtils.getString(value, "uid");
                                    if (StringUtils.isEmpty(GodId)) {
                                        ToastUtils.showShort("获取id信息为空");
                                    } else {
                                        isNeedonRestart = false;
                                        CustomerDetailsActivity.startCustomerDetailsActivity(MyWebViewActivity2.this, GodId);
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
                }

                // Reached only by navigations that no branch consumed with a return. Staff pages
                // get the orange bar and a fixed title, and every other URL goes back to the white
                // bar.
                if (url.contains("https://vue.data.example/staff")) {//员工详情 标题栏改为橙色
                    LogUtils.e("改变颜色");
                    setTitleTv("员工详情");
                    changeTitleBarColor(Color.parseColor("#FD7205"));
                } else {
                    reTitleBarColor();
                }
                // Records the last navigated URL that reached this point before it is handed to
                // the WebView.
                curLoadUrl = url;
                return false;
            }
        });
    }

    /**
     * Ignores white. Any other colour tints the bar and turns the back icon and title white, but
     * the status bar always gets the fixed orange value, whatever colour was passed.
     */
    void changeTitleBarColor(int color) {
        if (color != Color.WHITE) {
            viewBar.setBackgroundColor(color);
            imageBack.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            textTitle.setTextColor(Color.WHITE);
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).barColor("#FD7205").init();
        }
    }

    /**
     * Restores the white bar with a black icon and title; initData, goBack and unrouted non-staff
     * navigations call it.
     */
    void reTitleBarColor() {
        LogUtils.e("改变颜色");
        viewBar.setBackgroundColor(Color.WHITE);
        imageBack.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        textTitle.setTextColor(Color.BLACK);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).barColor("#ffffff").init();
    }

    String curLoadUrl = "";


    /**
     * Uploads the picked file. On status 1 it calls the page's getImage function with the path the
     * server returned; any other status shows the server's info text. Loading is shown on
     * subscribe and hidden in doFinally, so it closes after success, error or the last failed
     * retry.
     */
    void upImageFile(String filePath) {
        ArtUtils.obtainAppComponentFromContext(MyWebViewActivity2.this)
                .repositoryManager()
                .createRepository(CommonRepository.class)
                .upImageFile(new File(filePath))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe(disposable -> showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoading())
                .subscribe(new ErrorHandleSubscriber<UploadImageFile>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(UploadImageFile uploadImageFile) {
                        if (uploadImageFile.getStatus() == 1) {

                            LogUtils.e("当前的url：" + mWebView.getUrl());
                            // URL-encoding keeps quotes and slashes from breaking the script
                            // string. For example, /a b.png becomes %2Fa+b.png, and an apostrophe
                            // becomes %27.
                            String met = "javascript:getImage('" + URLEncoder.encode(uploadImageFile.getPath()) + "')";
                            LogUtils.e("加载出来的图片  met：" + met);
                            mWebView.evaluateJavascript(met, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    LogUtils.e("加载出来的图片：ret:" + value);
                                }
                            });
                        } else {
                            ToastUtils.showShort(uploadImageFile.getInfo());
                        }
                    }
                });
    }

    /**
     * Gson target for the JSON returned by the page's getPara in getShareUrl, so the field names
     * must match the JSON keys. is_show is an int here and is sent to the server as its decimal
     * text.
     */
    class GetPara {
        private List<String> activity_ids;
        private String aid;
        private int is_show;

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

        private List<String> article_ids;
        private List<String> goods_ids;
        private List<String> forms_ids;
    }

    /**
     * Reads getPara from the page, parses it and asks the server for share data. A page returning
     * nothing gives the text null, which Gson turns into a null object, so only a log line is
     * written. On status 1, the share bean is built on a pool thread and the dialog opens on the
     * main thread through handler.
     */
    void getShareUrl() {
        mWebView.evaluateJavascript("javascript:getPara()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogUtils.e("GetPara：" + value);
                GetPara getPara = null;
                try {//文章界面可能返回null;
                    getPara = GsonUtils.fromJson(value, GetPara.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (getPara == null) {
                    LogUtils.e("数据获取失败");
                    return;
                }
                ArtUtils.obtainAppComponentFromContext(MyWebViewActivity2.this)
                        .repositoryManager()
                        .createRepository(CommonRepository.class)
                        .Adgetgetshareurl(getPara.getAid(), getPara.getIs_show() + "", getPara.getGoods_ids(), getPara.getArticle_ids(), getPara.getForms_ids(), getPara.getActivity_ids())
                        .subscribeOn(Schedulers.io())
                        .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                        .doOnSubscribe(disposable -> showLoading())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> hideLoading())
                        .subscribe(new ErrorHandleSubscriber<AdgetgetshareurlResponse>(ArtUtils.obtainAppComponentFromContext(MyWebViewActivity2.this).rxErrorHandler()) {
                            @Override
                            public void onNext(AdgetgetshareurlResponse adgetgetshareurlResponse) {
                                try {
                                    if (adgetgetshareurlResponse.getStatus() == 1) {
                                        AdgetgetshareurlResponse.ShareBean shareBean = adgetgetshareurlResponse.getShare();
                                        LogUtils.e("数据分享：" + shareBean.toString());
                                        ThreadUtils.getSinglePool().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                ShareUtils.ShareBean shareBeanNew = new ShareUtils.ShareBean();
                                                shareBeanNew.setType(2);
                                                shareBeanNew.setImage(shareBean.getShareImg());
                                                shareBeanNew.setTitle(shareBean.getShareTitle());
                                                shareBeanNew.setContent(shareBean.getShareDes());
                                                shareBeanNew.setUrl(shareBean.getShareUrl());
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ShareDialog.share(MyWebViewActivity2.this, shareBeanNew);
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


    /**
     * 创建订单，成功后按支付方式发起支付宝或微信支付
     * productType 商品类型 payType 1 支付宝 2 微信
     */
    void getData(String productType, String payType) {
        // Creates the order, then dispatches on payType: "1" goes to Pay_alipay and "2" to
        // Pay_wxpay. Any other value does nothing after a successful order. The order id from the
        // response is the only data passed on.
        ArtUtils.obtainAppComponentFromContext(activity).repositoryManager()
                .createRepository(CommonRepository.class)
                .Pay_create_order(productType, payType)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe(disposable -> showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoading())
                .subscribe(new ErrorHandleSubscriber<Pay_create_orderResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(Pay_create_orderResponse response) {
                        if (response.getStatus() == 1) {
                            if ("1".equals(payType)) {//支付宝
                                Pay_alipay(response.getOid());
                            } else if ("2".equals(payType)) {//微信支付
                                Pay_wxpay(response.getOid());
                            }
                        } else {
                            ToastUtils.showShort("" + response.getInfo());
                        }
                    }
                });
    }

    /**
     * 支付宝支付
     */
    void Pay_alipay(String oid) {
        // Fetches signed order info for the order id, then runs the Alipay SDK's payV2 on a
        // single-thread pool. That call blocks until the payment UI returns, so it must stay off
        // the main thread.
        ArtUtils.obtainAppComponentFromContext(activity).repositoryManager()
                .createRepository(CommonRepository.class)
                .Pay_alipay(oid)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe(disposable -> showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoading())
                .subscribe(new ErrorHandleSubscriber<Pay_alipayResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(final Pay_alipayResponse response) {
                        if (response.getStatus() == 1) {
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        PayTask alipay = new PayTask(MyWebViewActivity2.this.activity);
                                        String orderInfo = response.getOrder_info();
                                        // payV2's result map holds the trade response JSON under
                                        // the result key; it is parsed into AliPayBean to read the
                                        // response code.
                                        Map<String, String> result = alipay.payV2(orderInfo, true);
                                        boolean payResult = true;
                                        AliPayBean aliPayBean = GsonUtils.fromJson(result.get("result"), AliPayBean.class);
                                        // A missing or unparsable trade response counts as
                                        // failure. It is reported through the same WXPayRetBean
                                        // event that the WeChat path uses.
                                        if (aliPayBean == null || aliPayBean.getAlipay_trade_app_pay_response() == null) {
                                            handler.post(() -> EventBus.getDefault().post(new WXPayRetBean(false, "支付失败")));
                                            return;
                                        }
                                        // Any code other than 10000 is a failure. For example,
                                        // code 123 gives payResult false and the message
                                        // "支付失败：123".
                                        if (aliPayBean.getAlipay_trade_app_pay_response().getCode() != 10000) {
                                            payResult = false;
                                        } else {
                                            // The VIP refresh event is posted from the pool thread
                                            // that ran payV2.
                                            EventBus.getDefault().post(new MainRefreshVipGradeEvent());
                                        }
                                        LogUtils.e("支付宝：" + aliPayBean.getAlipay_trade_app_pay_response().getCode());
                                        boolean finalIsScuuess = payResult;
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The failure text is built even on success, and
                                                // receiveWXPayRetBean does not show it in that case.
                                                WXPayRetBean wxPayRetBean = new WXPayRetBean(finalIsScuuess, "支付失败：" + aliPayBean.getAlipay_trade_app_pay_response().getCode());
                                                EventBus.getDefault().post(wxPayRetBean);
                                            }
                                        });
                                    } catch (Exception e) {
                                        // An exception in this runnable is only printed, so no
                                        // result event is posted.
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
     * Holds the latest BaseEvent received, whatever its action; the invite routes act on it only
     * when the action is WEBVIEW_OBJECT.
     */
    BaseEvent receiveWebObjectEvent;

    /**
     * As a sticky subscriber, it also receives the most recent sticky BaseEvent when registration
     * happens, so data posted before this page opened is still seen. While registered, sticky
     * BaseEvents posted by this class, such as ArticleData, replace the field as well.
     */
    @Subscribe(sticky = true)
    public void receiveWebObjectEvent(BaseEvent baseEvent) {
        try {
            receiveWebObjectEvent = baseEvent;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveWXPayRetBean(WXPayRetBean wxPayRetBean) {
        // Receives results from both payment paths on the main thread. Because success stores the
        // payment-done URL in mUrl, later navigations see it in the WebViewClient's mUrl checks
        // and clear the restart reload.
        LogUtils.e("receiveWXPayRetBean");
        if (wxPayRetBean.isScuuess()) {
            // The token is appended unchanged. For example, a stored token abc ends the URL with
            // ustoken=abc, and a missing token gives an empty value.
            mUrl = "https://api.app.example/index/pay/done?ustoken=" + SPUtils.getInstance().getString("ustoken");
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
     * 微信支付
     */
    void Pay_wxpay(String oid) {
        // Fetches the prepay parameters. If the installed client supports payment, it registers
        // the returned app id and sends a PayReq built from those parameters. Nothing here reports
        // the outcome; receiveWXPayRetBean handles WXPayRetBean events.
        ArtUtils.obtainAppComponentFromContext(activity).repositoryManager()
                .createRepository(CommonRepository.class)
                .Pay_wxpay(oid)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe(disposable -> showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoading())
                .subscribe(new ErrorHandleSubscriber<Pay_wxpayResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(Pay_wxpayResponse pay_wxpayResponse) {
                        if (pay_wxpayResponse.getStatus() == 1) {
                            if (!ShareUtils.checkIsSupportedWeachatPay(ShareUtils.getIWXAPI())) {
                                ToastUtils.showShort("您暂未安装微信或您的微信版本暂不支持支付功能\n请下载安装最新版本的微信");
                            } else {
                                ShareUtils.getIWXAPI().registerApp(pay_wxpayResponse.getAppid());
                                PayReq req = new PayReq();
                                req.appId = pay_wxpayResponse.getAppid();
                                req.partnerId = pay_wxpayResponse.getPartnerid();
                                req.prepayId = pay_wxpayResponse.getPrepayid();
                                req.packageValue = pay_wxpayResponse.getPackageX();
                                req.nonceStr = pay_wxpayResponse.getNonceStr();
                                // The timestamp is sent as text made from the response value.
                                req.timeStamp = "" + pay_wxpayResponse.getTimeStamp();
                                // The signature is upper-cased before sending, so a null sign
                                // throws inside onNext.
                                req.sign = pay_wxpayResponse.getSign().toUpperCase();
                                ShareUtils.getIWXAPI().sendReq(req);
                            }
                        } else {
                            ToastUtils.showShort("" + pay_wxpayResponse.getInfo());
                        }
                    }
                });
    }

    /**
     * 获取 分享的链接与内容 公共API
     */
    void My_extCode() {
        // Fetches the share data for the stored token. The share dialog then gets a six-entry flag
        // array with only the first three entries set, and null for the other arguments.
        ArtUtils.obtainAppComponentFromContext(activity).repositoryManager()
                .createRepository(CommonRepository.class)
                .My_extCode(SPUtils.getInstance().getString("ustoken"))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe(disposable -> showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoading())
                .subscribe(new ErrorHandleSubscriber<My_extCodeResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(My_extCodeResponse response) {
                        if (response.getStatus() == 1) {
                            My_extCodeResponse.DataBean.ShareBean shareBean = response.getData().getShare();
                            LogUtils.e("数据分享：" + shareBean.toString());
                            ThreadUtils.getSinglePool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    ShareUtils.ShareBean shareBeanNew = new ShareUtils.ShareBean();
                                    // Builds the share bean on a pool thread, then posts the
                                    // dialog call through handler so that it runs on the main
                                    // thread.
                                    shareBeanNew.setType(2);
                                    shareBeanNew.setImage(shareBean.getUrl_pic());
                                    shareBeanNew.setTitle(shareBean.getUrl_title());
                                    shareBeanNew.setContent(shareBean.getUrl_desc());
                                    shareBeanNew.setUrl(shareBean.getUrl());
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ShareDialog.share(MyWebViewActivity2.this, shareBeanNew, null, new boolean[]{true, true, true, false, false, false}, null);
                                        }
                                    });
                                }
                            });
                        } else ToastUtils.showShort("" + response.getInfo());
                    }
                });
    }

    /**
     * Minimal launcher that passes only title and url, so the right button stays hidden and the
     * share fields stay null.
     */
    public static void startMyWebViewActivity(@NonNull Context context, String title, String url) {
        Intent intent = new Intent(context, MyWebViewActivity2.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        LogUtils.e("展示：" + url);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this launch work from a context that is not an activity, such as
     * the application or a service.
     */
    public static void startMyWebViewActivityNewTask(@NonNull Context context, String title, String url) {
        Intent intent = new Intent(context, MyWebViewActivity2.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        LogUtils.e("展示：" + url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Carries the extras for the share page. Web_aid is concatenated into text, so a null id
     * arrives as the string "null", while the other missing values arrive as null.
     */
    public static void startShareMyWebViewActivity(@NonNull Context context, String title, String url, String Web_aid, String is_show,
                                                   String goods_ids, String aid_ids, String IMAGE_URL) {
        Intent intent = new Intent(context, MyWebViewActivity2.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("IMAGE_URL", IMAGE_URL);
        intent.putExtra("Web_aid", "" + Web_aid);
        intent.putExtra("is_show", is_show);
        intent.putExtra("goods_ids", goods_ids);
        intent.putExtra("aid_ids", aid_ids);
        LogUtils.e("分享：" + url);
        context.startActivity(intent);
    }
}
