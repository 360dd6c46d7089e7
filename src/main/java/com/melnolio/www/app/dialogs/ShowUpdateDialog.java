/*
 * Builds an app-update dialog from a version response, showing its title, feature line and intro
 * text, with an upgrade button and a cancel action. Pressing upgrade deletes any earlier APK at
 * the target path, downloads the response's APK URL there while showing percentage progress on the
 * button, then hands the file to the system installer. The host activity is finished after a
 * completed or failed download and whenever the dialog reports dismissal, so closing the dialog
 * also closes the screen behind it. Cancel is refused with a toast when the response marks the
 * upgrade mandatory.
 */
package com.melnolio.www.app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cloud.progressbar.ProgressButton;
import com.melnolio.www.R;
import com.melnolio.www.app.net.response.PubVersionResponse;
import com.melnolio.www.app.utils.StringPrintUtilsKt;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class ShowUpdateDialog {
    CustomViewDialog customViewDialog;
    View view;
    private Context context;

    public ShowUpdateDialog(Activity context, PubVersionResponse response, ShowUpdateDialogCallBack callBack) {
        this.context = context;
        // Fallback location at the root of shared external storage, used only when the
        // app-specific directory lookup throws.
        final String localPathDir = Environment.getExternalStorageDirectory() + "/yunzhishuju.apk";
        String finalLocalPath = localPathDir;
        try {
            // getExternalFilesDir can return null when external storage is unavailable; the
            // resulting NullPointerException is caught below and the shared-storage path is kept
            // instead.
            finalLocalPath = context.getExternalFilesDir(null).getAbsolutePath() + "/yunzhishuju.apk";
        } catch (Exception ex) {
            ex.printStackTrace();
            finalLocalPath = localPathDir;
        }
        view = LayoutInflater.from(context).inflate(R.layout.dialog_shengji, null);
        final ProgressButton buttonShengJi = view.findViewById(R.id.buttonShengJi);
        // Copied into an effectively final local so the click listener and the download callbacks
        // can capture it.
        final String localPath = finalLocalPath;
        view.findViewById(R.id.CancleTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An upStatus of 1 makes the upgrade mandatory: cancelling only shows a toast and
                // leaves the dialog open. Any other value reports the decline through the
                // callback.
                if (response.getUpStatus() == 1) {
                    ToastUtils.showShort("必须升级才能继续使用");
                } else {
                    callBack.noUpdate();
                }
            }
        });
        TextView dialog_shengji_version_title_tv = view.findViewById(R.id.dialog_shengji_version_title_tv);
        TextView dialog_shengji_version_tv = view.findViewById(R.id.dialog_shengji_version_tv);
        TextView contentMessageTv = view.findViewById(R.id.contentMessageTv);
        dialog_shengji_version_tv.setText(StringPrintUtilsKt.printNoNull("新版本：" + response.getFeature()));
        dialog_shengji_version_title_tv.setText(StringPrintUtilsKt.printNoNull(response.getTitle()));
        contentMessageTv.setText(StringPrintUtilsKt.printNoNull(response.getIntro()));


        // Lets a long intro scroll inside its TextView instead of being clipped.
        contentMessageTv.setMovementMethod(ScrollingMovementMethod.getInstance());

        // The button's range is 0 to 100 so the download percentage below can be passed in
        // directly.
        buttonShengJi.setMaxProgress(100);
        buttonShengJi.setMinProgress(0);
        buttonShengJi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the bar so a repeated click starts again from zero.
                buttonShengJi.setProgress(0);

                //先判断文件是否存在，如果存在就删除
                File file = new File(localPath);
                // Removing a previous download first keeps a stale or partial APK from being
                // installed. A failure here is only logged, and the download still proceeds.
                try {
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                FileDownloader.getImpl().create(response.getApkurl())
                        .setPath(localPath)
                        .setListener(new FileDownloadLargeFileListener() {
                            @Override
                            protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                            }

                            @Override
                            protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                                // Skips updates while the total size is unknown, which also avoids
                                // dividing by zero.
                                if (totalBytes <= 0) {
                                    return;
                                }
                                // Integer percentage of bytes received. For example, 512 of 2048
                                // bytes gives 51200 / 2048 = 25.
                                int progress = (int) (soFarBytes * 100 / totalBytes);
                                // 100 is left for completed, so the button ends on the finish text
                                // rather than on a percentage.
                                if (progress < 100) {
                                    buttonShengJi.setProgress(progress);
                                    buttonShengJi.setText(progress + "%");
                                }
                            }

                            @Override
                            protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                            }

                            @Override
                            protected void completed(BaseDownloadTask task) {
                                buttonShengJi.setProgress(100);
                                buttonShengJi.setText("完成");
                                ToastUtils.showShort("下载完成");
                                // If launching the installer throws, the user is told the file's
                                // path so it can be installed by hand.
                                try {
                                    installApk(context, localPath);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    ToastUtils.showShort("请自行到对应目录下安装apk：" + localPath);
                                }
                                // The activity is finished whether or not the installer could be
                                // launched.
                                context.finish();
                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                                ToastUtils.showShort("下载出错");
                                // A failed download also closes the activity, so the user has to
                                // reopen it to try again.
                                context.finish();
                            }

                            @Override
                            protected void warn(BaseDownloadTask task) {

                            }
                        })
                        .start();
            }
        });

        customViewDialog = new CustomViewDialog();
        customViewDialog.setMCallBack(new CustomViewDialog.CallBack() {
            @Override
            public void dismiss() {
                // Whenever the dialog reports dismissal, the host activity is finished too.
                context.finish();
            }
        });
        customViewDialog.setShowView(view);
    }

    public void show(FragmentManager manager) {
        customViewDialog.show(manager, "ShowImageViewDialog");
    }

    public void dismiss() {
        if (customViewDialog != null) {
            customViewDialog.dismiss();
        }
    }

    /**
     * Opens the system package installer on the APK at filePath, using an ACTION_VIEW intent with
     * the APK MIME type.
     */
    public static void installApk(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        LogUtils.e("安装路径==" + filePath);
        // From Android N onward a raw file URI cannot be handed to another app. The file is
        // therefore exposed through the app's FileProvider authority, and the installer is granted
        // temporary read access. getUriForFile throws if that provider's configured paths do not
        // cover filePath.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, "com.melnolio.www.app.MainFileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Older versions accept a plain file URI. NEW_TASK lets the intent start even when the
            // context is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Implemented by the caller to learn that the user declined an optional upgrade.
     */
    public interface ShowUpdateDialogCallBack {
        void noUpdate();
    }
}
