package com.syrorex.gaozhongapp.screenlocker.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.Sha1;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the "mine" endpoints of the app's own server (lockapi: profile, notices,
 * favourites, wallpapers, help, feedback, setting guides) and of its pay server (pay: products and
 * WeChat orders), which cannot be had here. A user is a JsonObject of StubServer.users; this area
 * keeps "userName", "avatar", "sex" and "finishTime" (the end of VIP: "" unless paid) on it.
 * Favourites (posts "1", wallpapers "2") are the Times part's (TimesEndpoints.collects, which
 * PostUpdatecollectInfo fills). Notices are in StubServer.notices: notify(...) makes one; the
 * server makes them too when others like or comment a user's posts (seen in the Times part's
 * state when the user's notices are read) and when a VIP ends within a week.
 * Nothing marks an order paid: the money would be taken by the WeChat app, a host not here.
 */
public final class MineEndpoints {

    /** Orders made through PostWxPayUnifiedorderByAPP: userID, productID, out_trade_no, paid. */
    public static final List<JsonObject> ORDERS = new ArrayList<>();
    /** Feedback posted through PostInsertFeedbackInfo: its fields and "files", the pictures' names. */
    public static final List<JsonObject> FEEDBACK = new ArrayList<>();
    /** The longest nickname the profile takes, as the nickname screen limits it. */
    static final int NICKNAME_MAX = 6;
    private static int lastNoticeId;

    private MineEndpoints() {
    }

    static void register(StubServer server) {
        server.on("lockapi", "GET", "GetData/GetUserBasicInfo", call -> {
            JsonObject user = user(server, call);
            JsonObject datum = new JsonObject();
            synchronized (server.users) {
                timesNotices(server, user);
            datum.addProperty("userID", user.get("ID").getAsString());
                datum.addProperty("userName", text(user, "userName", "用户" + user.get("ID").getAsString()));
                datum.addProperty("avatar", text(user, "avatar", ""));
                datum.addProperty("sex", user.has("sex") ? user.get("sex").getAsInt() : 0);
                datum.addProperty("finishTime", text(user, "finishTime", ""));
                datum.addProperty("newstate", user.has("newstate") ? user.get("newstate").getAsInt() : 0);
                datum.addProperty("status", true);
                datum.addProperty("articleCount", String.valueOf(collected(server, user, "1").size()));
                datum.addProperty("noticeCount", String.valueOf(unread(server, user)));
                datum.addProperty("wallpaperCount", String.valueOf(collected(server, user, "2").size()));
            }
            List<JsonObject> data = new ArrayList<>();
            data.add(datum);
            return StubServer.ok(data);
        });
        server.on("lockapi", "POST", "PostData/PostUpdateUserInfoDetails", call -> {
            JsonObject user = user(server, call);
            String sex = call.get("sex", "");
            String userName = call.get("userName", "").trim();
            if (!sex.isEmpty() && !sex.equals("0") && !sex.equals("1")) {
                throw new StubServer.BadRequest("sex is 0 or 1");
            }
            if (userName.codePointCount(0, userName.length()) > NICKNAME_MAX) {
                throw new StubServer.BadRequest("userName longer than " + NICKNAME_MAX);
            }
            synchronized (server.users) {
                if (!sex.isEmpty()) {
                    user.addProperty("sex", Integer.parseInt(sex));
                }
                if (!userName.isEmpty()) {
                    user.addProperty("userName", userName);
                }
                for (Map.Entry<String, byte[]> file : call.files.entrySet()) {
                    String name = "avatar-" + user.get("ID").getAsString() + "-" + System.nanoTime() + "-" + file.getKey();
                    synchronized (server.uploads) {
                        server.uploads.put(name, file.getValue());
                    }
                    user.addProperty("avatar", "${server}/files/" + name);
                }
            }
            return StubServer.ok(user.has("avatar") ? user.get("avatar").getAsString() : "");
        });
        server.on("lockapi", "GET", "GetData/GethelpList", call -> StubServer.ok(server.seed("help")));
        server.on("lockapi", "POST", "PostData/PostInsertFeedbackInfo", call -> {
            user(server, call);
            String message = call.require("feedbackMsg");
            if (message.length() > 500) {
                throw new StubServer.BadRequest("feedbackMsg longer than 500");
            }
            JsonObject feedback = params(call);
            JsonArray files = new JsonArray();
            for (Map.Entry<String, byte[]> file : call.files.entrySet()) {
                String name = "feedback-" + System.nanoTime() + "-" + file.getKey();
                synchronized (server.uploads) {
                    server.uploads.put(name, file.getValue());
                }
                files.add(name);
            }
            feedback.add("files", files);
            synchronized (FEEDBACK) {
                FEEDBACK.add(feedback);
            }
            return StubServer.ok("OK");
        });

        server.on("lockapi", "GET", "GetData/GetNoticeListByKey", call -> {
            JsonObject user = user(server, call);
            String userID = user.get("ID").getAsString();
            vipEndingNotice(server, user);
            timesNotices(server, user);
            List<JsonObject> mine = new ArrayList<>();
            synchronized (server.notices) {
                for (int i = server.notices.size() - 1; i >= 0; i--) {
                    if (server.notices.get(i).get("userID").getAsString().equals(userID)) {
                        mine.add(server.notices.get(i).deepCopy());
                    }
                }
            }
            return StubServer.ok(page(call, mine));
        });
        server.on("lockapi", "POST", "PostData/PostUpdateNoticeInfo", call -> {
            notice(server, call).addProperty("status", true);
            return StubServer.ok("OK");
        });
        server.on("lockapi", "POST", "PostData/PostDeleteNotice", call -> {
            JsonObject notice = notice(server, call);
            synchronized (server.notices) {
                server.notices.remove(notice);
            }
            return StubServer.ok("OK");
        });
        server.on("lockapi", "POST", "PostData/PostUpdateAllNoticeInfo", call -> {
            String userID = user(server, call).get("ID").getAsString();
            synchronized (server.notices) {
                for (JsonObject notice : server.notices) {
                    if (notice.get("userID").getAsString().equals(userID)) {
                        notice.addProperty("status", true);
                    }
                }
            }
            return StubServer.ok("OK");
        });

        server.on("lockapi", "GET", "GetData/GetOriginalListByKeys", call -> {
            List<String> liked = call.params.containsKey("userID") && server.users.containsKey(call.get("userID", ""))
                    ? collected(server, user(server, call), "2") : new ArrayList<String>();
            JsonArray all = server.seed("wallpapers");
            List<JsonObject> list = new ArrayList<>();
            for (int i = 0; i < all.size(); i++) {
                JsonObject wallpaper = all.get(i).getAsJsonObject();
                wallpaper.addProperty("iscollect", liked.contains(wallpaper.get("ID").getAsString()) ? "1" : "0");
                list.add(wallpaper);
            }
            return StubServer.ok(page(call, list));
        });
        server.on("lockapi", "GET", "GetData/GetCollectwallpaperList", call -> {
            List<JsonObject> list = new ArrayList<>();
            for (String id : collected(server, user(server, call), "2")) {
                JsonObject wallpaper = wallpaper(server, id);
                if (wallpaper != null) {
                    wallpaper.addProperty("iscollect", "1");
                    list.add(wallpaper);
                }
            }
            return StubServer.ok(page(call, list));
        });
        server.on("lockapi", "GET", "GetData/GetCollectPostList", call -> {
            JsonObject user = user(server, call);
            List<String> kept = collected(server, user, "1");
            List<JsonObject> posts = new ArrayList<>();
            for (String postID : kept) {
                // the post as the Times part's GetPostInfoByKeys shows it to this user; gone: left out
                JsonArray one = get(server, "lockapi/GetData/GetPostInfoByKeys?postID=" + postID + "&userID=" + user.get("ID").getAsString());
                if (one.size() > 0) {
                    posts.add(one.get(0).getAsJsonObject());
                }
            }
            return StubServer.ok(page(call, posts));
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
            // The prepayid is built from the trade number instead of being returned by WeChat
            // Pay's unified order, and appid and partnerid are fixed placeholders, so the WeChat
            // app cannot pay this order with them.
            data.addProperty("prepayid", "wx" + order.get("out_trade_no").getAsString());
            data.addProperty("package", "Sign=WXPay");
            data.addProperty("noncestr", Long.toHexString(System.nanoTime()));
            data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.add("out_trade_no", order.get("out_trade_no"));
            // WeChat Pay checks an app payment's sign against its own rule over the request's
            // key=value pairs and the merchant key; this digest of the JSON text does not follow
            // that rule.
            data.addProperty("sign", Sha1.getInstance().encrypt(data.toString()));
            return StubServer.ok(data);
        });
    }

    /**
     * Makes a notice for a user: noticeType as the messages screen reads it (1 wallpapers, 2 a
     * comment, 3 a like, 4/6/7 a notice with a picture, 5 a link, 8 a VIP top-up, 9 a VIP gift, 10
     * VIP ending, 11 a Times notice), its text, the post it is about (dataID), a link and a picture.
     */
    public static JsonObject notify(StubServer server, String userID, int noticeType, String content,
                                    String expcontent, long dataID, String jumplink, String image) {
        JsonObject notice = new JsonObject();
        synchronized (server.notices) {
            notice.addProperty("ID", ++lastNoticeId);
            notice.addProperty("userID", Long.parseLong(userID));
            notice.addProperty("noticeType", noticeType);
            notice.addProperty("content", content);
            notice.addProperty("expcontent", expcontent);
            notice.addProperty("dataID", dataID);
            notice.addProperty("jumplink", jumplink);
            notice.addProperty("TheImg", image);
            notice.addProperty("NotImg", "");
            notice.addProperty("status", false);
            notice.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date()));
            server.notices.add(notice);
        }
        return notice;
    }

    /** A VIP that ends within a week: one type-10 notice (once per end date). */
    private static void vipEndingNotice(StubServer server, JsonObject user) {
        String finishTime = text(user, "finishTime", "");
        if (finishTime.isEmpty() || finishTime.equals(text(user, "vipEndingNoticed", ""))) {
            return;
        }
        try {
            long left = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).parse(finishTime).getTime() - System.currentTimeMillis();
            if (left > 0 && left < 7L * 24 * 3600 * 1000) {
                user.addProperty("vipEndingNoticed", finishTime);
                notify(server, user.get("ID").getAsString(), 10, "会员到期提醒", "您的会员将于" + finishTime.split("T")[0] + "到期",
                        0, "", "");
            }
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long unread(StubServer server, JsonObject user) {
        long count = 0;
        synchronized (server.notices) {
            for (JsonObject notice : server.notices) {
                if (notice.get("userID").getAsString().equals(user.get("ID").getAsString()) && !notice.get("status").getAsBoolean()) {
                    count++;
                }
            }
        }
        return count;
    }

    private static JsonObject notice(StubServer server, StubServer.Call call) {
        String id = call.require("noticeID");
        synchronized (server.notices) {
            for (JsonObject notice : server.notices) {
                if (notice.get("ID").getAsString().equals(id)) {
                    return notice;
                }
            }
        }
        throw new StubServer.BadRequest("no notice " + id);
    }

    /** The ids a user keeps as favourites of a kind ("1" posts, "2" wallpapers), newest first. */
    private static List<String> collected(StubServer server, JsonObject user, String kind) {
        TimesEndpoints times = TimesEndpoints.of(server);
        List<String> kept = new ArrayList<>();
        synchronized (times) {
            Map<String, java.util.Set<String>> byUser = times.collects.get(kind);
            if (byUser != null && byUser.containsKey(user.get("ID").getAsString())) {
                kept.addAll(byUser.get(user.get("ID").getAsString()));
            }
        }
        java.util.Collections.reverse(kept);
        return kept;
    }

    /** Notices of the likes and comments others gave the user's posts since the last look. */
    private static void timesNotices(StubServer server, JsonObject user) {
        TimesEndpoints times = TimesEndpoints.of(server);
        String userID = user.get("ID").getAsString();
        List<String[]> fresh = new ArrayList<>();
        synchronized (times) {
            JsonArray seen = user.has("noticed") ? user.getAsJsonArray("noticed") : new JsonArray();
            for (TimesEndpoints.Post post : times.posts) {
                if (!String.valueOf(post.userID).equals(userID)) {
                    continue;
                }
                for (String liker : post.praisedBy) {
                    String key = "3:" + post.postID + ":" + liker;
                    if (!liker.equals(userID) && !seen.contains(new JsonPrimitive(key))) {
                        seen.add(key);
                        fresh.add(new String[]{"3", String.valueOf(post.postID), nameOf(server, liker) + "赞了你的时光"});
                    }
                }
                for (TimesEndpoints.Comment comment : times.comments) {
                    String key = "2:" + comment.comID;
                    if (comment.postID == post.postID && comment.userID != post.userID && !seen.contains(new JsonPrimitive(key))) {
                        seen.add(key);
                        fresh.add(new String[]{"2", String.valueOf(post.postID), comment.userName + "：" + comment.content});
                    }
                }
            }
            user.add("noticed", seen);
        }
        for (String[] notice : fresh) {
            notify(server, userID, Integer.parseInt(notice[0]), notice[2], notice[2], Long.parseLong(notice[1]), "", "");
        }
    }

    private static String nameOf(StubServer server, String userID) {
        JsonObject user = server.users.get(userID);
        return user == null ? "有人" : text(user, "userName", text(user, "name", "有人"));
    }

    /** The Data array of another endpoint of this server (a GET of the given path and query). */
    private static JsonArray get(StubServer server, String pathAndQuery) {
        try (InputStream in = new URL(server.url() + "/" + pathAndQuery).openStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("Data");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject wallpaper(StubServer server, String id) {
        JsonArray all = server.seed("wallpapers");
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getAsJsonObject().get("ID").getAsString().equals(id)) {
                return all.get(i).getAsJsonObject();
            }
        }
        return null;
    }

    /** Records StartRecordIndex to EndRecordIndex (from 1, both included) of a list. */
    static List<JsonObject> page(StubServer.Call call, List<JsonObject> list) {
        int start = Integer.parseInt(call.require("StartRecordIndex"));
        int end = Integer.parseInt(call.require("EndRecordIndex"));
        if (start < 1 || end < start) {
            throw new StubServer.BadRequest("bad record range " + start + "-" + end);
        }
        return new ArrayList<>(list.subList(Math.min(start - 1, list.size()), Math.min(end, list.size())));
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
