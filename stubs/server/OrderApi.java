/*
 * Registers cart, address, checkout, order and payment handlers whose state lives in the user JSON
 * object and in ShopData. flow/done takes the cart lines named by rec_id and checks payment,
 * shipping, the default address and stock. It then lowers stock, removes those lines from the cart
 * and appends an order that starts at await_ship for pay_cod and at await_pay otherwise. Later
 * handlers use requireStatus to move the status: cancel goes from await_pay to cancelled and
 * restores stock, balance payment goes from await_pay to await_ship, and affirmReceived goes from
 * shipped to finished. Delete is allowed only for finished or cancelled orders. Totals come from
 * cartGoods, whose formatted price has its first character dropped before parsing.
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shop server endpoints of cart, addresses, checkout, orders, payment of orders, logistics.
 * Per-user state: user.cart [{rec_id, goods_id, spec_ids, goods_number}], user.addresses
 * [Address], user.orders [order].
 */
class OrderApi {

    static void register(final ShopServer s) {
        final ShopData d = s.data;

        s.register("cart/list", req -> {
            JSONObject user = s.user(req);
            JSONArray lines = new JSONArray();
            JSONArray cart = list(user, "cart");
            for (int i = 0; i < cart.length(); i++) {
                lines.put(cartGoods(d, user, cart.getJSONObject(i)));
            }
            return ShopServer.ok(lines);
        });

        s.register("cart/update", req -> {
            JSONObject user = s.user(req);
            JSONArray goods = req.optJSONArray("goods");
            for (int i = 0; goods != null && i < goods.length(); i++) {
                JSONObject change = goods.getJSONObject(i);
                JSONObject line = line(user, change.optInt("rec_id"));
                int number = change.optInt("goods_number");
                if (number < 1) {
                    throw new ShopServer.Fail(101, "parameter error");
                }
                if (number > d.goods(line.optInt("goods_id")).optInt("stock")) {
                    throw new ShopServer.Fail(10008, "understock");
                }
                line.put("goods_number", number);
            }
            return ShopServer.ok();
        });

        s.register("cart/delete", req -> {
            JSONArray cart = list(s.user(req), "cart");
            cart.remove(indexOf(cart, "rec_id", req.optInt("rec_id")));
            return ShopServer.ok();
        });

        s.register("address/list", req -> ShopServer.ok(list(s.user(req), "addresses")));

        s.register("address/add", req -> {
            JSONArray addresses = list(s.user(req), "addresses");
            String consignee = req.optString("consignee");
            String mobile = req.optString("mobile");
            String address = req.optString("address");
            if (consignee.length() == 0 || mobile.length() == 0 || address.length() == 0) {
                throw new ShopServer.Fail(101, "parameter error");
            }
            addresses.put(new JSONObject().put("id", d.nextId()).put("consignee", consignee).put("mobile", mobile)
                    .put("address", address).put("default_flag", addresses.length() == 0 ? 1 : 0));
            return ShopServer.ok();
        });

        s.register("address/delete", req -> {
            JSONArray addresses = list(s.user(req), "addresses");
            int index = indexOf(addresses, "id", req.optInt("address_id"));
            if (addresses.getJSONObject(index).optInt("default_flag") == 1) {
                throw new ShopServer.Fail(8, "the default address cannot be deleted");
            }
            addresses.remove(index);
            return ShopServer.ok();
        });

        s.register("address/setDefault", req -> {
            JSONArray addresses = list(s.user(req), "addresses");
            int index = indexOf(addresses, "id", req.optInt("address_id"));
            for (int i = 0; i < addresses.length(); i++) {
                addresses.getJSONObject(i).put("default_flag", i == index ? 1 : 0);
            }
            return ShopServer.ok();
        });

        s.register("flow/checkOrder", req -> {
            JSONObject user = s.user(req);
            JSONArray lines = chosenLines(user, req);
            JSONArray goods = new JSONArray();
            for (int i = 0; i < lines.length(); i++) {
                goods.put(cartGoods(d, user, lines.getJSONObject(i)));
            }
            double amount = amount(d, user, lines);
            JSONArray shipping = new JSONArray();
            JSONArray methods = d.list("shipping");
            for (int i = 0; i < methods.length(); i++) {
                JSONObject method = methods.getJSONObject(i);
                shipping.put(new JSONObject().put("shipping_id", method.optInt("shipping_id"))
                        .put("shipping_name", method.optString("shipping_name"))
                        .put("shipping_fee", ShopData.money(shippingFee(method, amount))));
            }
            return ShopServer.ok(new JSONObject().put("goods_list", goods).put("shipping_list", shipping)
                    .put("invoice_types", d.list("invoice_types")).put("invoice_contents", d.list("invoice_contents"))
                    .putOpt("consignee", defaultAddress(user)));
        });

        s.register("flow/done", req -> {
            JSONObject user = s.user(req);
            JSONArray lines = chosenLines(user, req);
            JSONObject payment = d.find("payment", "pay_id", req.optString("pay_id"));
            JSONObject shipping = d.find("shipping", "shipping_id", req.optInt("shipping_id"));
            if (payment == null || !"1".equals(payment.optString("enabled"))) {
                throw new ShopServer.Fail(101, "parameter error");
            }
            if (shipping == null) {
                throw new ShopServer.Fail(10009, "no shipping information");
            }
            JSONObject address = defaultAddress(user);
            if (address == null) {
                throw new ShopServer.Fail(10001, "delivery");
            }
            JSONArray goods = new JSONArray();
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                JSONObject item = d.goods(line.optInt("goods_id"));
                if (line.optInt("goods_number") > item.optInt("stock")) {
                    throw new ShopServer.Fail(10008, "understock");
                }
                JSONArray photos = item.optJSONArray("photos");
                JSONObject cartGoods = cartGoods(d, user, line);
                goods.put(new JSONObject().put("goods_id", item.optInt("goods_id"))
                        .put("goods_name", cartGoods.optString("goods_name"))
                        .put("goods_price", cartGoods.optString("goods_price"))
                        .put("goods_number", line.optInt("goods_number"))
                        .put("img", d.photo(photos == null || photos.length() == 0 ? "" : photos.optString(0)))
                        .put("is_commented", 0));
            }
            JSONArray cart = list(user, "cart");
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                JSONObject item = d.goods(line.optInt("goods_id"));
                item.put("stock", item.optInt("stock") - line.optInt("goods_number"));
                cart.remove(indexOf(cart, "rec_id", line.optInt("rec_id")));
            }
            double amount = amount(d, user, lines);
            double fee = shippingFee(shipping, amount);
            int orderId = d.nextId();
            JSONObject order = new JSONObject().put("order_id", orderId)
                    .put("order_sn", ShopData.now().replaceAll("\\D", "") + orderId)
                    .put("status", "pay_cod".equals(payment.optString("code")) ? "await_ship" : "await_pay")
                    .put("order_time", ShopData.now()).put("pay_id", payment.optString("pay_id"))
                    .put("shipping_id", shipping.optInt("shipping_id"))
                    .put("shipping_name", shipping.optString("shipping_name"))
                    .put("consignee", address.optString("consignee")).put("mobile", address.optString("mobile"))
                    .put("address", address.optString("address")).put("goods_amount", amount)
                    .put("shipping_fee", fee).put("order_amount", amount + fee).put("goods", goods);
            // The invoice chosen at checkout (ids of invoice_types and invoice_contents), kept by name.
            JSONObject invoiceType = d.find("invoice_types", "id", req.optString("invoice_type"));
            JSONObject invoiceContent = d.find("invoice_contents", "id", req.optString("invoice_content"));
            order.putOpt("invoice_type", invoiceType == null ? null : invoiceType.optString("name"))
                    .putOpt("invoice_content", invoiceContent == null ? null : invoiceContent.optString("name"));
            list(user, "orders").put(order);
            return ShopServer.ok(new JSONObject().put("order_info", orderInfo(d, order)));
        });

        s.register("order/list", req -> {
            JSONArray orders = list(s.user(req), "orders");
            JSONArray all = new JSONArray();
            for (int i = orders.length() - 1; i >= 0; i--) {
                JSONObject order = orders.getJSONObject(i);
                if (order.optString("status").equals(req.optString("type"))) {
                    all.put(new JSONObject().put("order_info", orderInfo(d, order))
                            .put("goods_list", order.getJSONArray("goods")));
                }
            }
            return ShopServer.paged(req, all);
        });

        s.register("order/detail", req -> {
            JSONObject order = order(s.user(req), req);
            JSONObject payment = d.find("payment", "pay_id", order.optString("pay_id"));
            return ShopServer.ok(new JSONObject().put("order_sn", order.optString("order_sn"))
                    .put("status", order.optString("status")).put("order_time", order.optString("order_time"))
                    .put("order_amount", ShopData.money(order.optDouble("order_amount")))
                    .put("consignee", order.optString("consignee")).put("mobile", order.optString("mobile"))
                    .put("address", order.optString("address"))
                    .put("shipping_name", order.optString("shipping_name"))
                    .put("pay_id", order.optString("pay_id")).put("pay_name", payment.optString("pay_name"))
                    .put("pay_code", payment.optString("code")).put("pay_info", payInfo(order, payment))
                    .put("pay_html", payHtml(order, payment)).put("goods_list", order.getJSONArray("goods")));
        });

        s.register("order/goods", req -> ShopServer.ok(order(s.user(req), req).getJSONArray("goods")));

        s.register("order/cancel", req -> {
            JSONObject order = order(s.user(req), req);
            requireStatus(order, "await_pay");
            JSONArray goods = order.getJSONArray("goods");
            for (int i = 0; i < goods.length(); i++) {
                JSONObject item = d.goods(goods.getJSONObject(i).optInt("goods_id"));
                item.put("stock", item.optInt("stock") + goods.getJSONObject(i).optInt("goods_number"));
            }
            order.put("status", "cancelled");
            return ShopServer.ok();
        });

        s.register("order/delete", req -> {
            JSONObject user = s.user(req);
            JSONObject order = order(user, req);
            if (!"finished".equals(order.optString("status")) && !"cancelled".equals(order.optString("status"))) {
                throw new ShopServer.Fail(8, "only finished or cancelled orders can be deleted");
            }
            JSONArray orders = list(user, "orders");
            orders.remove(indexOf(orders, "order_id", order.optInt("order_id")));
            return ShopServer.ok();
        });

        s.register("order/affirmReceived", req -> {
            JSONObject order = order(s.user(req), req);
            requireStatus(order, "shipped");
            order.put("status", "finished");
            return ShopServer.ok();
        });

        s.register("order/changePayment", req -> {
            JSONObject order = order(s.user(req), req);
            requireStatus(order, "await_pay");
            JSONObject payment = d.find("payment", "pay_id", req.optString("pay_id"));
            if (payment == null || !"1".equals(payment.optString("enabled"))) {
                throw new ShopServer.Fail(101, "parameter error");
            }
            order.put("pay_id", payment.optString("pay_id"));
            // Cash on delivery is paid on receipt: the order goes to shipping, as at checkout.
            if ("pay_cod".equals(payment.optString("code"))) {
                order.put("status", "await_ship");
            }
            return ShopServer.ok();
        });

        // Balance is paid here; cash on delivery and bank transfer are paid offline; the online
        // channels are not available to the stand-in, so their orders stay unpaid.
        s.register("order/pay", req -> {
            JSONObject user = s.user(req);
            JSONObject order = order(user, req);
            JSONObject payment = d.find("payment", "pay_id",
                    req.optString("pay_id").length() == 0 ? order.optString("pay_id") : req.optString("pay_id"));
            if (payment == null || !"1".equals(payment.optString("enabled"))) {
                throw new ShopServer.Fail(101, "parameter error");
            }
            order.put("pay_id", payment.optString("pay_id"));
            JSONObject data = new JSONObject().put("pay_code", payment.optString("code"))
                    .put("pay_status", "").put("error_desc", "");
            if ("pay_balance".equals(payment.optString("code")) && "await_pay".equals(order.optString("status"))) {
                double money = user.optDouble("user_money");
                if (money < order.optDouble("order_amount")) {
                    data.put("pay_status", "error").put("error_desc", "账户余额不足，请选择其他支付方式");
                } else {
                    money -= order.optDouble("order_amount");
                    user.put("user_money", money);
                    order.put("status", "await_ship");
                }
                data.put("usable_amount", ShopData.money(money));
            }
            return ShopServer.ok(data.put("pay_info", payInfo(order, payment)).put("pay_html", payHtml(order, payment)));
        });

        s.register("order/express", req -> {
            JSONObject order = order(s.user(req), req);
            String status = order.optString("status");
            if (!"shipped".equals(status) && !"finished".equals(status)) {
                throw new ShopServer.Fail(10009, "no shipping information");
            }
            return ShopServer.ok(new JSONObject().put("company", order.optString("shipping_name"))
                    .put("number", "EX" + order.optString("order_sn"))
                    .put("status", "finished".equals(status) ? "已签收" : "运输中"));
        });
    }

    /** The user's array under key (made empty when absent). */
    static JSONArray list(JSONObject user, String key) throws JSONException {
        if (!user.has(key)) {
            user.put(key, new JSONArray());
        }
        return user.getJSONArray(key);
    }

    /** The user's default address (null when none). */
    static JSONObject defaultAddress(JSONObject user) throws JSONException {
        JSONArray addresses = list(user, "addresses");
        for (int i = 0; i < addresses.length(); i++) {
            if (addresses.getJSONObject(i).optInt("default_flag") == 1) {
                return addresses.getJSONObject(i);
            }
        }
        return null;
    }

    /** Index of the item whose field equals value; Fail 101 when there is none. */
    static int indexOf(JSONArray list, String field, int value) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optInt(field) == value) {
                return i;
            }
        }
        throw new ShopServer.Fail(101, "parameter error");
    }

    static JSONObject line(JSONObject user, int recId) throws JSONException {
        JSONArray cart = list(user, "cart");
        return cart.getJSONObject(indexOf(cart, "rec_id", recId));
    }

    /** The cart lines named by the request's rec_id array (Fail 101 when none is given). */
    static JSONArray chosenLines(JSONObject user, JSONObject req) throws JSONException {
        JSONArray recIds = req.optJSONArray("rec_id");
        if (recIds == null || recIds.length() == 0) {
            throw new ShopServer.Fail(101, "parameter error");
        }
        JSONArray lines = new JSONArray();
        for (int i = 0; i < recIds.length(); i++) {
            lines.put(line(user, recIds.getInt(i)));
        }
        return lines;
    }

    /** CartGoods of the user's cart line: unit price (the user's price) and name include the chosen specs. */
    static JSONObject cartGoods(ShopData d, JSONObject user, JSONObject line) throws JSONException {
        JSONObject goods = d.goods(line.optInt("goods_id"));
        double price = d.userPrice(goods, user);
        StringBuilder name = new StringBuilder(goods.optString("name"));
        JSONArray specIds = line.optJSONArray("spec_ids");
        JSONArray groups = goods.optJSONArray("specification");
        for (int i = 0; specIds != null && groups != null && i < groups.length(); i++) {
            JSONArray values = groups.getJSONObject(i).getJSONArray("value");
            for (int j = 0; j < values.length(); j++) {
                for (int k = 0; k < specIds.length(); k++) {
                    if (values.getJSONObject(j).optInt("spec_id") == specIds.getInt(k)) {
                        price += values.getJSONObject(j).optDouble("price", 0);
                        name.append(' ').append(values.getJSONObject(j).optString("name"));
                    }
                }
            }
        }
        return new JSONObject().put("rec_id", line.optInt("rec_id")).put("goods_name", name.toString())
                .put("goods_price", ShopData.money(price)).put("goods_number", line.optInt("goods_number"));
    }

    static double amount(ShopData d, JSONObject user, JSONArray lines) throws JSONException {
        double amount = 0;
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            amount += Double.parseDouble(cartGoods(d, user, line).optString("goods_price").substring(1))
                    * line.optInt("goods_number");
        }
        return amount;
    }

    /** The method's fee, nothing once the goods reach its free_money (when that is above 0). */
    static double shippingFee(JSONObject method, double amount) {
        double free = method.optDouble("free_money", 0);
        return free > 0 && amount >= free ? 0 : method.optDouble("shipping_fee", 0);
    }

    static JSONObject orderInfo(ShopData d, JSONObject order) throws JSONException {
        JSONObject payment = d.find("payment", "pay_id", order.optString("pay_id"));
        return new JSONObject().put("order_id", order.optInt("order_id")).put("order_sn", order.optString("order_sn"))
                .put("pay_code", payment.optString("code"))
                .put("order_amount", ShopData.money(order.optDouble("order_amount")))
                .put("order_time", order.optString("order_time"));
    }

    /** The user's order named by the request's order_id; Fail 101 when unknown. */
    static JSONObject order(JSONObject user, JSONObject req) throws JSONException {
        JSONArray orders = list(user, "orders");
        return orders.getJSONObject(indexOf(orders, "order_id", Integer.parseInt(req.optString("order_id", "0"))));
    }

    static void requireStatus(JSONObject order, String status) {
        if (!status.equals(order.optString("status"))) {
            throw new ShopServer.Fail(8, "not allowed in status " + order.optString("status"));
        }
    }

    static String payInfo(JSONObject order, JSONObject payment) {
        return "订单号：" + order.optString("order_sn") + "  应付金额：" + ShopData.money(order.optDouble("order_amount"))
                + "  支付方式：" + payment.optString("pay_name");
    }

    /** Bank transfer instructions for pay_bank, else the payment page of the method. */
    static String payHtml(JSONObject order, JSONObject payment) {
        if ("pay_bank".equals(payment.optString("code"))) {
            return payment.optString("pay_desc");
        }
        return "<html><body><h3>" + payment.optString("pay_name") + "</h3><p>" + payInfo(order, payment)
                + "</p><p>" + payment.optString("pay_desc") + "</p></body></html>";
    }
}
