package com.melnolio.www.app.utils;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.melnolio.www.app.Constant;
import com.melnolio.www.app.net.response.IndexindexResponse;
import com.melnolio.www.mvp.model.CommonRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Loads the home (index/index) data before the main screen opens. The answer is kept in
 * firstIndexindexResponse so the home tab can show it without asking again.
 */
public class NetDataUtils {

    public interface NetDataBack<T> {
        void getNetData(T data);
    }

    /** The last preloaded index data; HomeFragment uses it once and clears it. */
    public static IndexindexResponse firstIndexindexResponse;

    /**
     * Requests index/index with the stored token and calls back on the main thread: with the
     * response when it arrives (status 1 responses are also kept), or with null when the request
     * fails, so the caller can still move on.
     */
    public static void indexindex(Context context, final NetDataBack<IndexindexResponse> netDataBack) {
        String token = "" + SPUtils.getInstance().getString("ustoken");
        ArtUtils.obtainAppComponentFromContext(context)
                .repositoryManager()
                .createRepository(CommonRepository.class)
                .Indexindex(token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<IndexindexResponse>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    @Override
                    public void onNext(IndexindexResponse response) {
                        if (response != null && response.getStatus() == 1) {
                            firstIndexindexResponse = response;
                        }
                        if (netDataBack != null) {
                            netDataBack.getNetData(response);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (netDataBack != null) {
                            netDataBack.getNetData(null);
                        }
                    }
                });
    }
}
