package com.syrorex.gaozhongapp.screenlocker.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in endpoints of the word part (rememberwords): the seeded words (words.json) with their
 * level (wordDegree 1-3) and high-frequency mark, the seeded passages (passages.json), and each
 * signed-in user's word states (1 known, 2 not known), kept on the user in StubServer.users under
 * "words". Word audio is served as short tones under /files/words/.
 */
final class WordsEndpoints {

    private WordsEndpoints() {
    }

    static void register(StubServer server) {
        JsonArray words = server.seed("words");
        JsonArray passages = server.seed("passages");
        server.on("lockapi", "GET", "GetData/GetbackwordList", call -> StubServer.ok(book(words, states(server, call))));
        server.on("lockapi", "GET", "GetData/GetwordList", call -> StubServer.ok(list(words, states(server, call),
                Integer.parseInt(call.require("type")), call.get("updatetime", ""))));
        server.on("lockapi", "POST", "PostData/PostUpdatewordstaInfo", call -> {
            String status = call.require("status");
            if (!status.equals("1") && !status.equals("2")) {
                throw new StubServer.BadRequest("bad status " + status);
            }
            String wordID = call.require("wordID");
            JsonObject states = states(server, call);
            synchronized (states) {
                states.addProperty(String.valueOf(find(words, wordID).get("ID").getAsInt()), status);
            }
            return StubServer.ok("OK");
        });
        server.on("lockapi", "GET", "GetData/GetwordInfo", call -> StubServer.ok(info(find(words, call.require("wordID")))));
        server.on("lockapi", "GET", "GetData/GetwordsInfo", call -> {
            String text = call.require("word").toLowerCase(Locale.ROOT);
            JsonObject data = info(null);
            for (JsonElement word : words) {
                if (word.getAsJsonObject().get("word").getAsString().toLowerCase(Locale.ROOT).startsWith(text)) {
                    data.getAsJsonArray("wordList").add(entry(word.getAsJsonObject()));
                }
            }
            return StubServer.ok(data);
        });
        server.on("lockapi", "GET", "GetData/GetshortList", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement passage : passages) {
                JsonObject item = new JsonObject();
                item.add("ID", passage.getAsJsonObject().get("ID"));
                item.add("titleEng", passage.getAsJsonObject().get("titleEng"));
                list.add(item);
            }
            return StubServer.ok(list);
        });
        server.on("lockapi", "GET", "GetData/GetshortInfo", call -> {
            String id = call.require("shortID");
            for (JsonElement passage : passages) {
                if (passage.getAsJsonObject().get("ID").getAsString().equals(id)) {
                    JsonArray data = new JsonArray();
                    data.add(passage);
                    return StubServer.ok(data);
                }
            }
            throw new StubServer.BadRequest("no passage " + id);
        });
    }

    /** The word states of the user the call names; an unknown user is refused. */
    private static JsonObject states(StubServer server, StubServer.Call call) {
        String userID = call.require("userID");
        JsonObject user;
        synchronized (server.users) {
            user = server.users.get(userID);
        }
        if (user == null) {
            throw new StubServer.BadRequest("unknown user " + userID);
        }
        synchronized (user) {
            if (!user.has("words")) {
                user.add("words", new JsonObject());
            }
            return user.getAsJsonObject("words");
        }
    }

    private static String status(JsonObject states, JsonObject word) {
        synchronized (states) {
            JsonElement status = states.get(word.get("ID").getAsString());
            return status == null ? null : status.getAsString();
        }
    }

    /** A word by its id, or else by its text (the passage reader and the lock screens send the text). */
    private static JsonObject find(JsonArray words, String idOrText) {
        for (JsonElement word : words) {
            JsonObject w = word.getAsJsonObject();
            if (w.get("ID").getAsString().equals(idOrText) || w.get("word").getAsString().equalsIgnoreCase(idOrText)) {
                return w;
            }
        }
        throw new StubServer.BadRequest("no word " + idOrText);
    }

    /** The levels' counts and the user's progress in each, the new-word and learned counts. */
    private static JsonArray book(JsonArray words, JsonObject states) {
        int[] total = new int[5];
        int[] learned = new int[5];
        int known = 0;
        int unknown = 0;
        for (JsonElement word : words) {
            JsonObject w = word.getAsJsonObject();
            String status = status(states, w);
            int level = Integer.parseInt(w.get("wordDegree").getAsString());
            List<Integer> counted = new ArrayList<>();
            counted.add(level);
            if (w.get("ishigh").getAsBoolean()) {
                counted.add(4);
            }
            for (int i : counted) {
                total[i]++;
                if (status != null) {
                    learned[i]++;
                }
            }
            if ("1".equals(status)) {
                known++;
            } else if ("2".equals(status)) {
                unknown++;
            }
        }
        JsonObject counts = new JsonObject();
        String[] names = {null, "simplecount", "mediumcount", "hardercount", "ishighcount"};
        for (int i = 1; i <= 4; i++) {
            counts.addProperty(names[i], String.valueOf(total[i]));
            counts.addProperty("learn" + names[i], String.valueOf(learned[i]));
        }
        counts.addProperty("glossary", String.valueOf(unknown));
        counts.addProperty("havelearned", String.valueOf(known));
        JsonArray data = new JsonArray();
        data.add(counts);
        return data;
    }

    /**
     * A list's words with the user's states: type 1-3 a level, 4 the high-frequency words, 5 the
     * known ones, 6 the not known ones; with an update time, only the words added since then.
     */
    private static JsonObject list(JsonArray words, JsonObject states, int type, String updatetime) {
        JsonArray list = new JsonArray();
        for (JsonElement word : words) {
            JsonObject w = word.getAsJsonObject();
            String status = status(states, w);
            boolean in = type <= 3 ? w.get("wordDegree").getAsString().equals(String.valueOf(type))
                    : type == 4 ? w.get("ishigh").getAsBoolean()
                    : String.valueOf(type - 4).equals(status);
            if (!in || w.get("createTime").getAsString().compareTo(updatetime) < 0) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("ID", w.get("ID").getAsString());
            item.add("word", w.get("word"));
            item.add("wordAmerican", w.get("wordAmerican"));
            item.addProperty("wordAmericanUrl", audio(w, "us"));
            item.add("wordDefinition", w.get("worddefinition"));
            item.add("wordExample", w.get("wordexample"));
            item.add("wordExamplechi", w.get("wordexamplechi"));
            item.add("wordDegree", w.get("wordDegree"));
            item.add("ishigh", w.get("ishigh"));
            item.add("isphrase", w.get("isphrase"));
            item.addProperty("status", status);
            list.add(item);
        }
        JsonObject data = info(null);
        data.add("wordList", list);
        return data;
    }

    /** The envelope of a word look-up: both audio kinds on, and the word's full entry. */
    private static JsonObject info(JsonObject word) {
        JsonObject data = new JsonObject();
        data.addProperty("BritishaudioSta", "true");
        data.addProperty("AmericanaudioSta", "true");
        JsonArray list = new JsonArray();
        if (word != null) {
            list.add(entry(word));
        }
        data.add("wordList", list);
        return data;
    }

    private static JsonObject entry(JsonObject word) {
        JsonObject entry = word.deepCopy();
        entry.addProperty("wordEnglishUrl", audio(word, "uk"));
        entry.addProperty("wordAmericanUrl", audio(word, "us"));
        return entry;
    }

    private static String audio(JsonObject word, String accent) {
        return "${server}/files/words/" + word.get("word").getAsString().replace(' ', '_') + "_" + accent + ".wav";
    }
}
