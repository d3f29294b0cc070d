/*
 * Stand-in for the maker's HTTP API (the server behind NetworkApi/PodsApi, which can't be had).
 * A plain loopback HTTP server answering the ApiResponse envelope {s, m, d} computed from each
 * request:
 *   GET  api/queryByCode/{code}        the config for that code (s true for any non-empty code)
 *   GET  api/queryVerByCode/{ver}      the VersionMsg of the version file, only when its c is
 *   GET  api/queryVer/{ver}            newer than ver; else s false, d null
 *   GET  download/{v}.apk              the APK the version file's v points to, else 404
 *   POST api/collection                stores the uploaded CollectionDataDTO, d = count so far
 *   GET  api/p/logout/{deviceId}       s true
 *   POST api/p/unlockByOrderNum        s false, d = ApiError id 1 (no paid order with that number)
 *   every pay, unlock, auth and login endpoint (api/p/*, api/auth, api/payUrl): s false, unpaid /
 *   not signed in.
 * Start it with startLocal(...) (a free port; sets the fenrilix.api.url property NetworkApi reads)
 * or from the command line: ApiServer [port] [versionFile] [apkFile].
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiServer {

    public static final String URL_PROPERTY = "fenrilix.api.url";
    public static final File DEFAULT_VERSION_FILE = new File("stubs/apiserver/version.json");

    /** "GET /api/queryByCode/abc", one entry per request, in arrival order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** The uploaded collection bodies. */
    public final List<JsonObject> collections = new CopyOnWriteArrayList<>();

    public final File versionFile;
    public final File apkFile;
    public final HttpServer server;
    public final Gson gson = new Gson();

    public ApiServer(int port, File versionFile, File apkFile) throws IOException {
        this.versionFile = versionFile;
        this.apkFile = apkFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /**
     * Starts on a free loopback port and points NetworkApi at it.
     */
    public static ApiServer startLocal(File versionFile, File apkFile) throws IOException {
        ApiServer apiServer = new ApiServer(0, versionFile, apkFile);
        apiServer.server.start();
        System.setProperty(URL_PROPERTY, apiServer.getUrl());
        return apiServer;
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        System.clearProperty(URL_PROPERTY);
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + path);
        String[] parts = path.substring(1).split("/");
        String last = parts[parts.length - 1];
        try {
            if (path.startsWith("/download/")) {
                sendApk(exchange, last);
            } else if (path.startsWith("/api/queryByCode/")) {
                String code = path.substring("/api/queryByCode/".length());
                JsonObject config = new JsonObject();
                config.addProperty("code", code);
                send(exchange, !code.isEmpty(), "config", config);
            } else if (path.startsWith("/api/queryVerByCode/") || path.startsWith("/api/queryVer/")) {
                JsonObject version = readVersion();
                if (version != null && version.get("c").getAsInt() > Integer.parseInt(last)) {
                    send(exchange, true, "new version", version);
                } else {
                    send(exchange, false, "no new version", null);
                }
            } else if (path.equals("/api/collection")) {
                try (InputStream in = exchange.getRequestBody()) {
                    collections.add(JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject());
                }
                send(exchange, true, "stored", collections.size());
            } else if (path.startsWith("/api/p/logout/")) {
                send(exchange, true, "logged out", null);
            } else if (path.startsWith("/api/p/login")) {
                send(exchange, false, "not signed in", null);
            } else if (path.equals("/api/p/unlockByOrderNum")) {
                JsonObject error = new JsonObject();
                error.addProperty("id", 1);
                error.addProperty("msg", "No paid order with this number.");
                send(exchange, false, "unpaid", error);
            } else if (path.startsWith("/api/p/") || path.equals("/api/auth") || path.equals("/api/payUrl")) {
                send(exchange, false, "unpaid", null);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * The version file's VersionMsg with ub pointing at this server's copy of the APK.
     */
    public JsonObject readVersion() throws IOException {
        if (versionFile == null || !versionFile.isFile()) {
            return null;
        }
        JsonObject version = JsonParser.parseString(Files.readString(versionFile.toPath())).getAsJsonObject();
        version.addProperty("ub", getUrl() + "download/" + version.get("v").getAsString() + ".apk");
        return version;
    }

    public void sendApk(HttpExchange exchange, String name) throws IOException {
        JsonObject version = readVersion();
        if (apkFile == null || !apkFile.isFile() || version == null
                || !name.equals(version.get("v").getAsString() + ".apk")) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] bytes = Files.readAllBytes(apkFile.toPath());
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public void send(HttpExchange exchange, boolean s, String m, Object d) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("s", s);
        body.addProperty("m", m);
        body.add("d", gson.toJsonTree(d));
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File versionFile = args.length > 1 ? new File(args[1]) : DEFAULT_VERSION_FILE;
        File apkFile = args.length > 2 ? new File(args[2]) : null;
        ApiServer apiServer = new ApiServer(port, versionFile, apkFile);
        apiServer.server.start();
        System.out.println("API stand-in on " + apiServer.getUrl());
    }
}
