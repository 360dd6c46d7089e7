/* Stand-in for ProgressManager (me.jessyan:progressmanager, not served here): a request body that counts the bytes written and reports them to listeners on the main thread. */
package me.jessyan.progressmanager.body;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.List;

import me.jessyan.progressmanager.ProgressListener;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Unlike ProgressManager's ProgressRequestBody, which takes a Handler and a refresh time from its
 * caller, this stub always posts to the main looper and reports at most once per 150 ms. It also
 * reports when the written bytes reach the content length.
 */
public class ProgressRequestBody extends RequestBody {
    private static final long REFRESH_MS = 150;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static long sNextId = 1;

    private final RequestBody mDelegate;
    private final List<ProgressListener> mListeners;

    public ProgressRequestBody(RequestBody delegate, List<ProgressListener> listeners) {
        this.mDelegate = delegate;
        this.mListeners = listeners;
    }

    @Override
    public MediaType contentType() {
        return mDelegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mDelegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long id = nextId();
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long written;
            long lastReport;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                long now = SystemClock.elapsedRealtime();
                if (now - lastReport >= REFRESH_MS || (total > 0 && written >= total)) {
                    lastReport = now;
                    report(new ProgressInfo(id, written, total, false));
                }
            }
        });
        try {
            mDelegate.writeTo(counting);
            counting.flush();
        } catch (IOException | RuntimeException e) {
            final Exception error = e;
            for (final ProgressListener listener : mListeners) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(id, error);
                    }
                });
            }
            throw e;
        }
        report(new ProgressInfo(id, total > 0 ? total : 0, total, true));
    }

    private void report(final ProgressInfo info) {
        for (final ProgressListener listener : mListeners) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(info);
                }
            });
        }
    }

    private static synchronized long nextId() {
        return sNextId++;
    }
}
