package com.syrorex.gaozhongapp.screenlocker.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.Sha1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the "mine" endpoints of the app's own server (lockapi: profile, notices,
 * favourites, wallpapers, help, feedback, setting guides) and of its pay server (pay: products and
 * WeChat orders), which cannot be had here. A user is a JsonObject of StubServer.users; this area
 * keeps "userName", "avatar", "sex" and "finishTime" (the end of VIP: "" unless paid) on it.
 * Nothing marks an order paid: the money would be taken by the WeChat app, a host not here.
 */
public final class MineEndpoints {

    /** Orders made through PostWxPayUnifiedorderByAPP: userID, productID, out_trade_no, paid. */
    public static final List<JsonObject> ORDERS = new ArrayList<>();

    private MineEndpoints() {
    }

    static void register(StubServer server) {
        server.on("lockapi", "GET", "GetData/GetUserBasicInfo", call -> {
            JsonObject user = user(server, call);
            JsonObject datum = new JsonObject();
            synchronized (server.users) {
                datum.addProperty("userID", user.get("ID").getAsString());
                datum.addProperty("userName", text(user, "userName", "用户" + user.get("ID").getAsString()));
                datum.addProperty("avatar", text(user, "avatar", ""));
                datum.addProperty("sex", user.has("sex") ? user.get("sex").getAsInt() : 0);
                datum.addProperty("finishTime", text(user, "finishTime", ""));
                datum.addProperty("newstate", user.has("newstate") ? user.get("newstate").getAsInt() : 0);
                datum.addProperty("status", true);
                datum.addProperty("articleCount", text(user, "articleCount", "0"));
                datum.addProperty("noticeCount", text(user, "noticeCount", "0"));
                datum.addProperty("wallpaperCount", text(user, "wallpaperCount", "0"));
            }
            List<JsonObject> data = new ArrayList<>();
            data.add(datum);
            return StubServer.ok(data);
        });
        server.on("lockapi", "GET", "GetData/GetsettingmodeInfo", call -> {
            String mode = call.require("mobileversion");
            JsonObject guides = server.seed("settingmodes").get(0).getAsJsonObject();
            return StubServer.ok(guides.has(mode) ? guides.get(mode).getAsString() : guides.get("VIVO7").getAsString());
        });

        server.on("pay", "GET", "GetData/GetProductInfo", call -> {
            call.require("pjtID");
            JsonObject data = new JsonObject();
            data.add("ProductInfo", server.seed("products"));
            data.addProperty("Timestamp", String.valueOf(System.currentTimeMillis()));
            return StubServer.ok(data);
        });
        server.on("pay", "POST", "PostWxPay/PostWxPayUnifiedorderByAPP", call -> {
            JsonObject user = user(server, call);
            String productID = call.require("productID");
            if (product(server, productID) == null) {
                throw new StubServer.BadRequest("no product " + productID);
            }
            JsonObject order = new JsonObject();
            synchronized (ORDERS) {
                order.addProperty("out_trade_no", "T" + System.currentTimeMillis() + ORDERS.size());
                order.addProperty("userID", user.get("ID").getAsString());
                order.addProperty("productID", productID);
                order.addProperty("paid", false);
                ORDERS.add(order);
            }
            JsonObject data = new JsonObject();
            data.addProperty("appid", "YOUR_WX_APP_ID");
            data.addProperty("partnerid", "YOUR_WX_PARTNER_ID");
            data.addProperty("prepayid", "wx" + order.get("out_trade_no").getAsString());
            data.addProperty("package", "Sign=WXPay");
            data.addProperty("noncestr", Long.toHexString(System.nanoTime()));
            data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.add("out_trade_no", order.get("out_trade_no"));
            data.addProperty("sign", Sha1.getInstance().encrypt(data.toString()));
            return StubServer.ok(data);
        });
    }

    private static JsonObject product(StubServer server, String productID) {
        JsonArray products = server.seed("products");
        for (int i = 0; i < products.size(); i++) {
            JsonObject product = products.get(i).getAsJsonObject();
            if (product.get("ProductID").getAsString().equals(productID)) {
                return product;
            }
        }
        return null;
    }

    private static String text(JsonObject user, String key, String fallback) {
        return user.has(key) && !user.get(key).isJsonNull() ? user.get(key).getAsString() : fallback;
    }

    /** The user named by the call's userID; a 400 when there is none. */
    static JsonObject user(StubServer server, StubServer.Call call) {
        synchronized (server.users) {
            JsonObject user = server.users.get(call.require("userID"));
            if (user == null) {
                throw new StubServer.BadRequest("no user " + call.get("userID", ""));
            }
            return user;
        }
    }

    /** The call's parameters, for endpoints that keep what was posted. */
    static JsonObject params(StubServer.Call call) {
        JsonObject posted = new JsonObject();
        for (Map.Entry<String, String> e : call.params.entrySet()) {
            posted.addProperty(e.getKey(), e.getValue());
        }
        return posted;
    }
}
