package com.syrorex.gaozhongapp.screenlocker.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the discover articles of the art-list server (artlist.example): the seed
 * articles.json, paged by one-based inclusive record indices, and one article by its ID with its
 * related articles (the ones after it), as the JSON text the app hands on.
 */
public final class DiscoverEndpoints {

    private static final int RELATED = 3;

    /** The articles the server has, in list order (read on each call: a test may put others in place). */
    public static JsonArray articles;

    private DiscoverEndpoints() {
    }

    static void register(StubServer server) {
        articles = server.seed("articles");
        server.on("artlist", "GET", "GetData/GetAticleListByKeys", call -> {
            int start = Integer.parseInt(call.require("StartRecordIndex"));
            int end = Integer.parseInt(call.require("EndRecordIndex"));
            JsonArray page = new JsonArray();
            for (int i = Math.max(start, 1); i <= Math.min(end, articles.size()); i++) {
                page.add(listItem(articles.get(i - 1).getAsJsonObject()));
            }
            return StubServer.ok(page);
        });
        server.on("artlist", "GET", "GetData/GetAticleByID", call -> {
            String id = call.require("ID");
            for (int i = 0; i < articles.size(); i++) {
                JsonObject article = articles.get(i).getAsJsonObject();
                if (article.get("ID").getAsString().equals(id)) {
                    JsonArray related = new JsonArray();
                    for (int j = i + 1; j < articles.size() && related.size() < RELATED; j++) {
                        related.add(listItem(articles.get(j).getAsJsonObject()));
                    }
                    JsonObject detail = article.deepCopy();
                    detail.addProperty("ArticleList", related.toString());
                    return StubServer.ok(detail.toString());
                }
            }
            JsonObject none = new JsonObject();
            none.addProperty("RequestMsg", "NoData");
            none.add("Data", null);
            return none;
        });
    }

    /** An article as the list sends it: without its content. */
    private static JsonElement listItem(JsonObject article) {
        JsonObject item = article.deepCopy();
        item.remove("Content");
        return item;
    }
}
