/*
 * Adds common fields to every outgoing request and inspects every response of the app's HTTP
 * layer. Before a request, if the application flags it, a plain client first fetches start-up data
 * and the server version, storing "did" and possibly showing an update dialog; then GET queries or
 * POST form bodies get login, device and version fields plus a smsKey header, and forms also get
 * an MD5 sign. After a response, the body is parsed as CurJson: status 2 shows a VIP dialog over
 * ActivityLifecycleCallbacksImpl.curActivity on the main thread, and status 3 toasts and restarts
 * the app. If parsing fails, the request's url, headers and body are reported. State is shared
 * through SPUtils keys (ustoken, DEVICEID, did, uid, IS_AGREE), the application's re-fetch flag
 * and the current activity.
 */
package com.melnolio.www.app;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.R;
import com.melnolio.www.app.base.MyApplication;
import com.melnolio.www.app.dialogs.ShowUpdateDialog;
import com.melnolio.www.app.net.response.PubVersionResponse;
import com.melnolio.www.app.utils.DeviceUtils;
import com.melnolio.www.app.utils.MD5Util;
import com.melnolio.www.app.utils.MacAdressUtils;
import com.melnolio.www.app.utils.ProjectSPUtils;
import com.melnolio.www.app.utils.ProjectUtils;
import com.melnolio.www.app.utils.ReStartApp;
import com.melnolio.www.mvp.model.entity.CurJson;
import com.melnolio.www.mvp.model.entity.PubStart;
import com.melnolio.www.mvp.ui.activity.MainActivity;
import com.melnolio.www.mvp.model.api.Api;
import com.melnolio.www.mvp.ui.activity.MyWebViewActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.art.http.GlobalHttpHandler;
import me.jessyan.art.http.log.RequestInterceptor;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GlobalHttpHandlerImpl implements GlobalHttpHandler {
    /**
     * Used for the restart, version name, MAC lookup and error reporting.
     */
    private Context context;

    public GlobalHttpHandlerImpl(Context context) {
        this.context = context;
    }

    /**
     * 拿到每一次http请求的结果, 根据 status 弹出vip认证提示或处理异地登录,
     * 解析失败时上报请求信息
     *
     * @param httpResult 服务器返回的结果
     * @param chain
     * @param response
     * @return
     */
    @Override
    public Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response) {
        // Logs the url together with the raw body text before anything is parsed.
        LogUtils.e("response.request().url()    " + response.request().url() + "    httpResult", httpResult);
        try {
            // A body that is not JSON of this shape throws here and goes to the reporting catch
            // below. Statuses other than 2 and 3 fall through, and the response is returned either
            // way.
            CurJson curJson = GsonUtils.fromJson(httpResult, CurJson.class);
            if (curJson != null) {
                if (curJson.getStatus() == 2) {
                    String info = "请先申请vip认证";
                    String title = "提示";
                    // The defaults stay only if a getter throws; a null returned by the server
                    // replaces them.
                    try {
                        info=curJson.getInfo();
                        title=curJson.getTitle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String finalTitle = title;
                    String finalInfo = info;
                    // This method runs on the network thread, so all dialog work is posted to the
                    // main looper. The effectively final copies are what the anonymous Runnable
                    // captures.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Uses whichever activity is current when the Runnable runs; if
                                // that fails, the catch below shows the info as a toast instead.
                                MaterialDialog dialog = new MaterialDialog(ActivityLifecycleCallbacksImpl.curActivity, MaterialDialog.getDEFAULT_BEHAVIOR());
                                DialogCustomViewExtKt.customView(dialog, R.layout.dialog_upgrade_vip,
                                        null, false, true,
                                        false, false);
                                View view = DialogCustomViewExtKt.getCustomView(dialog);
                                TextView titleTV = view.findViewById(R.id.title);
                                TextView messageTV = view.findViewById(R.id.message);
                                titleTV.setText(finalTitle);
                                messageTV.setText(finalInfo);
                                view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Opens the url from the response in a web view started as
                                        // a new task.
                                        MyWebViewActivity.startMyWebViewActivityNewTask(ActivityLifecycleCallbacksImpl.curActivity, "vip认证", curJson.getUrl());
                                    }
                                });
                                view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Cancel finishes the current activity, except when it is
                                        // null or MainActivity.
                                        if (ActivityLifecycleCallbacksImpl.curActivity != null
                                                && !(ActivityLifecycleCallbacksImpl.curActivity instanceof MainActivity)) {
                                            ActivityLifecycleCallbacksImpl.curActivity.finish();
                                        }
                                    }
                                });
                                dialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    // The "" prefix turns a null info into the text "null" rather
                                    // than failing.
                                    ToastUtils.showShort("" + finalInfo);
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                            }
                        }
                    });
                } else if (curJson.getStatus() == 3) {
                    String info = "该账号已在其他设备登录";
                    try {
                        info = curJson.getInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // For status 3 the user sees the message first, then the body is closed and
                    // the app is restarted through the stored context.
                    ToastUtils.showLong("" + info);
                    response.body().close();
                    ReStartApp.reStart(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            String body = "";
            try {
                // If parsing the request parameters fails too, the report still goes out with an
                // empty body.
                body = RequestInterceptor.parseParams(response.request());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            Map<String, String> params = new HashMap<>();
            params.put("url", response.request().url().toString());
            params.put("headers", response.request().headers().toString());
            params.put("body", body);
            params.put("platform", "android");
            params.put("version", DeviceUtils.getVersionName(context));
            ProjectUtils.putErrorMessage(context, params);
        }
        // The same response object is returned in every branch.
        return response;
    }


    /**
     * 在请求服务器之前拿到request, 统一添加公共参数、header和签名
     *
     * @param chain
     * @param request
     * @return
     */
    @Override
    public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
        // Outer guard: a failure in the start-up or version calls never stops the original request
        // from being decorated and sent.
        try {
            // 需要时重新获取启动数据并检查版本更新
            synchronized (GlobalHttpHandlerImpl.class) {
            if (MyApplication.Companion.instance().isNeedReGetStartPageData()) {
                try {
                    // A new OkHttpClient has no interceptors, so these two calls do not pass back
                    // through this handler.
                    OkHttpClient client = new OkHttpClient();
                    // mid is the hardware MAC only when IS_AGREE is non-zero; otherwise it is sent
                    // empty.
                    FormBody formBody = new FormBody.Builder()
                            .add("deviceId", "" + PushServiceFactory.getCloudPushService().getDeviceId())
                            .add("mid", "" + (SPUtils.getInstance().getInt("IS_AGREE", 0) != 0 ? MacAdressUtils.getMacFromHardware(MyApplication.Companion.instance()) : ""))
                            .add("lng", "")
                            .add("lat", "")
                            .add("intro", "model=" + Build.MODEL + "sdk=" + Build.VERSION.SDK)
                            .add("isFirst", "" + SPUtils.getInstance().getString("isFirst", "0"))
                            .add("company_id", "" + ProjectSPUtils.getCompany())
                            .build();
                    Request startRequest = new Request.Builder()
                            .url(Api.domain() + "/app/v211203/pub/start")
                            .post(formBody)
                            .addHeader("mid", SPUtils.getInstance().getInt("IS_AGREE", 0) != 0 ? MacAdressUtils.getMacFromHardware(MyApplication.Companion.instance()) : "")
                            .addHeader("platform", "android")
                            .addHeader("version", "" + AppUtils.getAppVersionCode())
                            .addHeader("loginType", "1")
                            .build();
                    // A synchronous call that blocks the current request's thread until the server
                    // answers.
                    String startJson = client.newCall(startRequest).execute().body().string();
                    LogUtils.e("start:" + startJson);
                    PubStart pubStart = GsonUtils.fromJson(startJson, PubStart.class);
                    // Stored "did" is what the POST branch later adds to every form body.
                    SPUtils.getInstance().put("did", "" + pubStart.getDid());
                    int versionCode = DeviceUtils.getVersionCode(MyApplication.Companion.instance());
                    FormBody versionForm = new FormBody.Builder()
                            .add("code", "" + versionCode)
                            .build();
                    Request versionRequest = new Request.Builder()
                            .url(Api.domain() + "/app/v211203/pub/version")
                            .post(versionForm)
                            .addHeader("mid", SPUtils.getInstance().getInt("IS_AGREE", 0) != 0 ? MacAdressUtils.getMacFromHardware(context) : "")
                            .addHeader("platform", "android")
                            .addHeader("version", "" + AppUtils.getAppVersionCode())
                            .addHeader("loginType", "1")
                            .build();
                    String versionJson = client.newCall(versionRequest).execute().body().string();
                    LogUtils.e("version:" + versionJson);
                    PubVersionResponse pubVersionResponse = GsonUtils.fromJson(versionJson, PubVersionResponse.class);
                    // An update is offered only when the server code is numerically greater and
                    // upStatus is 1. For example, server "12" against local 11 with upStatus 1
                    // shows the dialog, while "11" does not. A non-numeric version throws
                    // NumberFormatException, which is caught below and leaves the flag set.
                    if (Integer.parseInt(pubVersionResponse.getVersion()) > versionCode && pubVersionResponse.getUpStatus() == 1) {
                        LogUtils.e("有最新版本，请退出app重新检测版本升级");
                        ToastUtils.showShort("有最新版本，请退出app重新检测版本升级");
                        // Waits two seconds with the toast on screen before the dialog is built.
                        Thread.sleep(2000);
                        ShowUpdateDialog showUpdateDialog = new ShowUpdateDialog(ActivityLifecycleCallbacksImpl.curActivity, pubVersionResponse, () -> {});
                        // The cast requires the current activity to be a FragmentActivity;
                        // otherwise the exception skips clearing the flag.
                        showUpdateDialog.show(((FragmentActivity) ActivityLifecycleCallbacksImpl.curActivity).getSupportFragmentManager());
                        MyApplication.Companion.instance().setNeedReGetStartPageData(false);
                        // The request then continues below and gets the common parameters,
                        // smsKey header and signature.
                    } else {
                        MyApplication.Companion.instance().setNeedReGetStartPageData(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = request.method();
        LogUtils.e("httpResult", "method:" + method);
        // Token, device id and mid are read fresh on every request, so a login or consent change
        // applies to the next call.
        String ustoken = SPUtils.getInstance().getString("ustoken", "");
        String deviceId = SPUtils.getInstance().getString("DEVICEID", "");
        String mid = SPUtils.getInstance().getInt("IS_AGREE", 0) != 0 ? MacAdressUtils.getMacFromHardware(context) : "";
        // Only GET and POST are changed; other methods, and POST bodies that are not forms, are
        // returned as they came in.
        if ("GET".equals(method)) {
            // addQueryParameter appends, so a key already present in the url appears twice.
            HttpUrl httpUrl = request.url()
                    .newBuilder()
                    .addQueryParameter("loginType", "1")
                    .addQueryParameter("platform", "android")
                    .addQueryParameter("ustoken","" + ustoken)
                    .addQueryParameter("mid", "" + mid)
                    .addQueryParameter("deviceId","" + deviceId)
                    .addQueryParameter("version", ""+ AppUtils.getAppVersionCode())
                    .build();
            // A smsKey is computed per request from MD5Util's time-based value.
            request = request.newBuilder().addHeader("smsKey", MD5Util.getMD5Time()).url(httpUrl).build();
            if(request.url().toString().contains("/Article/getMp")){
                LogUtils.e("GET 延长链路时间");
                // For getMp the request is rebuilt from the chain's original request with the same
                // url and a fresh smsKey. The chain is set to 60-second connect and read timeouts.
                request=chain.withConnectTimeout(60,TimeUnit.SECONDS)
                        .withReadTimeout(60,TimeUnit.SECONDS)
                        .request()
                        .newBuilder()
                        .addHeader("smsKey", MD5Util.getMD5Time())
                        .url(httpUrl)
                        .build();
            }
        } else if ("POST".equals(method)) {
            if (request.body() instanceof FormBody) {
                // Existing fields are copied in order, so the common fields always come after the
                // caller's own ones.
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                FormBody formBody = (FormBody) request.body();
                for (int i = 0; i < formBody.size(); i++) {
                    bodyBuilder.add(formBody.name(i), formBody.value(i));
                }
                bodyBuilder.add("loginType", "1");
                String did = SPUtils.getInstance().getString("did", "");
                // did and ustoken are added only when non-empty; mid is always added, even when
                // empty.
                if (!StringUtils.isEmpty(did)) {
                    bodyBuilder.add("did", did);
                }
                if (!StringUtils.isEmpty(ustoken)) {
                    bodyBuilder.add("ustoken", ustoken);
                }
                bodyBuilder.add("mid", "" + mid);
                bodyBuilder.add("platform", "android");
                bodyBuilder.add("version", "" + AppUtils.getAppVersionCode());
                bodyBuilder.add("uid", "" + SPUtils.getInstance().getString("uid"));
                // The sign covers every field added so far. sign itself and deviceId come after
                // it, so moving a field across this line changes what the server must verify.
                String sign = MD5Util.getSign(bodyBuilder.build());
                bodyBuilder.add("sign", sign);
                bodyBuilder.add("deviceId","" + deviceId);
                FormBody build = bodyBuilder.build();
                // The POST body is replaced by the rebuilt form with a fresh smsKey header.
                request = request.newBuilder().addHeader("smsKey", MD5Util.getMD5Time()).post(build).build();
                if(request.url().toString().contains("/Article/getMp")){
                    LogUtils.e("POST 延长链路时间");
                    // Same 60-second handling as the GET branch, reusing the already signed form.
                    request=chain.withConnectTimeout(60,TimeUnit.SECONDS)
                            .withReadTimeout(60,TimeUnit.SECONDS)
                            .request()
                            .newBuilder()
                            .addHeader("smsKey", MD5Util.getMD5Time())
                            .post(build)
                            .build();
                }
            }
        }
        return request;
    }
}
