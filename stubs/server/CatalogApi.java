/*
 * Registers catalog request handlers on a ShopServer; each reads the shared ShopData in s.data and
 * answers through ShopServer.ok or ShopServer.paged. The home data handler copies each banner
 * before rewriting its photo and link fields, so the stored seed stays unchanged, while the
 * device-token handler writes straight into the stored devices list. The search and home-category
 * handlers turn a category into the set of its own id and its descendants' ids with category and
 * collectIds, then keep the goods whose category_id is in that set. Goods entries are built by
 * d.goodsItem.
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Shop server endpoints of the shop config, payment methods, push token, home page (with the hot
 * goods pages), categories and the goods list (filter, sort, pages).
 */
class CatalogApi {

    static void register(final ShopServer s) {
        final ShopData d = s.data;

        s.register("shop/config", req -> {
            JSONObject config = d.db.getJSONObject("config");
            return ShopServer.ok(new JSONObject().put("out_mode", config.optInt("out_mode"))
                    .put("site_url", d.siteUrl()));
        });

        s.register("shop/payment", req -> ShopServer.ok(new JSONObject().put("payment", d.list("payment"))));

        s.register("device/setDeviceToken", req -> {
            JSONObject device = req.optJSONObject("device");
            if (device == null) {
                throw new ShopServer.Fail(101, "parameter error");
            }
            JSONObject known = d.find("devices", "device_id", device.optString("device_id"));
            if (known == null) {
                known = new JSONObject(device.toString());
                d.list("devices").put(known);
            }
            known.put("device_token", req.optString("device_token"));
            return ShopServer.ok();
        });

        s.register("home/data", req -> {
            JSONObject home = d.db.getJSONObject("home");
            JSONArray player = new JSONArray();
            JSONArray banners = home.getJSONArray("player");
            for (int i = 0; i < banners.length(); i++) {
                JSONObject banner = new JSONObject(banners.getJSONObject(i).toString());
                banner.put("photo", d.photo(banner.optString("photo")));
                if (banner.has("link_url")) {
                    banner.put("link_url", d.url(banner.getString("link_url")));
                }
                player.put(banner);
            }
            JSONArray menu = new JSONArray();
            JSONArray menus = home.getJSONArray("mobile_menu");
            for (int i = 0; i < menus.length(); i++) {
                JSONObject item = menus.getJSONObject(i);
                menu.put(new JSONObject().put("name", item.optString("name"))
                        .put("icon", d.url(item.optString("icon"))).put("url", d.url(item.optString("url"))));
            }
            JSONArray groups = new JSONArray();
            JSONArray seedGroups = home.getJSONArray("adsense_group");
            for (int i = 0; i < seedGroups.length(); i++) {
                JSONObject group = seedGroups.getJSONObject(i);
                groups.put(new JSONObject().put("title", group.optString("title"))
                        .put("adsense", ads(d, group.getJSONArray("adsense"))));
            }
            JSONArray promote = new JSONArray();
            JSONArray goods = d.list("goods");
            for (int i = 0; i < goods.length(); i++) {
                if (ShopData.promoting(goods.getJSONObject(i))) {
                    promote.put(d.goodsItem(goods.getJSONObject(i)));
                }
            }
            return ShopServer.ok(new JSONObject().put("player", player).put("promote_goods", promote)
                    .put("mobile_menu", menu).put("adsense_group", groups)
                    .put("mobile_home_adsense1", ad(d, home.getJSONObject("mobile_home_adsense1")))
                    .put("mobile_home_adsense2", ads(d, home.getJSONArray("mobile_home_adsense2")))
                    .put("new_goods", flagged(d, "is_new")))
                    .put("paginated", ShopServer.paged(req, flagged(d, "is_hot")).get("paginated"));
        });

        // The goods of a type ("hot" = is_hot, "new" = is_new), page by page.
        s.register("goods/suggestlist", req -> ShopServer.paged(req, flagged(d, "is_" + req.optString("type"))));

        // Top categories that hold goods, each with its first three goods (of it and its children).
        s.register("home/category", req -> {
            JSONArray rows = new JSONArray();
            JSONArray categories = d.list("categories");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.getJSONObject(i);
                Set<Integer> ids = new HashSet<Integer>();
                collectIds(category, ids);
                JSONArray list = new JSONArray();
                JSONArray goods = d.list("goods");
                for (int j = 0; j < goods.length() && list.length() < 3; j++) {
                    if (ids.contains(goods.getJSONObject(j).optInt("category_id"))) {
                        list.put(d.goodsItem(goods.getJSONObject(j)));
                    }
                }
                if (list.length() > 0) {
                    rows.put(new JSONObject().put("id", category.optInt("id"))
                            .put("name", category.optString("name")).put("goods_list", list));
                }
            }
            return ShopServer.ok(rows);
        });

        // filter: category_id (with its children), keywords (every word in the name), is_hot,
        // is_new (1 = only those), sort price_asc | price_desc (else by goods id).
        s.register("search", req -> {
            JSONObject filter = req.optJSONObject("filter");
            if (filter == null) {
                filter = new JSONObject();
            }
            Set<Integer> ids = null;
            if (filter.optInt("category_id") > 0) {
                ids = new HashSet<Integer>();
                JSONObject category = category(d.list("categories"), filter.optInt("category_id"));
                if (category != null) {
                    collectIds(category, ids);
                }
            }
            String[] words = filter.optString("keywords").trim().toLowerCase(Locale.ROOT).split("\\s+");
            List<JSONObject> found = new ArrayList<JSONObject>();
            JSONArray goods = d.list("goods");
            for (int i = 0; i < goods.length(); i++) {
                JSONObject g = goods.getJSONObject(i);
                String name = g.optString("name").toLowerCase(Locale.ROOT);
                boolean match = (ids == null || ids.contains(g.optInt("category_id")))
                        && (filter.optInt("is_hot") != 1 || g.optInt("is_hot") == 1)
                        && (filter.optInt("is_new") != 1 || g.optInt("is_new") == 1);
                for (String word : words) {
                    match = match && name.contains(word);
                }
                if (match) {
                    found.add(g);
                }
            }
            String sort = filter.optString("sort");
            if ("price_asc".equals(sort)) {
                found.sort(Comparator.comparingDouble(ShopData::price));
            } else if ("price_desc".equals(sort)) {
                found.sort(Comparator.comparingDouble(ShopData::price).reversed());
            }
            JSONArray items = new JSONArray();
            for (JSONObject g : found) {
                items.put(d.goodsItem(g));
            }
            return ShopServer.paged(req, items);
        });

        // The category tree, or the children of category_id when given.
        s.register("category", req -> {
            if (!req.has("category_id")) {
                return ShopServer.ok(d.list("categories"));
            }
            JSONObject category = category(d.list("categories"), req.optInt("category_id"));
            if (category == null) {
                throw new ShopServer.Fail(101, "unknown category");
            }
            return ShopServer.ok(category.optJSONArray("categories"));
        });

        s.register("category/children", req -> {
            JSONObject category = category(d.list("categories"), req.optInt("category_id"));
            if (category == null) {
                throw new ShopServer.Fail(101, "unknown category");
            }
            JSONArray children = new JSONArray();
            JSONArray list = category.getJSONArray("categories");
            for (int i = 0; i < list.length(); i++) {
                children.put(new JSONObject().put("id", list.getJSONObject(i).optInt("id"))
                        .put("name", list.getJSONObject(i).optString("name")));
            }
            return ShopServer.ok(children);
        });

        s.register("category/filter", req -> ShopServer.ok(d.list("filters")));
    }

    /** GoodsItems of the goods whose flag (is_hot, is_new) is 1. */
    private static JSONArray flagged(ShopData d, String flag) throws JSONException {
        JSONArray items = new JSONArray();
        JSONArray goods = d.list("goods");
        for (int i = 0; i < goods.length(); i++) {
            if (goods.getJSONObject(i).optInt(flag) == 1) {
                items.put(d.goodsItem(goods.getJSONObject(i)));
            }
        }
        return items;
    }

    private static JSONObject ad(ShopData d, JSONObject seed) throws JSONException {
        return new JSONObject().put("image_url", d.url(seed.optString("image_url"))).put("title", seed.optString("title"))
                .put("url", d.url(seed.optString("url"))).put("action", seed.optString("action"));
    }

    private static JSONArray ads(ShopData d, JSONArray seed) throws JSONException {
        JSONArray ads = new JSONArray();
        for (int i = 0; i < seed.length(); i++) {
            ads.put(ad(d, seed.getJSONObject(i)));
        }
        return ads;
    }

    /** The category of this id anywhere in the tree, or null. */
    static JSONObject category(JSONArray tree, int id) {
        for (int i = 0; i < tree.length(); i++) {
            JSONObject category = tree.optJSONObject(i);
            if (category.optInt("id") == id) {
                return category;
            }
            JSONObject found = category(category.optJSONArray("categories"), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The id of the category and of all below it. */
    static void collectIds(JSONObject category, Set<Integer> ids) {
        ids.add(category.optInt("id"));
        JSONArray children = category.optJSONArray("categories");
        for (int i = 0; i < children.length(); i++) {
            collectIds(children.optJSONObject(i), ids);
        }
    }
}
