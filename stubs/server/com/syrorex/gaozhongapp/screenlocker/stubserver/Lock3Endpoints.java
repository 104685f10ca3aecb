package com.syrorex.gaozhongapp.screenlocker.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the theme endpoint of the app's own server (BaseApi's base, the "timer" prefix),
 * which cannot be had here: {@code get/theme/{themeName}} answers the theme's background image
 * URLs (lock3_themes.json beside this class) in BaseApi's envelope, {"start":"succeed","data":[…]}.
 */
public final class Lock3Endpoints {

    private Lock3Endpoints() {
    }

    static void register(StubServer server) {
        for (JsonElement element : server.seed("lock3_themes")) {
            final JsonObject theme = element.getAsJsonObject();
            server.on("timer", "GET", "get/theme/" + theme.get("name").getAsString(), call -> {
                JsonObject reply = new JsonObject();
                reply.addProperty("start", "succeed");
                reply.addProperty("message", "");
                reply.add("data", theme.getAsJsonArray("urls").deepCopy());
                return reply;
            });
        }
    }
}
