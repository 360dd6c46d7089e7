/* Stand-in for MVPArt (me.jessyan:art, not served here): the app's hook on every HTTP request and response of the Retrofit client. */
package me.jessyan.art.http;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface GlobalHttpHandler {

    /** Called with the response body as text (empty for non-text bodies); returns the response to hand on. */
    Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response);

    /** Called before the request goes out; returns the request to send. */
    Request onHttpRequestBefore(Interceptor.Chain chain, Request request);
}
