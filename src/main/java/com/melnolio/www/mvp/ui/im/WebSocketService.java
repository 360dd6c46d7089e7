/*
 * Keeps one WebSocket connection alive for as long as the service lives, and exposes it to bound
 * clients through a Binder. onCreate builds the client, connects it and starts a heartbeat loop.
 * In that loop a posted runnable and WebSocketHandler hand control back and forth on the main
 * looper, reconnecting whenever the socket reports closed. Incoming text goes to SocketBinder,
 * which forwards it to the SocketCallBack set last. Outgoing text goes through the binder's send
 * methods, which log and drop the message unless the socket is open. onDestroy clears pending
 * handler work and then closes the socket.
 */
package com.melnolio.www.mvp.ui.im;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.melnolio.www.mvp.model.entity.WsMsgSend;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketService extends Service {

    private static final String TAG = WebSocketClient.class.getSimpleName();

    /**
     * Created once in initWebSocket; reconnect() reuses this same instance instead of building a
     * new client.
     */
    WebSocketClient mChatSocketClient = null;
    private final URI mURI = URI.create("wss://ws.im-service.example/?token=YOUR_WS_TOKEN");
    /**
     * The same binder instance is returned to every bind, so all bound clients share one callback
     * slot.
     */
    private final SocketBinder mSocketBinder = new SocketBinder();
    /**
     * The only message code handleMessage acts on; any other code goes straight to the base
     * Handler.
     */
    private final static int WEB_SOCKET_HEART_BERT = 0x01;
    private Handler mHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // Bound to the main looper, so heartbeat runnables and messages run on the UI thread,
        // while socket callbacks run on the client's own thread.
        mHandler = new WebSocketHandler(getMainLooper());
        initWebSocket();
    }

    private void initWebSocket() {
        mChatSocketClient = new WebSocketClient(mURI) {
            @Override
            public void onOpen(ServerHandshake handshakedata) {
                Log.e(TAG, "onOpen: ");
            }

            @Override
            public void onMessage(String message) {
                Log.e(TAG, "mChatSocketClient onMessage: " + message);
                // This runs on the client's own thread, not the main thread. A message that
                // arrives before a callback is set is dropped.
                mSocketBinder.onMessage(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                Log.e(TAG, "onClose: close");

            }

            @Override
            public void onError(Exception ex) {
                Log.e(TAG, "onError: " + ex.getMessage());
            }
        };
        // connect() returns without waiting for the handshake, so a failed first attempt is only
        // noticed by the heartbeat check about 5 seconds later.
        mChatSocketClient.connect();
        webSocketHeartBeat();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mSocketBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e(TAG, "onUnbind: ");
        if (mChatSocketClient != null) {
            mChatSocketClient.close();
        }
        return super.onUnbind(intent);

    }

    @Override
    public void onDestroy() {
        // A null token removes every pending runnable and message, which ends the heartbeat cycle
        // before the socket is closed.
        mHandler.removeCallbacksAndMessages(null);
        if (mChatSocketClient != null) {
            mChatSocketClient.close();
        }
        super.onDestroy();
    }

    // Checks the connection every 5 seconds; the handler message schedules the next check
    private void webSocketHeartBeat() {
        Log.d(TAG, "webSocketHeartBeat: ");
        // Runs on the main looper after 5000 ms. If it reconnects, the reconnect schedules the next
        // check; otherwise it queues a heartbeat message, so the handler checks the socket again and
        // the cycle keeps going.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mChatSocketClient.isClosed()) {
                    reconnectWebSocket();
                } else {
                    Message message = new Message();
                    message.what = WEB_SOCKET_HEART_BERT;
                    mHandler.sendMessage(message);
                }
            }
        }, 5000);

    }

    private void reconnectWebSocket() {
        Log.d(TAG, "reconnectWebSocket: ");
        if (mChatSocketClient != null) {
            mChatSocketClient.reconnect();
        } else {
            Log.e(TAG, "reconnectWebSocket: mChatSocketClient is null");
        }
        // The next check comes 5000 ms after the reconnect call; if the socket is still closed
        // then, handleMessage reconnects again, so retries repeat every 5 seconds.
        Message message = new Message();
        message.what = WEB_SOCKET_HEART_BERT;
        mHandler.sendMessageDelayed(message, 5000);

    }

    class WebSocketHandler extends Handler {
        public WebSocketHandler(Looper looper) {
            super(looper);
        }

        public WebSocketHandler(Looper looper, Callback callback) {
            super(looper, callback);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WEB_SOCKET_HEART_BERT:
                    Log.d(TAG, "handleMessage: WEB_SOCKET_HEART_BERT");
                    // Example with an open socket: the runnable fires after 5 s and sends a
                    // message at once, and this branch posts the next runnable, so the socket is
                    // checked about every 5 seconds.
                    if (mChatSocketClient != null && mChatSocketClient.isClosed()) {
                        reconnectWebSocket();
                    } else {
                        webSocketHeartBeat();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    public interface SocketCallBack {
        void onMessage(String message);
    }

    public class SocketBinder extends Binder {
        private SocketCallBack mSocketCallBack;

        /**
         * Sends the string unchanged; when the socket is not open the message is only logged and
         * lost, with no queue or retry.
         */
        public void sendMsg(String msg) {
            if (mChatSocketClient != null && mChatSocketClient.isOpen()) {
                mChatSocketClient.send(msg);
            } else {
                Log.e(TAG, "sendMsg: socket not open");
            }
        }

        public void sendMsgBean(WsMsgSend msgSend) {
            if (mChatSocketClient != null && mChatSocketClient.isOpen()) {
                // fastjson turns the bean's properties into a JSON string, which is sent as one
                // text frame.
                mChatSocketClient.send(JSONObject.toJSONString(msgSend));
            } else {
                Log.e(TAG, "sendMsgBean: socket not open");
            }
        }

        public void onMessage(String message) {
            Log.e(TAG, "SocketBinder onMessage: " + message);
            if (mSocketCallBack != null) {
                mSocketCallBack.onMessage(message);
            }
        }

        /**
         * Replaces any earlier callback; passing null stops delivery to clients.
         */
        public void setSocketCallBack(SocketCallBack socketCallBack) {
            this.mSocketCallBack = socketCallBack;
        }

        public SocketCallBack getSocketCallBack() {
            return mSocketCallBack;
        }
    }
}
