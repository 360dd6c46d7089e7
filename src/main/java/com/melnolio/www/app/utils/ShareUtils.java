/*
 * Sends a ShareBean to the target named by its flag. share() fetches any picture on a background
 * thread and posts the result to doShare on the main thread. For FLAG_QQ and FLAG_DINGTALK,
 * doShare saves the picture to the cache and sends it, or else plain text, with an explicit
 * ACTION_SEND intent. Every other flag becomes a WeChat SDK request for an image, a web page or
 * text, sent through one lazily registered IWXAPI. Shared state is the singleton, that IWXAPI and
 * a main-thread Handler. File shares pass ProjectFileUtils content URIs with read-grant flags.
 */
package com.melnolio.www.app.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Sharing to WeChat (through the WeChat SDK), QQ and DingTalk (through the system share sheet of
 * those apps), and files to any app.
 * <p>
 * ShareBean.sceneSessionFlag follows the app's buttons: 1 = WeChat friend, 0 = WeChat Moments,
 * 3 = QQ, 4 = DingTalk. ShareBean.type: 1 = picture (bitmap, or the picture at image), 2 = web page
 * (url, title, content, image as thumbnail); 0 = web page when url is set, else picture, else text.
 */
public class ShareUtils {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String DINGTALK_PACKAGE = "com.alibaba.android.rimet";

    /**
     * Only FLAG_WECHAT_FRIEND maps to a WeChat chat. Through wxScene, 0 and any other value not
     * routed to FLAG_QQ or FLAG_DINGTALK go to the Moments scene.
     */
    public static final int FLAG_WECHAT_MOMENTS = 0;
    public static final int FLAG_WECHAT_FRIEND = 1;
    public static final int FLAG_QQ = 3;
    public static final int FLAG_DINGTALK = 4;

    /**
     * The longest side, in pixels, that thumb() scales a picture down to.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Declared volatile so the double-checked lock in getInstance publishes a fully built object
     * to other threads.
     */
    private static volatile ShareUtils instance;
    private static IWXAPI iwxapi;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static ShareUtils getInstance() {
        if (instance == null) {
            synchronized (ShareUtils.class) {
                if (instance == null) {
                    instance = new ShareUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized, so concurrent first calls create and register only one IWXAPI; later calls
     * return it as is.
     */
    public static synchronized IWXAPI getIWXAPI() {
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(Utils.getApp(), WX_APP_ID, true);
            iwxapi.registerApp(WX_APP_ID);
        }
        return iwxapi;
    }

    /**
     * True when the installed WeChat is new enough for sharing and payment (not installed: false).
     */
    public static boolean checkIsSupportedWeachatPay(IWXAPI api) {
        // A null api counts as unsupported; otherwise the SDK-reported level is compared with a
        // fixed minimum.
        return api != null && api.getWXAppSupportAPI() >= 0x22000001;
    }

    public static String buildTransaction(String type) {
        // A null type yields only the millisecond count.
        return (type == null ? "" : type) + System.currentTimeMillis();
    }

    /** What the share dialog asks of DingTalk. */
    public interface IDDShareApi {
        boolean isDDAppInstalled();
    }

    public static IDDShareApi getiddShareApi(Context context) {
        return new IDDShareApi() {
            @Override
            public boolean isDDAppInstalled() {
                // The check runs on every call, so it reflects the current install state.
                return AmapUtil.isInstallByRead(DINGTALK_PACKAGE);
            }
        };
    }

    /**
     * Downloads a picture; null on failure. Call off the main thread.
     */
    public static Bitmap netPicToBmp(String src) {
        if (TextUtils.isEmpty(src)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            // Anything not starting with "http" (https included) is decoded as a local file path,
            // with no connection opened.
            if (!src.startsWith("http")) {
                return BitmapFactory.decodeFile(src);
            }
            connection = (HttpURLConnection) new URL(src).openConnection();
            // Ten-second connect and read limits bound how long share()'s background thread can
            // wait.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // A connection exists only on the network path, which is why it is checked before
            // disconnect; this runs on both success and failure.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static Bitmap thumb(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        // The scale is capped at 1, so small pictures are not enlarged. A 600×300 picture gets
        // 0.25 and becomes 150×75, while 100×80 stays as it is.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(w, h));
        // Math.max(1, …) keeps a very thin picture from collapsing to zero. A 3000×10 picture gets
        // scale 0.05, so its height of 0.5 becomes 1.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)), true);
    }

    private static int wxScene(int flag) {
        return flag == FLAG_WECHAT_FRIEND ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
    }

    /**
     * Shares a web page to WeChat. scene follows ShareBean.sceneSessionFlag (1 friend, 0 Moments).
     */
    public static void WXWebpageShare(Activity activity, String title, String desc, Bitmap thumb, String url, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        // The thumbnail is optional: a null or zero-sized bitmap leaves the message without one.
        Bitmap thumbBitmap = thumb(thumb);
        if (thumbBitmap != null) {
            msg.setThumbImage(thumbBitmap);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = wxScene(scene);
        getIWXAPI().sendReq(req);
    }

    private static void wxImageShare(Bitmap bitmap, int flag) {
        // The full bitmap travels as the image data, and thumb() supplies the smaller preview
        // separately.
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage(imgObj);
        Bitmap thumbBitmap = thumb(bitmap);
        if (thumbBitmap != null) {
            msg.setThumbImage(thumbBitmap);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = wxScene(flag);
        getIWXAPI().sendReq(req);
    }

    private static void wxTextShare(String text, int flag) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        WXMediaMessage msg = new WXMediaMessage(textObj);
        msg.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = wxScene(flag);
        getIWXAPI().sendReq(req);
    }

    /**
     * Shares bean to the target in bean.sceneSessionFlag. Pictures named by url are fetched on a
     * background thread first; the share itself is started on the main thread.
     */
    public void share(final Activity activity, final ShareBean bean) {
        if (bean == null) {
            return;
        }
        // kind is decided on the calling thread from what the bean holds, not from whether the
        // later download succeeds.
        final int kind = kindOf(bean);
        // Each call starts its own thread, because netPicToBmp blocks on the network and must not
        // run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A bitmap already in the bean wins; the image path is fetched only when there is
                // none. It is fetched for web pages too, as their thumbnail.
                Bitmap picture = bean.getBitmap();
                if (picture == null && !TextUtils.isEmpty(bean.getImage())) {
                    picture = netPicToBmp(bean.getImage());
                }
                final Bitmap pic = picture;
                // Posted back to the main thread because doShare shows toasts and starts
                // activities.
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        doShare(activity, bean, kind, pic);
                    }
                });
            }
        }).start();
    }

    private static int kindOf(ShareBean bean) {
        // An explicit type 1 or 2 is kept as it is. With type 0, a bean with both url and image
        // gives 2, and the picture then becomes the web page thumbnail.
        if (bean.getType() == 1 || bean.getType() == 2) {
            return bean.getType();
        }
        if (!TextUtils.isEmpty(bean.getUrl())) {
            return 2;
        }
        if (bean.getBitmap() != null || !TextUtils.isEmpty(bean.getImage())) {
            return 1;
        }
        return 0;
    }

    private static void doShare(Activity activity, ShareBean bean, int kind, Bitmap picture) {
        int flag = bean.getSceneSessionFlag();
        if (flag == FLAG_QQ || flag == FLAG_DINGTALK) {
            String pkg = flag == FLAG_QQ ? QQ_PACKAGE : DINGTALK_PACKAGE;
            // activity may be null; the app context is then used, and startTo adds NEW_TASK for
            // it.
            Context context = activity != null ? activity : Utils.getApp();
            // Only a picture share with a decoded picture is sent as a file. When saving fails,
            // and for every web page or text share, these targets get the joined text from textOf
            // instead.
            if (kind == 1 && picture != null) {
                File file = saveShareImage(context, picture);
                if (file != null) {
                    sendStream(context, pkg, "image/*", file, bean.getContent());
                    return;
                }
            }
            sendText(context, pkg, textOf(bean));
            return;
        }
        if (kind == 1) {
            // A missing picture ends a picture share with a toast, whereas a web page share still
            // goes out without a thumbnail.
            if (picture == null) {
                ToastUtils.showShort("图片获取失败");
                return;
            }
            wxImageShare(picture, flag);
        } else if (kind == 2) {
            WXWebpageShare(activity, bean.getTitle(), bean.getContent(), picture, bean.getUrl(), flag);
        } else {
            wxTextShare(textOf(bean), flag);
        }
    }

    /**
     * Joins the non-empty title, content and url with newlines: title "A", an empty content and
     * url "u" give "A\nu". If all three are empty or null, the result is "".
     */
    private static String textOf(ShareBean bean) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(bean.getTitle())) sb.append(bean.getTitle());
        if (!TextUtils.isEmpty(bean.getContent())) {
            if (sb.length() > 0) sb.append('\n');
            sb.append(bean.getContent());
        }
        if (!TextUtils.isEmpty(bean.getUrl())) {
            if (sb.length() > 0) sb.append('\n');
            sb.append(bean.getUrl());
        }
        return sb.toString();
    }

    private static File saveShareImage(Context context, Bitmap bitmap) {
        // The external cache dir is used when available and the internal cache dir otherwise. Each
        // share writes a new millisecond-named file into its "share" subfolder.
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "share");
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        // Returns null when saveBitmap reports failure, which makes doShare fall back to text.
        return BitmapUtils.saveBitmap(bitmap, file.getAbsolutePath()) ? file : null;
    }

    private static void sendText(Context context, String pkg, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startTo(context, intent, pkg);
    }

    private static void sendStream(Context context, String pkg, String type, File file, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        // A FileProvider content URI, together with FLAG_GRANT_READ_URI_PERMISSION below, lets the
        // target app read a file it has no path access to.
        intent.putExtra(Intent.EXTRA_STREAM, ProjectFileUtils.getUriForFile(context, file));
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startTo(context, intent, pkg);
    }

    private static void startTo(Context context, Intent intent, String pkg) {
        if (pkg != null) {
            // When a package is given, its absence ends the share with a toast before any intent
            // is fired.
            if (!AmapUtil.isInstallByRead(pkg)) {
                ToastUtils.showShort("未安装对应的应用");
                return;
            }
            intent.setPackage(pkg);
        }
        // Starting an activity from a non-Activity context needs NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Only ActivityNotFoundException is caught and turned into a toast.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("分享失败");
        }
    }

    /**
     * Offers file to any app that takes files (system chooser).
     */
    public static void shareFile(Context context, File file) {
        // A null or deleted file stops the share with a toast, before any URI is built.
        if (file == null || !file.exists()) {
            ToastUtils.showShort("文件不存在");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, ProjectFileUtils.getUriForFile(context, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The read grant sits on the inner intent. NEW_TASK goes on the chooser, because the
        // chooser is what is started.
        Intent chooser = Intent.createChooser(intent, "分享文件");
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * Sends pictures with a text to a WeChat friend (WeChat's own picture share screen).
     */
    public static void shareWechatFriend(Context context, String content, List<File> files) {
        shareImagesToWechat(context, "com.tencent.mm.ui.tools.ShareImgUI", content, files);
    }

    /**
     * Posts pictures with a text to WeChat Moments (WeChat's own Moments share screen).
     */
    public static void shareWechatPengyouQuan(Context context, String content, List<File> files) {
        shareImagesToWechat(context, "com.tencent.mm.ui.tools.ShareToTimeLineUI", content, files);
    }

    private static void shareImagesToWechat(Context context, String activityName, String content, List<File> files) {
        if (!AmapUtil.isInstallByRead(WECHAT_PACKAGE)) {
            ToastUtils.showShort("您暂未安装微信,请下载安装最新版本的微信");
            return;
        }
        // Null or missing files are skipped quietly; the intent is sent even if none remain.
        ArrayList<Uri> uris = new ArrayList<>();
        if (files != null) {
            for (File f : files) {
                if (f != null && f.exists()) {
                    uris.add(ProjectFileUtils.getUriForFile(context, f));
                }
            }
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(WECHAT_PACKAGE, activityName));
        // Exactly one URI uses ACTION_SEND with a single stream. Zero or several use
        // ACTION_SEND_MULTIPLE with the whole list.
        if (uris.size() == 1) {
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType("image/*");
        // The same text, with null turned into "", goes into both the "Kdescription" extra and
        // EXTRA_TEXT.
        intent.putExtra("Kdescription", content == null ? "" : content);
        intent.putExtra(Intent.EXTRA_TEXT, content == null ? "" : content);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("分享失败");
        }
    }

    /**
     * What one share carries. See the class comment for type and sceneSessionFlag.
     */
    public static class ShareBean {
        /**
         * The text fields start as "" but the setters accept null; the sharing code checks them
         * with TextUtils.isEmpty, which treats both alike.
         */
        private String title = "";
        private String content = "";
        private String url = "";
        private String image = "";
        private Bitmap bitmap;
        private int type = 0;
        /**
         * Without a call to setSceneSessionFlag, a share goes to WeChat Moments.
         */
        private int sceneSessionFlag = FLAG_WECHAT_MOMENTS;
        private int sceneSessionType = 0;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getSceneSessionFlag() {
            return sceneSessionFlag;
        }

        public void setSceneSessionFlag(int sceneSessionFlag) {
            this.sceneSessionFlag = sceneSessionFlag;
        }

        public int getSceneSessionType() {
            return sceneSessionType;
        }

        public void setSceneSessionType(int sceneSessionType) {
            this.sceneSessionType = sceneSessionType;
        }
    }
}
