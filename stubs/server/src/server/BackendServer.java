/* Stand-in for the app's backend server (the real one can't be had here): a small HTTP server on
 * 127.0.0.1 (JDK com.sun.net.httpserver + Gson). It answers every path CommonService declares under
 * http://127.0.0.1:PORT/app/v211203/ (any /app/vNNNNNN/ or /api/ prefix is stripped; paths match
 * exactly, then case-insensitively), reading fields from the query, form body and multipart parts.
 * Uploaded files are kept and served at /files/NAME; other GET pages (h5 links, pay pages) get a
 * small HTML page (an article's page counts as a read of it). Tests call start(port)/stop() in-process; main(args) starts it on the port in
 * args[0] (or a free one) and prints the base URL. Data file: stubs/server/backend-data.json
 * (or -Dserver.data=FILE, or the class-path resource /server/backend-data.json). */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    public static final String API_PREFIX = "/app/v211203/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    private static HttpServer http;
    private static ServerSocket front;
    private static ExecutorService pool;
    static Backend backend;

    private BackendServer() {
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port) and returns the API base URL. */
    public static synchronized String start(int port) throws IOException {
        if (http != null) return baseUrl();
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        front = ImSocket.front(port, s.getAddress().getPort());   // the HTTP server and the IM's websocket end on one port
        String host = "http://127.0.0.1:" + front.getLocalPort();
        String files = System.getProperty("server.files");
        Path dir = files != null ? Files.createDirectories(Paths.get(files)) : Files.createTempDirectory("backend-files");
        backend = new Backend(host, dir, loadData(host));
        backend.log = Boolean.getBoolean("server.log");
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        s.createContext("/", BackendServer::handle);
        s.setExecutor(pool);
        s.start();
        http = s;
        return baseUrl();
    }

    public static synchronized void stop() {
        if (http == null) return;
        try { front.close(); } catch (IOException ignored) { }
        http.stop(0);
        pool.shutdownNow();
        http = null;
        backend = null;
    }

    public static synchronized int port() {
        return http == null ? -1 : front.getLocalPort();
    }

    /** http://127.0.0.1:PORT */
    public static String host() {
        return "http://127.0.0.1:" + port();
    }

    /** http://127.0.0.1:PORT/app/v211203/ , the app's Retrofit base URL. */
    public static String baseUrl() {
        return host() + API_PREFIX;
    }

    /** The settings pub/start and pub/version answer from ("server" in backend-data.json); changes apply to later calls. */
    public static synchronized JsonObject settings() {
        return backend.settings;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", 0);
        if (System.getProperty("server.log") == null) System.setProperty("server.log", "true");
        String base = start(port);
        System.out.println("Backend stand-in listening: " + base
                + (backend.shaper.serviceLoaded ? " (" + backend.shaper.paths().size() + " CommonService paths)" : " (CommonService not on the class path: plain envelope)"));
        new CountDownLatch(1).await();
    }

    private static JsonObject loadData(String host) throws IOException {
        String text = null;
        String prop = System.getProperty("server.data");
        if (prop != null) text = new String(Files.readAllBytes(Paths.get(prop)), StandardCharsets.UTF_8);
        if (text == null) {
            try (InputStream in = BackendServer.class.getResourceAsStream("/server/backend-data.json")) {
                if (in != null) text = new String(readAll(in), StandardCharsets.UTF_8);
            }
        }
        if (text == null) {
            File start = new File(".").getAbsoluteFile();
            try {
                start = new File(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            } catch (Exception ignored) {
            }
            for (File d : new File[]{new File(".").getAbsoluteFile(), start}) {
                for (File f = d; f != null && text == null; f = f.getParentFile()) {
                    File data = new File(f, "stubs/server/backend-data.json");
                    if (data.isFile()) text = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8);
                }
            }
        }
        if (text == null) throw new IOException("backend-data.json not found (set -Dserver.data=FILE)");
        return JsonParser.parseString(text.replace("{base}", host)).getAsJsonObject();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Backend b = backend;
            if (b == null) {
                send(ex, 503, "text/plain", new byte[0]);
                return;
            }
            if (path.startsWith("/files/") || path.startsWith("/download/")) {
                serveFile(ex, b, path.substring(path.indexOf('/', 1) + 1));
                return;
            }
            boolean api = path.matches("/(app/v\\d+|api)/.+") || "POST".equals(ex.getRequestMethod());
            if (!api) {
                b.pageLoaded(path);
                String html = "<html><head><meta charset=\"utf-8\"><title>stand-in</title></head><body><h3>"
                        + path.replace("<", "&lt;") + "</h3><p>本页由测试服务器提供。</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Backend.Req r = new Backend.Req();
            r.path = path;
            parseForm(ex.getRequestURI().getRawQuery(), r);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            if (type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
                if (m.find()) parseMultipart(body, m.group(1), r);
            } else if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8);
                if (text.trim().startsWith("{")) {
                    for (java.util.Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                        r.add(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                    }
                } else parseForm(text, r);
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(b.api(r)).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    GSON.toJson(Backend.fail("服务器错误: " + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void serveFile(HttpExchange ex, Backend b, String name) throws IOException {
        name = URLDecoder.decode(name, "UTF-8");
        Path f = b.files.resolve(name).normalize();
        if (f.startsWith(b.files) && Files.isRegularFile(f)) {
            String type = Files.probeContentType(f);
            send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
        } else if (name.toLowerCase(Locale.ROOT).matches(".*\\.(png|jpg|jpeg|gif|webp)")) {
            send(ex, 200, "image/png", PNG);
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static void parseForm(String raw, Backend.Req r) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            r.add(k, v);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Backend.Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern nameP = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
        Pattern fileP = Pattern.compile("(?i)filename=\"([^\"]*)\"");
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int hdrEnd = indexOf(body, crlf2, start);
            if (next < 0 || hdrEnd < 0 || hdrEnd > next) break;
            String headers = new String(body, start, hdrEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, hdrEnd + 4, Math.max(hdrEnd + 4, next - 2));
            Matcher n = nameP.matcher(headers);
            Matcher f = fileP.matcher(headers);
            String name = n.find() ? n.group(1) : "file";
            Matcher ct = Pattern.compile("(?im)^content-type:\\s*([^\\s;]+)").matcher(headers);
            boolean file = f.find();
            if (file || ct.find() && !ct.group(1).toLowerCase(Locale.ROOT).startsWith("text/")) {
                r.uploads.add(new String[]{name, file && !f.group(1).isEmpty() ? f.group(1) : name});
                r.uploadBytes.add(content);
            } else {
                r.add(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
