/*
 * Unlike WeChat's sign-in service, the wx routes here accept any appid and secret as long as both
 * are present. Each new code also yields a new open id, derived from the code itself, whereas
 * WeChat gives one user the same open id within one app whatever code is exchanged.
 */
package com.syrorex.gaozhongapp.screenlocker.stubserver;

import com.google.gson.JsonObject;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.Sha1;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the sign-in and account endpoints of the app's own server (lockapi), and for
 * WeChat's sign-in service (a sign-in host, not rebuilt; the wx prefix: code to access token and
 * open id), which cannot be had here. State lives in StubServer.users: a user is a JsonObject with
 * "ID" and "phone" (as the app reads them), "QQuniqueID", "WeChatuniqueID", and the cancellation
 * flags "reportcount", "isoper" and "isvip" (0 when absent; other areas set them; a "finishTime"
 * (VIP end, MineEndpoints) still to come counts as isvip 1).
 */
public final class LoginEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<StubServer, LoginEndpoints> BY_SERVER = new HashMap<>();

    /** SMS codes by phone, as the SMS gateway would have sent them. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Login logs and cancellation reasons posted, one map of parameters each. */
    public final List<Map<String, String>> loginLogs = new ArrayList<>();
    public final List<Map<String, String>> cancelReasons = new ArrayList<>();
    /** WeChat authorisation codes already exchanged, and the access token of each open id. */
    private final List<String> usedWxCodes = new ArrayList<>();
    private final Map<String, String> wxTokens = new HashMap<>();
    private int lastId;

    private LoginEndpoints() {
    }

    /** The sign-in state of a server. */
    public static synchronized LoginEndpoints of(StubServer server) {
        return BY_SERVER.get(server);
    }

    static void register(StubServer server) {
        LoginEndpoints state = new LoginEndpoints();
        synchronized (LoginEndpoints.class) {
            BY_SERVER.put(server, state);
        }
        state.registerOn(server);
    }

    private void registerOn(StubServer server) {
        server.on("lockapi", "POST", "PostData/PostSendSmSAuthCode", call -> {
            String phone = call.require("phone");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            synchronized (smsCodes) {
                smsCodes.put(phone, code);
            }
            System.out.println("stub-server SMS to " + phone + ": code " + code);
            return StubServer.ok(Sha1.getInstance().encrypt(code));
        });
        server.on("lockapi", "POST", "PostData/PostLogindetails", call -> {
            String phone = call.get("phone", "");
            String qq = call.get("QQuniqueID", "");
            String wx = call.get("WeChatuniqueID", "");
            if (phone.isEmpty() && qq.isEmpty() && wx.isEmpty()) {
                throw new StubServer.BadRequest("missing phone or open id");
            }
            JsonObject user;
            synchronized (server.users) {
                user = find(server, phone, qq, wx);
                if (user == null) {
                    user = new JsonObject();
                    String id = String.valueOf(nextId(server));
                    user.addProperty("ID", id);
                    user.addProperty("phone", phone);
                    user.addProperty("QQuniqueID", qq);
                    user.addProperty("WeChatuniqueID", wx);
                    server.users.put(id, user);
                }
                user.addProperty("deviceID", call.get("deviceID", ""));
                user.addProperty("channel", call.get("channel", ""));
            }
            JsonObject datum = new JsonObject();
            datum.add("ID", user.get("ID"));
            datum.add("phone", user.get("phone"));
            List<JsonObject> data = new ArrayList<>();
            data.add(datum);
            return StubServer.ok(data);
        });
        server.on("lockapi", "POST", "PostData/PostInsertloginlognInfo", call -> {
            user(server, call);
            Map<String, String> log = new HashMap<>(call.params);
            synchronized (loginLogs) {
                loginLogs.add(log);
            }
            return StubServer.ok("OK");
        });
        server.on("lockapi", "POST", "PostData/PostInsertlastLoginInfo", call -> {
            JsonObject user = user(server, call);
            synchronized (server.users) {
                user.addProperty("lastLoginIp", call.get("ip", ""));
                user.addProperty("appVersion", call.get("appVersion", ""));
                user.addProperty("systemType", call.get("systemType", ""));
            }
            return StubServer.ok("OK");
        });
        server.on("lockapi", "GET", "getdata/GetislogoutByKey", call -> {
            JsonObject user = user(server, call);
            JsonObject flags = new JsonObject();
            synchronized (server.users) {
                for (String flag : new String[]{"reportcount", "isoper", "isvip"}) {
                    flags.addProperty(flag, user.has(flag) ? user.get(flag).getAsInt() : 0);
                }
                // a VIP end still to come (MineEndpoints' "finishTime") makes the user a VIP
                String vipEnd = field(user, "finishTime");
                if (vipEnd.length() >= 10 && LocalDate.parse(vipEnd.substring(0, 10)).isAfter(LocalDate.now())) {
                    flags.addProperty("isvip", 1);
                }
            }
            return StubServer.ok(flags);
        });
        server.on("lockapi", "POST", "postdata/PostInsertuserlogoutInInfo", call -> {
            user(server, call);
            call.require("result");
            Map<String, String> reason = new HashMap<>(call.params);
            synchronized (cancelReasons) {
                cancelReasons.add(reason);
            }
            return StubServer.ok("OK");
        });
        server.on("lockapi", "POST", "postdata/PostDeleteUserInfo", call -> {
            user(server, call);
            synchronized (server.users) {
                server.users.remove(call.require("userID"));
            }
            return StubServer.ok("OK");
        });
        server.on("wx", "GET", "sns/oauth2/access_token", call -> {
            call.require("appid");
            call.require("secret");
            String code = call.require("code");
            JsonObject reply = new JsonObject();
            synchronized (usedWxCodes) {
                if (usedWxCodes.contains(code)) {
                    reply.addProperty("errcode", 40163);
                    reply.addProperty("errmsg", "code been used");
                    return reply;
                }
                usedWxCodes.add(code);
                String openId = "wx-" + Sha1.getInstance().encrypt(code).substring(0, 16).toLowerCase();
                String token = "token-" + usedWxCodes.size();
                wxTokens.put(openId, token);
                reply.addProperty("access_token", token);
                // The reply promises 7200 seconds, but this stub never expires the token:
                // sns/userinfo keeps accepting it for as long as the server runs, while WeChat
                // rejects it once it has expired.
                reply.addProperty("expires_in", 7200);
                reply.addProperty("openid", openId);
                reply.addProperty("refresh_token", "refresh-" + token);
                reply.addProperty("scope", "snsapi_userinfo");
            }
            return reply;
        });
        server.on("wx", "GET", "sns/userinfo", call -> {
            String openId = call.require("openid");
            JsonObject reply = new JsonObject();
            synchronized (usedWxCodes) {
                if (!call.require("access_token").equals(wxTokens.get(openId))) {
                    reply.addProperty("errcode", 40001);
                    reply.addProperty("errmsg", "invalid credential");
                    return reply;
                }
            }
            // WeChat's sns/userinfo reply also carries fields such as sex, headimgurl and unionid;
            // this one has only the open id and a fixed nickname.
            reply.addProperty("openid", openId);
            reply.addProperty("nickname", "微信用户");
            return reply;
        });
    }

    private static JsonObject find(StubServer server, String phone, String qq, String wx) {
        for (JsonObject user : server.users.values()) {
            if (!phone.isEmpty() && phone.equals(field(user, "phone"))
                    || !qq.isEmpty() && qq.equals(field(user, "QQuniqueID"))
                    || !wx.isEmpty() && wx.equals(field(user, "WeChatuniqueID"))) {
                return user;
            }
        }
        return null;
    }

    private static String field(JsonObject user, String name) {
        return user.has(name) && !user.get(name).isJsonNull() ? user.get(name).getAsString() : "";
    }

    /** A numeric id above every numeric id ever given, so a deleted user's id is not given again. */
    private int nextId(StubServer server) {
        for (String id : server.users.keySet()) {
            if (id.matches("\\d{1,9}")) {
                lastId = Math.max(lastId, Integer.parseInt(id));
            }
        }
        return ++lastId;
    }

    /** The user named by the call's userID; a 400 when there is none. */
    private static JsonObject user(StubServer server, StubServer.Call call) {
        synchronized (server.users) {
            JsonObject user = server.users.get(call.require("userID"));
            if (user == null) {
                throw new StubServer.BadRequest("no user " + call.get("userID", ""));
            }
            return user;
        }
    }
}
