package com.syrorex.gaozhongapp.screenlocker.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the lock-screen endpoints of the app's own server (lockapi), which cannot be had
 * here: a random word of the word part's words (words.json; its entry comes from WordsEndpoints'
 * GetwordInfo), the count of words a user has learned (the words marked known, "1", under "words"
 * on the user in StubServer.users, as WordsEndpoints keeps them), the themes applied, and the lock
 * screen's reports. The day's cheer-up line is StudylockEndpoints' GetinspirationalInfo.
 */
public final class Lock1Endpoints {

    /** Themes applied through PostInsertsettingthemeInfo, in order: the form as sent. */
    public static final List<Map<String, String>> THEME_SETTINGS = new ArrayList<>();
    /** Reports of PostIsNotsuccess, in order: model, deviceID, status. */
    public static final List<Map<String, String>> LOCK_REPORTS = new ArrayList<>();
    /** How many reports of a device ("0": a theme applied) ended in no shown lock screen ("1"). */
    private static final Map<String, Integer> NOT_SHOWN = new HashMap<>();
    /** Not-shown count from which the app sends the user through the setting guide again. */
    static final String FIXED_COUNT = "2";

    private static final Random RANDOM = new Random();

    private Lock1Endpoints() {
    }

    static void register(StubServer server) {
        server.on("lockapi", "GET", "GetData/Getrandomword", call -> {
            JsonArray words = server.seed("words");
            JsonObject word = new JsonObject();
            word.add("word", words.get(RANDOM.nextInt(words.size())).getAsJsonObject().get("word"));
            JsonArray data = new JsonArray();
            data.add(word);
            return StubServer.ok(data);
        });
        server.on("lockapi", "GET", "GetData/GetlearnRecCount", call -> {
            String userID = call.require("userID");
            JsonObject user;
            synchronized (server.users) {
                user = server.users.get(userID);
            }
            int learned = 0;
            if (user != null) {
                synchronized (user) {
                    if (user.has("words")) {
                        for (Map.Entry<String, JsonElement> state : user.getAsJsonObject("words").entrySet()) {
                            learned += state.getValue().getAsString().equals("1") ? 1 : 0;
                        }
                    }
                }
            }
            return StubServer.ok(learned);
        });
        server.on("lockapi", "POST", "PostData/PostInsertsettingthemeInfo", call -> {
            Map<String, String> setting = new HashMap<>();
            for (String key : new String[]{"userID", "themeID", "aims", "expireTime", "timingmode"}) {
                setting.put(key, call.require(key));
            }
            synchronized (THEME_SETTINGS) {
                THEME_SETTINGS.add(setting);
            }
            return StubServer.ok("OK");
        });
        server.on("lockapi", "POST", "PostData/PostIsNotsuccess", call -> {
            Map<String, String> report = new HashMap<>();
            report.put("model", call.get("model", ""));
            report.put("deviceID", call.require("deviceID"));
            report.put("status", call.require("status"));
            synchronized (LOCK_REPORTS) {
                LOCK_REPORTS.add(report);
                String device = report.get("deviceID");
                NOT_SHOWN.put(device, report.get("status").equals("1") ? 0 : NOT_SHOWN.getOrDefault(device, 0) + 1);
            }
            return StubServer.ok("OK");
        });
        server.on("lockapi", "GET", "GetData/GetscrsuccessCount", call -> {
            String deviceID = call.require("deviceID");
            JsonObject data = new JsonObject();
            synchronized (LOCK_REPORTS) {
                data.addProperty("resultcount", NOT_SHOWN.getOrDefault(deviceID, 0));
            }
            data.addProperty("fixedcount", FIXED_COUNT);
            return StubServer.ok(data);
        });
    }
}
