/*
 * Registers handlers for goods detail, comments, favourites and adding to the cart, plus one HTML
 * page in s.pages. Handlers that need a user get it from s.user(req), and per-user arrays come
 * from OrderApi.list, which creates an empty array on first use. Goods lookups go through goods,
 * which throws Fail 13 for an unknown id. cart/create merges into an existing line only when the
 * goods id and the sorted spec ids from specIds match, and it checks the combined number against
 * stock before writing anything.
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shop server endpoints of goods detail and description, comments, favourites, adding to the cart.
 * Per-user state: user.collects [goods_id] (newest last), user.cart lines (see OrderApi).
 */
class GoodsApi {

    static void register(final ShopServer s) {
        final ShopData d = s.data;

        // The detail of one goods; "status" 1 when the signed-in user has it among the favourites.
        s.register("goods", req -> {
            JSONObject goods = goods(d, req.optInt("goods_id"));
            JSONArray photos = new JSONArray();
            JSONArray paths = goods.optJSONArray("photos");
            for (int i = 0; paths != null && i < paths.length(); i++) {
                photos.put(d.photo(paths.getString(i)));
            }
            JSONArray attrs = new JSONArray();
            JSONArray ranks = d.list("user_ranks");
            for (int i = 0; i < ranks.length(); i++) {
                JSONObject rank = ranks.getJSONObject(i);
                attrs.put(new JSONObject().put("attr_id", rank.optString("rank_name"))
                        .put("attr_price", ShopData.money(ShopData.rankPrice(goods, rank))));
            }
            boolean promoting = ShopData.promoting(goods);
            JSONObject session = req.optJSONObject("session");
            JSONObject user = session == null ? null : d.sessionUser(session.optString("uid"), session.optString("sid"));
            double market = goods.optDouble("market_price", 0);
            return ShopServer.ok(new JSONObject().put("id", goods.optInt("goods_id")).put("name", goods.optString("name"))
                    .put("stock", String.valueOf(goods.optInt("stock")))
                    .put("img", photos.length() > 0 ? photos.get(0) : d.photo("")).put("photos", photos)
                    .put("attrs", attrs).put("spec_flag", promoting ? "1" : "0")
                    .put("shop_price", ShopData.money(goods.optDouble("shop_price")))
                    .put("promote_price", promoting ? goods.optDouble("promote_price") : 0)
                    .put("promote_price_text", promoting ? ShopData.money(goods.optDouble("promote_price")) : "")
                    .put("display_price", market > 0 ? ShopData.money(market) : "")
                    .put("status", user != null && collected(user, goods.optInt("goods_id")) >= 0 ? 1 : 0)
                    .put("free_shipping", String.valueOf(goods.optInt("free_shipping")))
                    .put("countdown", promoting ? goods.optString("promote_end_date") : "")
                    .put("specification", goods.optJSONArray("specification") == null ? new JSONArray()
                            : goods.getJSONArray("specification")));
        });

        s.register("goods/desc", req -> ShopServer.ok(
                new JSONObject().put("description", goods(d, req.optInt("goods_id")).optString("desc"))));

        // Comments of a goods (object_id), newest first, page by page.
        s.register("comments", req -> {
            JSONArray all = d.list("comments");
            JSONArray items = new JSONArray();
            for (int i = all.length() - 1; i >= 0; i--) {
                JSONObject comment = all.getJSONObject(i);
                if (comment.optString("goods_id").equals(req.optString("object_id"))) {
                    items.put(new JSONObject().put("id", comment.optInt("id"))
                            .put("user_name", comment.optString("user_name"))
                            .put("content", comment.optString("content")).put("rank", comment.optInt("rank"))
                            .put("create_time", comment.optString("create_time")));
                }
            }
            return ShopServer.paged(req, items);
        });

        // A comment of an ordered goods: stored for the goods, and the order's line is marked commented.
        s.register("comment/create", req -> {
            JSONObject user = s.user(req);
            JSONObject goods = goods(d, req.optInt("object_id"));
            int rank = req.optInt("rank");
            if (req.optString("content").trim().length() == 0 || rank < 1 || rank > 5) {
                throw new ShopServer.Fail(101, "parameter error");
            }
            if (req.optInt("order_id") > 0) {
                JSONArray lines = OrderApi.order(user, req).getJSONArray("goods");
                lines.getJSONObject(OrderApi.indexOf(lines, "goods_id", goods.optInt("goods_id"))).put("is_commented", 1);
            }
            String name = req.optString("user_name");
            d.list("comments").put(new JSONObject().put("id", d.nextId()).put("goods_id", goods.optInt("goods_id"))
                    .put("user_name", name.length() > 0 ? name : user.optString("name"))
                    .put("content", req.optString("content")).put("rank", rank)
                    .put("create_time", ShopData.now().substring(0, 16)));
            return ShopServer.ok();
        });

        s.register("user/collect/create", req -> {
            JSONObject user = s.user(req);
            int goodsId = goods(d, req.optInt("goods_id")).optInt("goods_id");
            if (collected(user, goodsId) >= 0) {
                throw new ShopServer.Fail(10007, "already collected");
            }
            OrderApi.list(user, "collects").put(goodsId);
            return ShopServer.ok();
        });

        // The user's favourites, newest first, page by page.
        s.register("user/collect/list", req -> {
            JSONArray ids = OrderApi.list(s.user(req), "collects");
            JSONArray items = new JSONArray();
            for (int i = ids.length() - 1; i >= 0; i--) {
                JSONObject goods = d.goods(ids.getInt(i));
                JSONArray photos = goods.optJSONArray("photos");
                items.put(new JSONObject().put("goods_id", goods.optInt("goods_id")).put("name", goods.optString("name"))
                        .put("shop_price", ShopData.money(goods.optDouble("shop_price")))
                        .put("img", d.photo(photos == null || photos.length() == 0 ? "" : photos.optString(0))));
            }
            return ShopServer.paged(req, items);
        });

        s.register("user/collect/delete", req -> {
            JSONObject user = s.user(req);
            int index = collected(user, Integer.parseInt(req.optString("goods_id", "0")));
            if (index < 0) {
                throw new ShopServer.Fail(101, "parameter error");
            }
            user.getJSONArray("collects").remove(index);
            return ShopServer.ok();
        });

        // Adds a line to the user's cart, or adds to the number of the line of the same goods and specs.
        s.register("cart/create", req -> {
            JSONObject user = s.user(req);
            JSONObject goods = goods(d, req.optInt("goods_id"));
            int number = req.optInt("number");
            if (number < 1) {
                throw new ShopServer.Fail(101, "parameter error");
            }
            List<Integer> specs = specIds(req.optJSONArray("spec"));
            JSONArray cart = OrderApi.list(user, "cart");
            JSONObject line = null;
            for (int i = 0; i < cart.length(); i++) {
                JSONObject old = cart.getJSONObject(i);
                if (old.optInt("goods_id") == goods.optInt("goods_id") && specIds(old.optJSONArray("spec_ids")).equals(specs)) {
                    line = old;
                }
            }
            int total = number + (line == null ? 0 : line.optInt("goods_number"));
            if (total > goods.optInt("stock")) {
                throw new ShopServer.Fail(10008, "understock");
            }
            if (line == null) {
                line = new JSONObject().put("rec_id", d.nextId()).put("goods_id", goods.optInt("goods_id"))
                        .put("spec_ids", new JSONArray(specs));
                cart.put(line);
            }
            line.put("goods_number", total);
            return ShopServer.ok(new JSONObject().put("rec_id", line.optInt("rec_id")));
        });

        // The goods' page of the site, the link a goods detail shares (site_url + "/mobile/index.php?m=default&c=goods&a=index&id=N").
        s.pages.put("mobile/index.php?c=goods&a=index", query -> {
            JSONObject goods = goods(d, Integer.parseInt(query.get("id")));
            String name = goods.optString("name");
            return "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>" + name
                    + "</h3><p>" + ShopData.money(ShopData.price(goods)) + "</p></body></html>";
        });

        s.register("shop/info", req -> {
            JSONObject info = d.db.getJSONObject("shop_info");
            return ShopServer.ok(new JSONObject().put("shop_name", info.optString("shop_name"))
                    .put("qr_code", d.url(info.optString("qr_code"))));
        });
    }

    /** The goods of the id; Fail 13 when there is none. */
    static JSONObject goods(ShopData d, int goodsId) {
        JSONObject goods = d.goods(goodsId);
        if (goods == null) {
            throw new ShopServer.Fail(13, "unknown goods");
        }
        return goods;
    }

    /** Index of the goods in the user's favourites, -1 when it is not there. */
    static int collected(JSONObject user, int goodsId) throws JSONException {
        JSONArray ids = OrderApi.list(user, "collects");
        for (int i = 0; i < ids.length(); i++) {
            if (ids.getInt(i) == goodsId) {
                return i;
            }
        }
        return -1;
    }

    /** The spec ids, sorted, so that two choices of the same items compare equal. */
    static List<Integer> specIds(JSONArray array) throws JSONException {
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; array != null && i < array.length(); i++) {
            ids.add(array.getInt(i));
        }
        Collections.sort(ids);
        return ids;
    }
}
