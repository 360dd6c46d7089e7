/* Stand-in for MVPArt (me.jessyan:art, not served here): the app-wide objects (repository manager over one OkHttp/Retrofit client, error handler, image loader), built once from GlobalConfigModule. */
package me.jessyan.art.di.component;

import android.app.Application;

import com.google.gson.Gson;

import me.jessyan.art.di.module.GlobalConfigModule;
import me.jessyan.art.http.imageloader.ImageLoader;
import me.jessyan.art.http.log.RequestInterceptor;
import me.jessyan.art.integration.AppManager;
import me.jessyan.art.integration.RepositoryManager;
import me.jessyan.art.mvp.IRepositoryManager;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.OkHttpClient;

/**
 * Unlike MVPArt, where AppComponent is a Dagger component interface, this is a plain class that
 * builds its objects in its constructor.
 */
public class AppComponent {
    private final Application mApplication;
    private final OkHttpClient mOkHttpClient;
    private final Gson mGson;
    private final RepositoryManager mRepositoryManager;
    private final RxErrorHandler mRxErrorHandler;
    private final ImageLoader mImageLoader;

    public AppComponent(Application application, GlobalConfigModule config) {
        this.mApplication = application;
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (config.getGlobalHttpHandler() != null) {
            client.addInterceptor(new RequestInterceptor(config.getGlobalHttpHandler()));
        }
        client.addInterceptor(ProgressManager.getInstance().interceptor());
        this.mOkHttpClient = client.build();
        this.mGson = new Gson();
        this.mRepositoryManager = new RepositoryManager(config.getBaseUrl(), mOkHttpClient, mGson);
        this.mRxErrorHandler = new RxErrorHandler(application, config.getResponseErrorListener());
        this.mImageLoader = new ImageLoader(config.getImageLoaderStrategy());
    }

    public Application application() {
        return mApplication;
    }

    public AppManager appManager() {
        return AppManager.getAppManager();
    }

    public IRepositoryManager repositoryManager() {
        return mRepositoryManager;
    }

    public RxErrorHandler rxErrorHandler() {
        return mRxErrorHandler;
    }

    public ImageLoader imageLoader() {
        return mImageLoader;
    }

    public OkHttpClient okHttpClient() {
        return mOkHttpClient;
    }

    public Gson gson() {
        return mGson;
    }
}
