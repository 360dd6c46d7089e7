/*
 * Streams a Retrofit response body to a file in 8 KB chunks on the calling thread, so network
 * reads happen wherever it is called. The listener gets onStart first, then onProgress only when
 * the whole-number percentage changes, then onFinish with the absolute path or onFail with a
 * message. A missing response or body fails before any file is opened.
 */
package com.melnolio.www.app.utils;

import com.melnolio.www.app.net.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Writes a downloaded body to a file, reporting start, percent progress, then the path or a
 * failure message. Runs on the calling thread.
 */
public class DownLoadFileUtils {

    public static void writeResponseToDisk(String path, Response<ResponseBody> response, DownloadListener downloadListener) {
        downloadListener.onStart();
        ResponseBody body = response == null ? null : response.body();
        if (body == null) {
            downloadListener.onFail("下载失败");
            return;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; if the folder can't be made, the FileOutputStream
            // below throws and onFail is reported.
            parent.mkdirs();
        }
        // contentLength is -1 when the size is unknown; then no progress is reported, only start
        // and finish.
        long total = body.contentLength();
        InputStream is = null;
        OutputStream os = null;
        try {
            is = body.byteStream();
            os = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            long current = 0;
            int lastProgress = -1;
            int len;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
                current += len;
                if (total > 0) {
                    // The product is computed in long before dividing, so large files don't
                    // overflow; 5,000 of 20,000 bytes gives 25. Comparing with lastProgress limits
                    // the calls to at most 101, however many chunks arrive.
                    int progress = (int) (current * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        downloadListener.onProgress(progress);
                    }
                }
            }
            os.flush();
            downloadListener.onFinish(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            downloadListener.onFail("文件写入失败");
        } finally {
            try {
                if (is != null) is.close();
                if (os != null) os.close();
            } catch (Exception ignored) {
            }
            // The body is closed even when closing the streams throws, which releases the HTTP
            // connection.
            body.close();
        }
    }
}
