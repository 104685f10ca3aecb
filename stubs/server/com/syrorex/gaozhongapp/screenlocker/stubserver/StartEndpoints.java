package com.syrorex.gaozhongapp.screenlocker.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the theme catalogue of the app's own server (lockapi), which cannot be had here:
 * the home banners (start-banners.json), the recommended themes and each style's themes
 * (start-themes.json), paged by one-based inclusive record indices, and a theme's backgrounds as
 * one comma-joined text.
 */
public final class StartEndpoints {

    /** The themes the server has, in list order (read on each call: a test may put others in place). */
    public static JsonArray themes;

    private StartEndpoints() {
    }

    static void register(StubServer server) {
        themes = server.seed("start-themes");
        server.on("lockapi", "GET", "GetData/GetmapList", call -> StubServer.ok(server.seed("start-banners")));
        server.on("lockapi", "GET", "GetData/GetRecThemeListByKeys", call -> {
            JsonArray recommended = new JsonArray();
            for (JsonElement theme : themes) {
                if (theme.getAsJsonObject().get("isrecommend").getAsBoolean()) {
                    recommended.add(theme);
                }
            }
            return StubServer.ok(page(recommended, call));
        });
        server.on("lockapi", "GET", "GetData/GetThemeListByKeys", call -> {
            String styleID = call.require("styleID");
            JsonArray ofStyle = new JsonArray();
            for (JsonElement theme : themes) {
                if (theme.getAsJsonObject().get("styleID").getAsString().equals(styleID)) {
                    ofStyle.add(theme);
                }
            }
            JsonObject data = new JsonObject();
            data.add("styleList", server.seed("styles"));
            data.add("ThemeList", page(ofStyle, call));
            return StubServer.ok(data);
        });
        server.on("lockapi", "GET", "GetData/GetwallpaperList", call -> {
            String themeID = call.require("themeID");
            for (JsonElement theme : themes) {
                if (theme.getAsJsonObject().get("themeID").getAsString().equals(themeID)) {
                    return StubServer.ok(theme.getAsJsonObject().get("wallpaperUrls").getAsString());
                }
            }
            JsonObject none = new JsonObject();
            none.addProperty("RequestMsg", "NoData");
            none.add("Data", null);
            return none;
        });
    }

    private static JsonArray page(JsonArray list, StubServer.Call call) {
        int start = Integer.parseInt(call.require("StartRecordIndex"));
        int end = Integer.parseInt(call.require("EndRecordIndex"));
        JsonArray page = new JsonArray();
        for (int i = Math.max(start, 1); i <= Math.min(end, list.size()); i++) {
            page.add(list.get(i - 1));
        }
        return page;
    }
}
