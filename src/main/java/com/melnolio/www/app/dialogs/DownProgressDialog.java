/*
 * Downloads a file from a URL while showing its progress on a button inside a CustomViewDialog.
 * The constructor builds the view and wraps it in the dialog. It also starts the download right
 * away, so show only puts the dialog on screen. The download listener updates the button
 * percentage and reports completion or error through ShowUpdateDialogCallBack. Cancelling and, by
 * default, dismissing the dialog both finish the owning activity.
 */
package com.melnolio.www.app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cloud.progressbar.ProgressButton;
import com.melnolio.www.R;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class DownProgressDialog {


    public interface ShowUpdateDialogCallBack {
        void downFileSuccess(DownProgressDialog dialogBase, File file);

        void downFileErr(DownProgressDialog dialogBase, String txt);
    }

    /**
     * Only title and url are read here: the title labels the dialog and the url is both the
     * download source and the file-name source.
     */
    public static class ProgressDialogBean {
        public String title = "下载中";
        public String url;
        public int start, end;
    }

    /**
     * When true, any dismissal of the CustomViewDialog also finishes the activity passed to the
     * constructor.
     */
    public boolean isNeedFinish = true;

    View view;
    ProgressButton buttonShengJi;
    CustomViewDialog customViewDialog;
    private Context context;
    /**
     * Holds the id that start() returns, so the cancel button can pause this exact task.
     */
    private int downloadId;

    public DownProgressDialog(Activity context, ProgressDialogBean progressDialogBean, ShowUpdateDialogCallBack callBack) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_downfile_progress, null);
        TextView title = view.findViewById(R.id.title);
        buttonShengJi = view.findViewById(R.id.buttonShengJi);
        TextView textClose = view.findViewById(R.id.textClose);
        buttonShengJi.setProgress(0);
        title.setText(progressDialogBean.title);
        // Cancel acts only when a callback was given. It pauses the task, reports "取消" as an
        // error, and finishes the activity.
        view.findViewById(R.id.textClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    FileDownloader.getImpl().pause(downloadId);
                    callBack.downFileErr(DownProgressDialog.this, "取消");
                    context.finish();
                }
            }
        });
        customViewDialog = new CustomViewDialog();
        customViewDialog.setMCallBack(new CustomViewDialog.CallBack() {
            @Override
            public void dismiss() {
                if (isNeedFinish)
                    context.finish();
            }
        });
        customViewDialog.setShowView(view);
        // The target folder is Camera under the external DCIM directory. mkdir creates only the
        // last level, so it fails if DCIM itself is missing.
        File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        Uri uri = Uri.parse(progressDialogBean.url);
        uri.getLastPathSegment();
        // The saved name is "tempVideo" plus the URL's last path segment; for example, a URL
        // ending in /clip.mp4 is saved as tempVideoclip.mp4.
        File downVideoFile = new File(appDir.getAbsolutePath() + "/tempVideo" + uri.getLastPathSegment());
        //=================下载视频========================

        LogUtils.e("下载地址：" + progressDialogBean.url);
        LogUtils.e("下载路径：" + downVideoFile.getAbsolutePath());

        downloadId = FileDownloader.getImpl().create(progressDialogBean.url).setPath(downVideoFile.getAbsolutePath()).setListener(new FileDownloadLargeFileListener() {
            @Override
            protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                // The percentage is computed in long arithmetic so large files don't overflow: 512
                // of 2048 bytes gives 25. A total of zero or less shows 0.
                int progress = totalBytes > 0 ? (int) (soFarBytes * 100 / totalBytes) : 0;
                // The progress callback never shows 100; only completed sets 100 and the "完成"
                // label.
                if (progress < 100) {
                    buttonShengJi.setProgress(progress);
                    buttonShengJi.setText(progress + "%");
                }
                LogUtils.e("进度：" + progress);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                buttonShengJi.setProgress(100);
                buttonShengJi.setText("完成");
                ToastUtils.showShort("下载完成");
                // callBack is not null-checked here or in error, so a null callback throws when
                // the download ends.
                callBack.downFileSuccess(DownProgressDialog.this, downVideoFile);
            }

            @Override
            protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                ToastUtils.showShort("下载出错");
                callBack.downFileErr(DownProgressDialog.this, "下载出错");
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        }).start();
    }

    /**
     * The dialog is added to the manager under the tag "ShowImageViewDialog".
     */
    public void show(FragmentManager manager) {
        customViewDialog.show(manager, "ShowImageViewDialog");
    }

    public void dismiss() {
        if (customViewDialog != null) {
            customViewDialog.dismiss();
        }
    }
}
