/*
 * A WebSocket client that shows each received text message as a short toast and does nothing on
 * open, close or error. Instances come either from the lazy singleton accessor or from the public
 * URI constructor.
 */
package com.melnolio.www.mvp.ui;

import android.content.Context;

import com.tencent.qcloud.ugckit.utils.ToastUtil;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class MyWebSocketClient extends WebSocketClient {
    private Context mContext;
    private static MyWebSocketClient mInstance;
    private MyWebSocketClient (Context context, String serverUri) {
        super(URI.create(serverUri));
        mContext = context;

    }

    /**
     * Double-checked lazy creation. After the first call, later calls return the same instance and
     * ignore their context and URI arguments. The second null check inside the lock stops two
     * threads that both saw null from building two clients.
     */
    public static MyWebSocketClient getInstance(Context context, String serverUri){
        if (null == mInstance){
            synchronized (MyWebSocketClient.class){
                if (null == mInstance){
                    mInstance = new MyWebSocketClient(context, serverUri);
                }
            }
        }
        return mInstance;
    }

    public MyWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {

    }

    @Override
    public void onMessage(String message) {
        ToastUtil.toastShortMessage(message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {

    }

    @Override
    public void onError(Exception ex) {

    }
}
