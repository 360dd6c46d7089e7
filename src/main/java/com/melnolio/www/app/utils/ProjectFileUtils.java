package com.melnolio.www.app.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Gallery scan of saved files, and sending a file to WeChat.
 */
public class ProjectFileUtils {
    /** Authority of app.MainFileProvider. */
    public static final String FILE_PROVIDER_AUTHORITY = "com.melnolio.www.app.MainFileProvider";
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * Asks the media scanner to index files (or, when files is null or empty, the file or folder at
     * path), so saved pictures show up in the gallery.
     */
    public static void scannerFile(Context context, String path, List<File> files) {
        List<String> paths = new ArrayList<>();
        if (files != null) {
            for (File f : files) {
                if (f != null) {
                    paths.add(f.getAbsolutePath());
                }
            }
        }
        if (paths.isEmpty() && path != null) {
            File target = new File(path);
            File[] children = target.isDirectory() ? target.listFiles() : null;
            if (children != null) {
                for (File f : children) {
                    if (f.isFile()) {
                        paths.add(f.getAbsolutePath());
                    }
                }
            } else {
                paths.add(target.getAbsolutePath());
            }
        }
        if (paths.isEmpty()) {
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths.toArray(new String[0]), null, null);
    }

    /**
     * Content uri for a file of this app, through app.MainFileProvider.
     */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
    }

    /**
     * Sends the file at filePath to WeChat's chat picker; title is the subject shown with it.
     */
    public static void ShareFileToWeiXin(String filePath, String title) {
        Context context = Utils.getApp();
        File file = new File(filePath);
        if (!file.exists()) {
            ToastUtils.showShort("文件不存在");
            return;
        }
        if (!AmapUtil.isInstallByRead(WECHAT_PACKAGE)) {
            ToastUtils.showShort("您暂未安装微信,请下载安装最新版本的微信");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, getUriForFile(context, file));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.setPackage(WECHAT_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("分享失败");
        }
    }
}
