/* Stand-in for MVPArt (me.jessyan:art, not served here): the OkHttp interceptor that runs the app's GlobalHttpHandler, plus parseParams (a request's body or query as text). */
package me.jessyan.art.http.log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;

import me.jessyan.art.http.GlobalHttpHandler;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public class RequestInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final GlobalHttpHandler mHandler;

    public RequestInterceptor(GlobalHttpHandler handler) {
        this.mHandler = handler;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (mHandler != null) {
            request = mHandler.onHttpRequestBefore(chain, request);
        }
        // This stub only runs the handler hooks. MVPArt's interceptor also logs each request and
        // response, and it decodes compressed bodies before handing the text on.
        Response response = chain.proceed(request);
        if (mHandler == null) {
            return response;
        }
        String result = "";
        ResponseBody body = response.body();
        if (body != null && isText(body.contentType())) {
            result = response.peekBody(Long.MAX_VALUE).string();
        }
        return mHandler.onHttpResultResponse(result, chain, response);
    }

    /** The request body as text (URL-decoded for text bodies; a size note for binary ones), or the decoded query when there is no body. */
    public static String parseParams(Request request) throws UnsupportedEncodingException {
        RequestBody body = request.body();
        // With no body, this stub returns the decoded URL query. MVPArt's parseParams returns an
        // empty string here.
        if (body == null) {
            String query = request.url().encodedQuery();
            return query == null ? "" : decode(query, UTF8);
        }
        Buffer buffer = new Buffer();
        try {
            body.writeTo(buffer);
        } catch (IOException e) {
            return "";
        }
        MediaType contentType = body.contentType();
        Charset charset = UTF8;
        if (contentType != null && contentType.charset(UTF8) != null) {
            charset = contentType.charset(UTF8);
        }
        if (contentType != null && !isText(contentType)) {
            return "[" + contentType + " body, " + buffer.size() + " bytes]";
        }
        return decode(buffer.readString(charset), charset);
    }

    private static String decode(String text, Charset charset) throws UnsupportedEncodingException {
        try {
            return URLDecoder.decode(text, charset.name());
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    static boolean isText(MediaType type) {
        if (type == null) {
            return true;
        }
        if ("text".equals(type.type())) {
            return true;
        }
        String sub = type.subtype() == null ? "" : type.subtype().toLowerCase();
        return sub.contains("json") || sub.contains("xml") || sub.contains("x-www-form-urlencoded")
                || sub.contains("plain") || sub.contains("html") || sub.contains("javascript");
    }
}
