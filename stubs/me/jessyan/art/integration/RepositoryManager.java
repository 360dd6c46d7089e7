/* Stand-in for MVPArt (me.jessyan:art, not served here): creates and caches repositories and Retrofit services over one OkHttp client. */
package me.jessyan.art.integration;

import com.google.gson.Gson;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RepositoryManager implements IRepositoryManager {
    private final String mBaseUrl;
    private final OkHttpClient mOkHttpClient;
    private final Gson mGson;
    private Retrofit mRetrofit;
    private final Map<Class<?>, Object> mRepositoryCache = new HashMap<>();
    private final Map<Class<?>, Object> mServiceCache = new HashMap<>();

    public RepositoryManager(String baseUrl, OkHttpClient okHttpClient, Gson gson) {
        this.mBaseUrl = baseUrl;
        this.mOkHttpClient = okHttpClient;
        this.mGson = gson;
    }

    /** Builds the repository through its (IRepositoryManager) constructor (or a no-arg one) once, then reuses it. */
    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T extends IModel> T createRepository(Class<T> repository) {
        // Both caches here are unbounded HashMaps that never evict. MVPArt keeps repositories and
        // services in size-limited LRU caches.
        Object cached = mRepositoryCache.get(repository);
        if (cached != null) {
            return (T) cached;
        }
        T created;
        try {
            Constructor<T> ctor;
            try {
                ctor = repository.getDeclaredConstructor(IRepositoryManager.class);
                ctor.setAccessible(true);
                created = ctor.newInstance(this);
            } catch (NoSuchMethodException e) {
                // The fallback to a no-arg constructor belongs to this stub. MVPArt looks only for
                // a constructor taking IRepositoryManager and throws when there is none.
                ctor = repository.getDeclaredConstructor();
                ctor.setAccessible(true);
                created = ctor.newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create repository " + repository.getName(), e);
        }
        mRepositoryCache.put(repository, created);
        return created;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> T createRetrofitService(Class<T> service) {
        Object cached = mServiceCache.get(service);
        if (cached == null) {
            cached = retrofit().create(service);
            mServiceCache.put(service, cached);
        }
        return (T) cached;
    }

    public synchronized Retrofit retrofit() {
        if (mRetrofit == null) {
            if (mBaseUrl == null || mBaseUrl.isEmpty()) {
                throw new IllegalStateException("No base URL: give one with GlobalConfigModule.Builder.baseurl(..)");
            }
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(mBaseUrl)
                    .client(mOkHttpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(mGson))
                    .build();
        }
        return mRetrofit;
    }
}
