/* Stand-in for RxErrorHandler (me.jessyan:rxerrorhandler, not served here): an Observer whose errors go to the RxErrorHandler; subclasses give onNext. */
package me.jessyan.rxerrorhandler.handler;

import android.util.Log;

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

    /** Left unannotated: Kotlin reads Observer's @NonNull here, so the item is non-null even for a T? argument. */
    @Override
    public abstract void onNext(T t);

    @Override
    public void onError(Throwable t) {
        if (mHandler != null) {
            mHandler.handleError(t);
        } else {
            Log.w("ErrorHandleSubscriber", "request failed", t);
        }
    }
}
