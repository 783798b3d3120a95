/*
 * Stands in for the app's server (the execute.do / upload.do / baicOperationData.do endpoints),
 * for tests and local runs. JDK HttpServer + Gson only; all state is in memory, seeded from
 * stubs/server-data.json; the files it hands out come from stubs/files/.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class StandInServer {

    private static final String EXECUTE = "/baicapp/baicController/execute.do";
    private static final String UPLOAD = "/baicapp/baicController/upload.do";
    private static final String OPERATION = "/baicapp/baicController/baicOperationData.do";
    private static final String FILES = "/files/";

    private final HttpServer http;
    private final ExecutorService pool;
    private final int port;
    private final ServerState state;
    private final File filesDir;
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final AtomicInteger uploadSeq = new AtomicInteger();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StandInServer(int port) throws IOException {
        File dataFile = new File("stubs/server-data.json");
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        File parent = dataFile.getAbsoluteFile().getParentFile();
        filesDir = new File(parent, "files");

        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        this.port = http.getAddress().getPort();
        state = new ServerState(data, getBaseUrl());
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext(EXECUTE, guarded(this::execute));
        http.createContext(UPLOAD, guarded(this::upload));
        http.createContext(OPERATION, guarded(this::operationData));
        http.createContext(FILES, guarded(this::file));
        http.start();
    }

    // ---------------------------------------------------------------- public API

    /** Starts on 127.0.0.1:{@code port} (0 = a free port). */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code made for {@code mobile}, or null. */
    public String getSmsCode(String mobile) {
        return state.smsCode(mobile);
    }

    /** Copies of what was stored under {@code kind}: feedback, rescue, callCenter, operationData, appraise, device, coupon, repairOrder, upload. */
    public List<JsonObject> getStored(String kind) {
        return state.stored(kind);
    }

    /** Stores a new message for the user, as the platform sends one; C1013 hands it out. */
    public void addMessage(String username, String title, String contents, int type) {
        state.addMessage(username, title, contents, type);
    }

    /** A copy of the user record, or null. */
    public JsonObject getUser(String username) {
        return state.user(username);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8086;
        StandInServer server = start(port);
        System.out.println("Stand-in server listening on " + server.getBaseUrl());
    }

    // ---------------------------------------------------------------- handlers

    private void execute(HttpExchange ex) throws IOException {
        JsonObject req = readParam(ex);
        if (req == null) {
            send(ex, 400, "text/plain; charset=UTF-8", "bad or missing param".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject header = req.has("header") && req.get("header").isJsonObject() ? req.getAsJsonObject("header") : new JsonObject();
        JsonObject body = req.has("body") && req.get("body").isJsonObject() ? req.getAsJsonObject("body") : new JsonObject();
        String code = ServerState.s(header, "code");
        sendEnvelope(ex, code, state.handle(code, body));
    }

    private void operationData(HttpExchange ex) throws IOException {
        JsonObject req = readParam(ex);
        if (req == null) {
            send(ex, 400, "text/plain; charset=UTF-8", "bad or missing param".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject body = req.has("body") && req.get("body").isJsonObject() ? req.getAsJsonObject("body") : new JsonObject();
        state.storeOperationData(body);
        JsonObject reply = new JsonObject();
        reply.addProperty("result", 1);
        sendEnvelope(ex, "C1099", reply);
    }

    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] raw = readAll(ex.getRequestBody());
        Map<String, String> fields = new HashMap<>(queryParams(ex));
        byte[] file = null;
        String boundary = type == null ? null : headerParam(type, "boundary");
        if (boundary != null) {
            for (Part p : multipart(raw, boundary)) {
                if (p.filename != null && (file == null || "file".equals(p.name))) {
                    file = p.content;
                } else if (p.name != null && p.filename == null) {
                    fields.put(p.name, new String(p.content, StandardCharsets.UTF_8));
                }
            }
        }
        JsonObject reply = new JsonObject();
        if (file == null) {
            reply.addProperty("result", 0);
        } else {
            String name = "img" + System.currentTimeMillis() + "_" + uploadSeq.incrementAndGet() + ".jpg";
            uploads.put(name, file);
            String url = getBaseUrl() + "files/upload/" + name;
            String username = fields.containsKey("username") ? fields.get("username") : "";
            state.recordUpload(username, url);
            reply.addProperty("result", 1);
            reply.addProperty("url", url);
        }
        sendEnvelope(ex, "upload", reply);
    }

    private void file(HttpExchange ex) throws IOException {
        String rel = ex.getRequestURI().getPath().substring(FILES.length());
        byte[] bytes = null;
        if (rel.startsWith("upload/")) {
            bytes = uploads.get(rel.substring("upload/".length()));
        } else if (rel.matches("[A-Za-z0-9._-]+") && !rel.startsWith(".")) {
            File f = new File(filesDir, rel);
            if (f.isFile()) bytes = Files.readAllBytes(f.toPath());
        }
        if (bytes == null) {
            send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, contentType(rel), bytes);
        }
    }

    // ---------------------------------------------------------------- transport helpers

    private interface Handler {
        void handle(HttpExchange ex) throws IOException;
    }

    private static HttpHandler guarded(Handler h) {
        return ex -> {
            try {
                h.handle(ex);
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
                try {
                    send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } catch (IOException | RuntimeException ignored) {
                    // the response was already under way
                }
            } finally {
                ex.close();
            }
        };
    }

    /**
     * The request's param: a form field of the body (or the whole body if it is JSON), else the query's.
     * Null if absent or not a JSON object.
     */
    private static JsonObject readParam(HttpExchange ex) throws IOException {
        String param = null;
        byte[] raw = readAll(ex.getRequestBody());
        try {
            if (raw.length > 0) {
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                param = text.startsWith("{") ? text : parseForm(text).get("param");
            }
            if (param == null) param = queryParams(ex).get("param");
            if (param == null) return null;
            JsonElement e = JsonParser.parseString(param);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, String> queryParams(HttpExchange ex) throws UnsupportedEncodingException {
        String q = ex.getRequestURI().getRawQuery();
        return q == null ? new HashMap<>() : parseForm(q);
    }

    private static Map<String, String> parseForm(String s) throws UnsupportedEncodingException {
        Map<String, String> out = new HashMap<>();
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return out;
    }

    private void sendEnvelope(HttpExchange ex, String code, JsonElement body) throws IOException {
        JsonObject header = new JsonObject();
        header.addProperty("code", code);
        JsonObject env = new JsonObject();
        env.add("header", header);
        env.add("body", body);
        send(ex, 200, "application/json; charset=UTF-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || bytes.length == 0 ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    /** A parameter of a header value such as {@code multipart/form-data; boundary=xyz}, unquoted. */
    private static String headerParam(String header, String name) {
        for (String piece : header.split(";")) {
            String t = piece.trim();
            if (t.toLowerCase(Locale.ROOT).startsWith(name + "=")) {
                String v = t.substring(name.length() + 1).trim();
                return v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"") ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static final class Part {
        String name;
        String filename;
        byte[] content;
    }

    private static List<Part> multipart(byte[] data, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') break;
            if (start + 1 < data.length && data[start] == '\r' && data[start + 1] == '\n') start += 2;
            int next = indexOf(data, delim, start);
            if (next < 0) break;
            int end = next >= 2 && data[next - 2] == '\r' && data[next - 1] == '\n' ? next - 2 : next;
            int split = indexOf(data, blank, start);
            if (split >= 0 && split < end) {
                String headers = new String(data, start, split - start, StandardCharsets.UTF_8);
                Part p = new Part();
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                        p.name = headerParam(line, "name");
                        p.filename = headerParam(line, "filename");
                    }
                }
                int from = split + blank.length;
                p.content = Arrays.copyOfRange(data, from, Math.max(from, end));
                parts.add(p);
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
