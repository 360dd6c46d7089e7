/* Stand-in for the app's IM server (its websocket end can't be had here), on Java-WebSocket's server.
 * A connection names its account by ?token= (the IM token im/getToken hands out); a chatMessage is
 * kept by Backend (Backend.im) and pushed to the connections of its recipient, recordRead marks the
 * account's messages read, Heartbeat is answered in kind. One websocket end serves the whole run, so
 * that the app's clients of earlier tests stay connected instead of reconnecting without end.
 * front() is the backend's one port: it hands a connection that asks for a websocket upgrade to this
 * end and every other one to the HTTP server, so that the app reaches both through its backend setting. */
package server;

import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

final class ImSocket extends WebSocketServer {
    private static ImSocket running;
    private final CountDownLatch started = new CountDownLatch(1);

    private ImSocket() {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        setConnectionLostTimeout(0);
    }

    /** The websocket end, started on first use (its threads are daemons). */
    static synchronized ImSocket get() throws InterruptedException {
        if (running == null) {
            running = new ImSocket();
            Thread t = new Thread(running, "im-socket");
            t.setDaemon(true);
            t.start();
            running.started.await();
        }
        return running;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String query = handshake.getResourceDescriptor().replaceFirst("^[^?]*\\??", "");
        for (String pair : query.split("&")) if (pair.startsWith("token=")) conn.setAttachment(pair.substring(6));
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        if (message.equals("Heartbeat")) {
            conn.send(message);
            return;
        }
        Backend b = BackendServer.backend;
        String[] push = b == null ? null : b.im(conn.getAttachment(), JsonParser.parseString(message).getAsJsonObject());
        if (push == null) return;
        for (WebSocket c : getConnections()) if (push[0].equals(c.getAttachment())) c.send(push[1]);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("[im] " + ex);
    }

    /** Listens on the backend's port and passes each connection on to the websocket end or to httpPort. */
    static ServerSocket front(int port, int httpPort) throws IOException {
        ServerSocket front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (!front.isClosed()) {
                try {
                    Socket s = front.accept();
                    daemon(() -> pass(s, httpPort));
                } catch (IOException e) {
                    return;
                }
            }
        });
        return front;
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "backend-front");
        t.setDaemon(true);
        t.start();
        return t;
    }

    private static void pass(Socket client, int httpPort) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int last = 0; last != 0x0d0a0d0a; ) {
                int b = in.read();
                if (b < 0) return;
                head.write(b);
                last = last << 8 | b;
            }
            boolean ws = head.toString(StandardCharsets.ISO_8859_1).toLowerCase(Locale.ROOT).contains("upgrade: websocket");
            try (Socket to = new Socket(InetAddress.getLoopbackAddress(), ws ? get().getPort() : httpPort)) {
                to.getOutputStream().write(head.toByteArray());
                Thread back = daemon(() -> copy(to, c));
                copy(c, to);
                back.join();
            }
        } catch (Exception ignored) {
            // the app or the server went away
        }
    }

    private static void copy(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
            // closed by the other side
        }
    }
}
