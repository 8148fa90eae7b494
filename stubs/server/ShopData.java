package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The shop server's state in memory, seeded from stubs/server/shop-data.json (path relative to the
 * project root, or the system property shop.data). Endpoints change the JSON in place; per-user
 * state lives on the user objects of "users".
 */
public class ShopData {

    public static final String SEED = "stubs/server/shop-data.json";

    /** The seed, changed in place: config, shop_info, categories, filters, goods, home, payment, ... */
    public final JSONObject db;
    /** Sessions by sid: {uid, expires (ms)}. */
    public final Map<String, JSONObject> sessions = new HashMap<String, JSONObject>();
    private static final long SESSION_MILLIS = 7L * 24 * 3600 * 1000;
    /** The server's own URL, ending with "/"; set when it starts. */
    public String baseUrl = "http://127.0.0.1:8080/";
    private int lastId = 1000;

    public ShopData() {
        this(System.getProperty("shop.data", SEED));
    }

    public ShopData(String seedPath) {
        try {
            db = new JSONObject(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read shop data " + seedPath, e);
        }
    }

    /** The array under key in the seed (made empty when absent). */
    public JSONArray list(String key) {
        JSONArray list = db.optJSONArray(key);
        if (list == null) {
            list = new JSONArray();
            try {
                db.put(key, list);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return list;
    }

    /** The first object of list(key) whose field equals value (compared as text), or null. */
    public JSONObject find(String key, String field, Object value) {
        JSONArray list = list(key);
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null && String.valueOf(value).equals(item.optString(field))) {
                return item;
            }
        }
        return null;
    }

    public JSONObject goods(int goodsId) {
        return find("goods", "goods_id", goodsId);
    }

    /** A new id, unique in this server, for anything endpoints create (orders, addresses, ...). */
    public int nextId() {
        return ++lastId;
    }

    // ---- sessions ----

    /** Opens a session for the user and returns it as the app reads it: {uid, sid}. */
    public JSONObject openSession(String uid) throws JSONException {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, new JSONObject().put("uid", uid).put("expires", System.currentTimeMillis() + SESSION_MILLIS));
        return new JSONObject().put("uid", uid).put("sid", sid);
    }

    /** The user of a live session, or null when the sid is unknown, expired or not this uid's. */
    public JSONObject sessionUser(String uid, String sid) {
        JSONObject session = sessions.get(sid);
        if (session == null || !session.optString("uid").equals(uid)) {
            return null;
        }
        if (session.optLong("expires") < System.currentTimeMillis()) {
            sessions.remove(sid);
            return null;
        }
        return find("users", "user_id", uid);
    }

    // ---- shapes the app reads ----

    /** A seed path ("img/x.png") as a URL of this server; full URLs and "" stay as they are. */
    public String url(String path) {
        return path.length() == 0 || path.startsWith("http") ? path : baseUrl + path;
    }

    /** PHOTO {thumb, small, url} of a seed picture path. */
    public JSONObject photo(String path) throws JSONException {
        String url = url(path);
        return new JSONObject().put("thumb", url).put("small", url).put("url", url);
    }

    /** The shop's site URL: config.site_url, else this server's URL, without the closing "/". */
    public String siteUrl() {
        String site = db.optJSONObject("config").optString("site_url");
        return site.length() > 0 ? site : baseUrl.substring(0, baseUrl.length() - 1);
    }

    public static String money(double amount) {
        return String.format(Locale.US, "￥%.2f", amount);
    }

    /** Whether the goods' promotion price holds now (price set, end date not passed). */
    public static boolean promoting(JSONObject goods) {
        String end = goods.optString("promote_end_date");
        return goods.optDouble("promote_price", 0) > 0
                && (end.length() == 0 || end.compareTo(now()) > 0);
    }

    /** What one piece costs now: the promotion price while it holds, else the shop price. */
    public static double price(JSONObject goods) {
        return promoting(goods) ? goods.optDouble("promote_price") : goods.optDouble("shop_price");
    }

    /** What one piece costs the user now: the member price of the user's rank (user.level) unless on promotion. */
    public double userPrice(JSONObject goods, JSONObject user) {
        JSONObject rank = find("user_ranks", "rank_name", user.optString("level"));
        return promoting(goods) || rank == null ? price(goods) : rankPrice(goods, rank);
    }

    /** The member price of a rank: the shop price at the rank's discount (percent). */
    public static double rankPrice(JSONObject goods, JSONObject rank) {
        return goods.optDouble("shop_price") * rank.optInt("discount") / 100;
    }

    /** "yyyy-MM-dd HH:mm:ss" of now, the format of the seed's dates. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** GoodsItem {goods_id, name, shop_price, promote_price ("" without promotion), market_price, img}. */
    public JSONObject goodsItem(JSONObject goods) throws JSONException {
        JSONArray photos = goods.optJSONArray("photos");
        return new JSONObject().put("goods_id", goods.optInt("goods_id")).put("name", goods.optString("name"))
                .put("shop_price", money(goods.optDouble("shop_price")))
                .put("promote_price", promoting(goods) ? money(goods.optDouble("promote_price")) : "")
                .put("market_price", money(goods.optDouble("market_price")))
                .put("img", photo(photos == null || photos.length() == 0 ? "" : photos.optString(0)));
    }
}
