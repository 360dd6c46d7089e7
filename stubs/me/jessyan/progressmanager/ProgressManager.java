/* Stand-in for ProgressManager (me.jessyan:progressmanager, not served here): listeners per URL, and an OkHttp interceptor (added to the app's Retrofit client) that reports the upload progress of requests to those URLs. */
package me.jessyan.progressmanager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.progressmanager.body.ProgressRequestBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ProgressManager {
    private static volatile ProgressManager sInstance;

    private final Map<String, List<ProgressListener>> mRequestListeners = new HashMap<>();
    private final Interceptor mInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(wrapRequestBody(chain.request()));
        }
    };

    private ProgressManager() {
    }

    public static ProgressManager getInstance() {
        if (sInstance == null) {
            synchronized (ProgressManager.class) {
                if (sInstance == null) {
                    sInstance = new ProgressManager();
                }
            }
        }
        return sInstance;
    }

    /** Watches the uploads of requests to this URL (compared with and without the query). */
    public synchronized void addRequestListener(String url, ProgressListener listener) {
        if (url == null || listener == null) {
            throw new NullPointerException("url and listener are required");
        }
        List<ProgressListener> listeners = mRequestListeners.get(url);
        if (listeners == null) {
            listeners = new ArrayList<>();
            mRequestListeners.put(url, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** The interceptor to add to an OkHttpClient. */
    public Interceptor interceptor() {
        return mInterceptor;
    }

    /** Returns the request with a progress-reporting body when its URL is watched, else the request itself. */
    public Request wrapRequestBody(Request request) {
        if (request == null || request.body() == null) {
            return request;
        }
        List<ProgressListener> listeners = listenersFor(request.url());
        if (listeners.isEmpty()) {
            return request;
        }
        return request.newBuilder()
                .method(request.method(), new ProgressRequestBody(request.body(), listeners))
                .build();
    }

    private synchronized List<ProgressListener> listenersFor(HttpUrl url) {
        List<ProgressListener> found = new ArrayList<>();
        String full = url.toString();
        String noQuery = url.newBuilder().query(null).build().toString();
        List<ProgressListener> a = mRequestListeners.get(full);
        if (a != null) {
            found.addAll(a);
        }
        if (!noQuery.equals(full)) {
            List<ProgressListener> b = mRequestListeners.get(noQuery);
            if (b != null) {
                found.addAll(b);
            }
        }
        return found;
    }
}
