/* Stand-in for RxErrorHandler (me.jessyan:rxerrorhandler, not served here): an Observer whose errors go to the RxErrorHandler; subclasses give onNext. */
package me.jessyan.rxerrorhandler.handler;

import android.util.Log;

import androidx.annotation.Nullable;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public abstract class ErrorHandleSubscriber<T> implements Observer<T> {
    private final RxErrorHandler mHandler;

    public ErrorHandleSubscriber(RxErrorHandler rxErrorHandler) {
        this.mHandler = rxErrorHandler;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    /** Declared @Nullable so that Kotlin overrides may take the item as nullable or not. */
    @Override
    public abstract void onNext(@Nullable T t);

    @Override
    public void onError(Throwable t) {
        if (mHandler != null) {
            mHandler.handleError(t);
        } else {
            Log.w("ErrorHandleSubscriber", "request failed", t);
        }
    }
}
