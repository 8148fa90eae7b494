package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stands in for the shop's server: answers the app's POSTs (form field "json" = request JSON) on
 * 127.0.0.1 with the JSON of the endpoint registered for the path, over the state in ShopData.
 * GET /img/... serves the shop's QR code (shop_info.qr_code) as the QR code of its site URL, and a
 * solid-colour placeholder PNG for every other picture URL; GET of a web page answers its HTML.
 */
public class ShopServer {

    /** One endpoint: takes the request JSON, returns the response JSON (or throws Fail). */
    public interface Handler {
        JSONObject handle(JSONObject request) throws Exception;
    }

    /** Thrown by an endpoint to answer {"status":{"succeed":0,"error_code":code,"error_desc":desc}}. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    public final ShopData data;
    private final Map<String, Handler> routes = new HashMap<String, Handler>();
    /** A web page the app opens in a web view, made from the fields of the URL's query. */
    public interface Page {
        String html(Map<String, String> query) throws Exception;
    }

    /** Web pages by GET path and the query's c and a, e.g. "mobile/index.php?c=user&a=get_password". */
    public final Map<String, Page> pages = new HashMap<String, Page>();
    private HttpServer http;

    public ShopServer() {
        this(new ShopData());
    }

    public ShopServer(ShopData data) {
        this.data = data;
        CatalogApi.register(this);
        GoodsApi.register(this);
        OrderApi.register(this);
        AccountApi.register(this);
    }

    /**
     * Adds the endpoint for a path as the app writes it (ApiEndpoints value, e.g. "shop/config").
     */
    public void register(String path, Handler handler) {
        if (routes.put(path, handler) != null) {
            throw new IllegalStateException("endpoint registered twice: " + path);
        }
    }

    /**
     * Starts on 127.0.0.1 and returns the bound port (port 0 = any free port).
     */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.start();
        data.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The address the app uses as its base URL (setting shop.url), ending with "/". */
    public String url() {
        return data.baseUrl;
    }

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        try {
            if (path.startsWith("img/")) {
                send(ex, 200, "image/png", picture(path));
                return;
            }
            Map<String, String> query = fields(ex.getRequestURI().getRawQuery());
            Page page = pages.get(path + "?c=" + query.get("c") + "&a=" + query.get("a"));
            if (page != null) {
                String html;
                synchronized (data) {
                    html = page.html(query);
                }
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null || !"POST".equals(ex.getRequestMethod())) {
                log("404 " + ex.getRequestMethod() + " " + path);
                send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject request = parse(readAll(ex.getRequestBody()));
            JSONObject response;
            try {
                synchronized (data) {
                    response = handler.handle(request);
                }
            } catch (Fail f) {
                response = error(f.code, f.getMessage());
            }
            log(path + " " + request + " -> " + response.optJSONObject("status"));
            send(ex, 200, "application/json; charset=utf-8", response.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            log("500 " + path + ": " + e);
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The form field "json" of a urlencoded body, as JSON ({} when absent). */
    private static JSONObject parse(String body) throws JSONException {
        String json = fields(body).get("json");
        return json == null ? new JSONObject() : new JSONObject(json);
    }

    /** The fields of urlencoded text (a body or a query; none when null). */
    private static Map<String, String> fields(String text) {
        Map<String, String> fields = new HashMap<String, String>();
        for (String field : text == null ? new String[0] : text.split("&")) {
            int eq = field.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(field.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(field.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The picture at a seed path: the shop's QR code is that of its site URL, others are placeholders. */
    private byte[] picture(String path) throws Exception {
        synchronized (data) {
            if (path.equals(data.db.getJSONObject("shop_info").optString("qr_code"))) {
                return qrCode(data.siteUrl());
            }
        }
        return placeholder(path);
    }

    /** A 256x256 PNG of the QR code of the text, black on white. */
    private static byte[] qrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 256, 256);
        BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 256; y++) {
            for (int x = 0; x < 256; x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        return png(image);
    }

    /** A 64x64 PNG of one colour, picked from the picture's path so pictures tell apart. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x808080 | (path.hashCode() & 0x7f7f7f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        return png(image);
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- helpers for endpoints ----

    /** The signed-in user of the request's "session" {uid, sid}; Fail 100 when unknown or expired. */
    public JSONObject user(JSONObject request) {
        JSONObject session = request.optJSONObject("session");
        JSONObject user = session == null ? null : data.sessionUser(session.optString("uid"), session.optString("sid"));
        if (user == null) {
            throw new Fail(100, "session expired");
        }
        return user;
    }

    public static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", new JSONObject().put("succeed", 1));
    }

    public static JSONObject ok(Object data) throws JSONException {
        return ok().put("data", data);
    }

    public static JSONObject error(int code, String desc) throws JSONException {
        return new JSONObject().put("status",
                new JSONObject().put("succeed", 0).put("error_code", code).put("error_desc", desc));
    }

    /**
     * The page of all asked by the request's "pagination" {page (from 1), count}, as an ok answer with
     * "data" = the page and "paginated" = {total, count (items in this page), more}.
     */
    public static JSONObject paged(JSONObject request, JSONArray all) throws JSONException {
        JSONObject pagination = request.optJSONObject("pagination");
        int page = Math.max(1, pagination == null ? 1 : pagination.optInt("page", 1));
        int count = pagination == null || pagination.optInt("count") <= 0 ? Math.max(1, all.length()) : pagination.optInt("count");
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * count; i < Math.min(all.length(), page * count); i++) {
            items.put(all.get(i));
        }
        return ok(items).put("paginated", new JSONObject().put("total", all.length()).put("count", items.length())
                .put("more", page * count < all.length() ? 1 : 0));
    }

    public static void log(String line) {
        System.out.println("[shop] " + line);
    }

    /**
     * Runs the server: args[0] = port (default 8080); the seed file is shop-data.json or the
     * system property shop.data.
     */
    public static void main(String[] args) throws IOException {
        ShopServer server = new ShopServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Shop server at " + server.url());
    }
}
