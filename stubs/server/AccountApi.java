/*
 * Registers the shop server's account handlers on a ShopServer. Each endpoint handler takes the
 * request JSON and returns ShopServer.ok(...) or throws ShopServer.Fail with a code and message.
 * All state lives in the shared ShopData lists (users, sms_codes, red_papers, consults) and on the
 * user objects themselves, such as account_records, so handlers change it in place. Sign-up needs
 * an earlier checkMobile and verifyCode on the same mobile, which set the code and then verified
 * in its sms_codes entry; sign-up clears verified again. Handlers that call s.user(req) need a
 * session, while consult/create reads the session itself and falls back to a guest name.
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.Random;

/**
 * Shop server endpoints of sign in and up, SMS codes, password, user info, purse, recharge, withdraw, red paper, help,
 * consultation.
 */
class AccountApi {

    static void register(final ShopServer s) {
        final ShopData d = s.data;
        final Random random = new Random();

        s.register("user/signin", req -> {
            JSONObject user = byName(d, req.optString("name"));
            if (user == null || !user.optString("password").equals(req.optString("password"))) {
                throw new ShopServer.Fail(6, "用户名或密码错误");
            }
            return signedIn(d, user);
        });

        // SMS code: a registered mobile is only reported; a new one gets a code (written to the log, as "sent").
        s.register("user/checkMobile", req -> {
            String mobile = req.optString("value");
            if (mobile.length() == 0) {
                throw new ShopServer.Fail(101, "请输入手机号");
            }
            if (byName(d, mobile) != null) {
                return ShopServer.ok(new JSONObject().put("registered", 1));
            }
            String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
            smsCode(d, mobile).put("code", code).put("verified", false);
            ShopServer.log("SMS code for " + mobile + ": " + code);
            return ShopServer.ok(new JSONObject().put("registered", 0));
        });

        s.register("user/verifyCode", req -> {
            JSONObject sms = smsCode(d, req.optString("value"));
            if (sms.optString("code").length() == 0 || !sms.optString("code").equals(req.optString("code"))) {
                throw new ShopServer.Fail(13, "验证码错误");
            }
            sms.put("verified", true);
            return ShopServer.ok(new JSONObject().put("registered", 0));
        });

        // Sign-up of a verified mobile number (the user name); the new user is signed in.
        s.register("user/signup", req -> {
            String name = req.optString("name");
            if (byName(d, name) != null) {
                throw new ShopServer.Fail(9, "该手机号已注册");
            }
            if (!smsCode(d, name).optBoolean("verified")) {
                throw new ShopServer.Fail(10, "请先验证手机号");
            }
            if (req.optString("password").length() == 0) {
                throw new ShopServer.Fail(101, "请设置密码");
            }
            JSONObject user = new JSONObject().put("user_id", String.valueOf(d.nextId())).put("name", name)
                    .put("password", req.optString("password")).put("mobile", name).put("email", "")
                    .put("level", "注册用户").put("avatar_url", "").put("user_money", 0.0).put("pay_points", 0);
            d.list("users").put(user);
            smsCode(d, name).put("verified", false);
            return signedIn(d, user);
        });

        s.register("user/changePassword", req -> {
            JSONObject user = s.user(req);
            if (!user.optString("password").equals(req.optString("old_password"))) {
                throw new ShopServer.Fail(6, "原密码错误");
            }
            if (req.optString("new_password").length() == 0) {
                throw new ShopServer.Fail(101, "请输入新密码");
            }
            user.put("password", req.optString("new_password"));
            return ShopServer.ok();
        });

        s.register("user/info", req -> ShopServer.ok(userJson(d, s.user(req))));

        s.register("user/purse", req -> {
            JSONObject user = s.user(req);
            return ShopServer.ok(new JSONObject().put("purse", ShopData.money(user.optDouble("user_money")))
                    .put("red_paper", String.valueOf(redPapers(d, user).length()))
                    .put("integral", String.valueOf(user.optInt("pay_points"))));
        });

        // A recharge waits for its offline payment (bank transfer, cash); the balance grows once the shop confirms it.
        s.register("user/account/deposit", req -> {
            JSONObject user = s.user(req);
            double amount = amount(req);
            JSONObject payment = d.find("payment", "pay_id", req.optString("pay_id"));
            if (payment == null) {
                throw new ShopServer.Fail(101, "请选择支付方式");
            }
            int id = d.nextId();
            records(user).put(new JSONObject().put("recharge_id", id).put("type", "recharge")
                    .put("amount", ShopData.money(amount)).put("pay_name", payment.optString("pay_name"))
                    .put("status", 0).put("add_time", ShopData.now()));
            return ShopServer.ok(new JSONObject().put("recharge_id", id));
        });

        // A withdrawal takes the amount off the balance at once and waits for the shop to pay it out.
        s.register("user/account/withdraw", req -> {
            JSONObject user = s.user(req);
            double amount = amount(req);
            if (amount > user.optDouble("user_money")) {
                throw new ShopServer.Fail(8, "提现金额不能大于余额");
            }
            user.put("user_money", user.optDouble("user_money") - amount);
            records(user).put(new JSONObject().put("recharge_id", d.nextId()).put("type", "withdraw")
                    .put("amount", ShopData.money(amount)).put("pay_name", req.optString("note"))
                    .put("status", 0).put("add_time", ShopData.now()));
            return ShopServer.ok();
        });

        s.register("user/account/record", req -> {
            JSONArray records = records(s.user(req));
            JSONArray newestFirst = new JSONArray();
            for (int i = records.length() - 1; i >= 0; i--) {
                newestFirst.put(records.get(i));
            }
            return ShopServer.ok(newestFirst);
        });

        s.register("user/bonus/list", req -> {
            JSONArray mine = redPapers(d, s.user(req));
            JSONArray items = new JSONArray();
            for (int i = 0; i < mine.length(); i++) {
                JSONObject paper = mine.getJSONObject(i);
                items.put(new JSONObject().put("name", paper.optString("name"))
                        .put("money", ShopData.money(paper.optDouble("money"))).put("end_date", paper.optString("end_date")));
            }
            return ShopServer.ok(items);
        });

        s.register("user/bonus/add", req -> {
            JSONObject user = s.user(req);
            JSONObject paper = d.find("red_papers", "code", req.optString("code"));
            if (paper == null) {
                throw new ShopServer.Fail(13, "红包不存在");
            }
            if (paper.optString("user_id").length() > 0) {
                throw new ShopServer.Fail(11, "红包已被使用");
            }
            paper.put("user_id", user.optString("user_id"));
            return ShopServer.ok();
        });

        s.register("shop/help", req -> ShopServer.ok(d.list("help")));

        // The site's password recovery page, opened by GetPasswordActivity (site_url + "/mobile/index.php?m=default&c=user&a=get_password").
        s.pages.put("mobile/index.php?c=user&a=get_password", query -> "<html><head><meta charset=\"utf-8\"><title>找回密码</title></head><body>"
                + "<h3>找回密码</h3><p>请联系商城客服，核实注册手机号后重置密码。</p></body></html>");

        // Consultations of one goods, or shop feedback for goods id 0; asking needs no login (a guest asks as "游客").
        s.register("consult/list", req -> {
            JSONArray all = d.list("consults");
            JSONArray items = new JSONArray();
            for (int i = all.length() - 1; i >= 0; i--) {
                JSONObject consult = all.getJSONObject(i);
                if (consult.optInt("goods_id") == req.optInt("goods_id")) {
                    items.put(consult);
                }
            }
            return ShopServer.ok(items);
        });

        s.register("consult/create", req -> {
            if (req.optString("content").trim().length() == 0) {
                throw new ShopServer.Fail(101, "请输入内容");
            }
            JSONObject session = req.optJSONObject("session");
            JSONObject user = session == null ? null : d.sessionUser(session.optString("uid"), session.optString("sid"));
            d.list("consults").put(new JSONObject().put("id", d.nextId()).put("goods_id", req.optInt("goods_id"))
                    .put("user_name", user == null ? "游客" : user.optString("name"))
                    .put("content", req.optString("content")).put("reply", "")
                    .put("create_time", ShopData.now().substring(0, 16)));
            return ShopServer.ok();
        });
    }

    /** The user whose name or mobile is the given text, or null. */
    static JSONObject byName(ShopData d, String name) {
        JSONObject user = d.find("users", "name", name);
        return user != null || name.length() == 0 ? user : d.find("users", "mobile", name);
    }

    /** User {user_id, name, level, avatar_url, user_money} as the app reads it. */
    static JSONObject userJson(ShopData d, JSONObject user) throws JSONException {
        String avatar = user.optString("avatar_url");
        return new JSONObject().put("user_id", user.optString("user_id")).put("name", user.optString("name"))
                .put("level", user.optString("level")).putOpt("avatar_url", avatar.length() == 0 ? null : d.url(avatar))
                .put("user_money", ShopData.money(user.optDouble("user_money")));
    }

    static JSONObject signedIn(ShopData d, JSONObject user) throws JSONException {
        return ShopServer.ok(new JSONObject().put("session", d.openSession(user.optString("user_id")))
                .put("user", userJson(d, user)));
    }

    /** The SMS code entry {mobile, code, verified} of a mobile number (made empty when absent). */
    static JSONObject smsCode(ShopData d, String mobile) throws JSONException {
        JSONObject sms = d.find("sms_codes", "mobile", mobile);
        if (sms == null) {
            sms = new JSONObject().put("mobile", mobile);
            d.list("sms_codes").put(sms);
        }
        return sms;
    }

    static JSONArray redPapers(ShopData d, JSONObject user) throws JSONException {
        JSONArray all = d.list("red_papers");
        JSONArray mine = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("user_id").equals(user.optString("user_id"))) {
                mine.put(all.get(i));
            }
        }
        return mine;
    }

    /** The user's recharge and withdrawal records, oldest first. */
    static JSONArray records(JSONObject user) throws JSONException {
        JSONArray records = user.optJSONArray("account_records");
        if (records == null) {
            records = new JSONArray();
            user.put("account_records", records);
        }
        return records;
    }

    /** The request's "amount" as a positive number; Fail 101 otherwise. */
    static double amount(JSONObject req) {
        double amount;
        try {
            amount = Double.parseDouble(req.optString("amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (!(amount > 0)) {
            throw new ShopServer.Fail(101, "金额有误");
        }
        return amount;
    }
}
