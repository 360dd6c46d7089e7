/* Stand-in for RxErrorHandler (me.jessyan:rxerrorhandler, not served here): the app's reaction to a failed request; given through GlobalConfigModule. */
package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;

public interface ResponseErrorListener {

    void handleResponseError(Context context, Throwable t);
}
