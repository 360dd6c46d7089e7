package com.melnolio.www.app.dialogs;

import android.app.Activity;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.R;
import com.melnolio.www.app.utils.BitmapUtils;
import com.melnolio.www.app.utils.ClipboardUtils;
import com.melnolio.www.app.utils.ProjectFileUtils;
import com.melnolio.www.app.utils.ShareUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom share sheet. Each button writes a scene flag onto the caller's ShareBean before handing
 * it to ShareUtils.
 */
public class ShareDialog {

    /**
     * 默认支持显示的分享SDK
     */
    public static boolean[] defshowIcon = new boolean[]{true, true, false, false, false,false};


    /**
     * Index order is WeChat friend, Moments, QQ, DingTalk, save to album, SMS. The array is
     * shared, so changing an element changes the default for every later call.
     */
    public static void share(final Activity context, final ShareUtils.ShareBean shareBean) {
        share(context, shareBean, null, defshowIcon, null);
    }

    public static void share(final Activity context, final ShareUtils.ShareBean shareBean, final ImageView iv_share) {
        share(context, shareBean, iv_share, defshowIcon, null);
    }


    /**
     * 判断微信是否支持微信支付
     */
    public static boolean checkIsSupportedWeachatPay(IWXAPI mWxApi) {
        // Used below as the WeChat availability check before either WeChat share.
        if (mWxApi.getWXAppSupportAPI() >= 0x22000001) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * showIcon must hold at least six entries, or the lookups below throw.
     */
    public static void share(final Activity context, final ShareUtils.ShareBean shareBean, final ImageView iv_share, boolean[] showIcon, DisDialogCallBack disDialogCallBack) {
        final DisDialogCallBack mDisDialogCallBack = disDialogCallBack;

        View dialog_shengji = LayoutInflater.from(context).inflate(R.layout.dianlog_share_new, null);
        final BottomDialog mBottomDialog = new BottomDialog(context, 0) {
            @Override
            public View buildView() {
                return dialog_shengji;
            }
        };
        // Hiding a button only changes visibility. Its listener is still attached below.
        dialog_shengji.findViewById(R.id.layout_wechat).setVisibility(showIcon[0] ? View.VISIBLE : View.GONE);
        dialog_shengji.findViewById(R.id.layout_friends).setVisibility(showIcon[1] ? View.VISIBLE : View.GONE);
        dialog_shengji.findViewById(R.id.qq).setVisibility(showIcon[2] ? View.VISIBLE : View.GONE);
        dialog_shengji.findViewById(R.id.dingding).setVisibility(showIcon[3] ? View.VISIBLE : View.GONE);
        dialog_shengji.findViewById(R.id.save).setVisibility(showIcon[4] ? View.VISIBLE : View.GONE);
        dialog_shengji.findViewById(R.id.sms).setVisibility(showIcon[5] ? View.VISIBLE : View.GONE);
        // Cancel is the only path that reports false to the callback.
        View emptyView = dialog_shengji.findViewById(R.id.textViewCancle);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomDialog.disDialog();
                if (mDisDialogCallBack != null)
                    mDisDialogCallBack.disDialog(false);

            }
        });
        //点击微信好友
        dialog_shengji.findViewById(R.id.layout_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ShareDialog.checkIsSupportedWeachatPay(ShareUtils.getIWXAPI())) {
                    Toast.makeText(context, "您暂未安装微信,请下载安装最新版本的微信", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The flag stays on the caller's bean after the dialog closes. 1 is used for the
                // friend button and 0 for Moments.
                shareBean.setSceneSessionFlag(1);
                ShareUtils.getInstance().share(context, shareBean);
                mBottomDialog.disDialog();
                if (mDisDialogCallBack != null)
                    mDisDialogCallBack.disDialog(true);

            }
        });
        //点击微信朋友圈
        dialog_shengji.findViewById(R.id.layout_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ShareDialog.checkIsSupportedWeachatPay(ShareUtils.getIWXAPI())) {
                    Toast.makeText(context, "您暂未安装微信,请下载安装最新版本的微信", Toast.LENGTH_SHORT).show();
                    return;
                }
                shareBean.setSceneSessionFlag(0);
                ShareUtils.getInstance().share(context, shareBean);
                mBottomDialog.disDialog();
                if (mDisDialogCallBack != null)
                    mDisDialogCallBack.disDialog(true);

            }
        });
        //点击QQ分享
        dialog_shengji.findViewById(R.id.qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike WeChat and DingTalk, QQ is shared without an install check.
                shareBean.setSceneSessionFlag(3);
                ShareUtils.getInstance().share(context, shareBean);
                mBottomDialog.disDialog();
                if (mDisDialogCallBack != null) {
                    mDisDialogCallBack.disDialog(true);
                }
            }
        });
        //点击钉钉分享
        dialog_shengji.findViewById(R.id.dingding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ShareUtils.getiddShareApi(context).isDDAppInstalled()) {
                    Toast.makeText(context, "您暂未安装钉钉，请下载安装最新版本的钉钉", Toast.LENGTH_SHORT).show();
                    return;
                }
                shareBean.setSceneSessionFlag(4);
                ShareUtils.getInstance().share(context, shareBean);
                mBottomDialog.disDialog();
                if (mDisDialogCallBack != null)
                    mDisDialogCallBack.disDialog(true);
            }
        });
        //保存本地相册
        dialog_shengji.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The millisecond timestamp in the file name gives each save a new file under
                // DCIM/Camera.
                String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
                        Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + System.currentTimeMillis() + ".png";
                boolean issave = BitmapUtils.saveBitmap(shareBean.getBitmap(), savePath);
                // On failure the dialog stays open and the callback is not called.
                if (issave) {
                    ToastUtils.showShort("保存成功:" + savePath);
                    mBottomDialog.disDialog();
                    //扫描单个文件，通知System让相册加载本地生成的图片
                    List<File> list = new ArrayList<>();
                    list.add(new File(savePath));
                    // Scanning makes the new image show up in the system gallery.
                    ProjectFileUtils.scannerFile(context, savePath, list);
                    if (mDisDialogCallBack != null)
                        mDisDialogCallBack.disDialog(true);
                } else {
                    ToastUtils.showShort("保存失败");
                }

            }
        });
        dialog_shengji.findViewById(R.id.sms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // SMS only copies the text. The sheet stays open and nothing is sent.
                ClipboardUtils.copyText(shareBean.getContent());
                ToastUtils.showShort("邀请内容已复制，请去发短信给对方");

                if (mDisDialogCallBack != null)
                    mDisDialogCallBack.disDialog(true);

            }
        });
        // Shown only after every listener is attached.
        mBottomDialog.bottomDialogShow();

    }


    public interface DisDialogCallBack {
        public void disDialog(boolean share_success);
    }
}
