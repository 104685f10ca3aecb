package com.syrorex.gaozhongapp.screenlocker.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in endpoints of the study lock (the lockapi host, not rebuilt here): a user's study modes,
 * the sessions recorded against them, the records by month, the share summary, and the session
 * screen's music, backgrounds and cheer-up lines (seeds studylock-music, studylock-gallery,
 * studylock-cheerup). Lengths are minutes. State in memory.
 */
final class StudylockEndpoints {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");

    private StudylockEndpoints() {
    }

    /** A reply the app reads as refused: RequestMsg other than "OK". */
    private static JsonObject refused(String why) {
        JsonObject o = new JsonObject();
        o.addProperty("RequestMsg", "Error");
        o.addProperty("Data", why);
        return o;
    }

    static void register(StubServer server) {
        final List<JsonObject> modes = new ArrayList<>();
        final List<JsonObject> sessions = new ArrayList<>();
        final long[] lastId = {0};

        server.on("lockapi", "GET", "GetData/GetlearnList", call -> {
            String userID = call.require("userID");
            LocalDate today = LocalDate.now();
            JsonArray list = new JsonArray();
            synchronized (modes) {
                for (JsonObject mode : modes) {
                    if (!mode.get("userID").getAsString().equals(userID)) {
                        continue;
                    }
                    JsonObject item = mode.deepCopy();
                    long count = 0, minutes = 0, todayCount = 0;
                    for (JsonObject s : finished(sessions, userID)) {
                        if (s.get("learnID").getAsString().equals(mode.get("ID").getAsString())) {
                            count++;
                            minutes += s.get("learnLength").getAsLong();
                            if (time(s).toLocalDate().equals(today)) {
                                todayCount++;
                            }
                        }
                    }
                    item.addProperty("learncount", String.valueOf(count));
                    item.addProperty("lenAll", String.valueOf(minutes));
                    item.addProperty("todaycount", String.valueOf(todayCount));
                    list.add(item);
                }
            }
            return StubServer.ok(list);
        });
        server.on("lockapi", "GET", "GetData/GetlearnCount", call -> {
            long count = 0, minutes = 0;
            synchronized (modes) {
                for (JsonObject s : finished(sessions, call.require("userID"))) {
                    count++;
                    minutes += s.get("learnLength").getAsLong();
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("grandtotal", count);
            data.addProperty("grandtime", String.valueOf(minutes));
            return StubServer.ok(data);
        });
        server.on("lockapi", "POST", "PostData/PostInsertLearnInfo", call -> {
            JsonObject mode = new JsonObject();
            synchronized (modes) {
                mode.addProperty("ID", String.valueOf(++lastId[0]));
                mode.addProperty("userID", call.require("userID"));
                mode.addProperty("learnName", call.require("learnName"));
                mode.addProperty("learntheway", call.require("learntheway"));
                // a count-up mode comes without a length
                mode.addProperty("learnLength", String.valueOf(Long.parseLong(call.get("learnLength", "0"))));
                mode.addProperty("status", "0");
                mode.addProperty("createtime", LocalDateTime.now().format(TIME));
                modes.add(mode);
            }
            return StubServer.ok("OK");
        });
        server.on("lockapi", "POST", "PostData/PostUpdateLearnInfo", call -> {
            String length = String.valueOf(Long.parseLong(call.require("learnLength")));
            synchronized (modes) {
                JsonObject mode = find(modes, call.require("ID"));
                if (mode == null) {
                    return refused("no such mode");
                }
                mode.addProperty("learnLength", length);
            }
            return StubServer.ok("OK");
        });
        server.on("lockapi", "POST", "PostData/PostDelLearnInfo", call -> {
            synchronized (modes) {
                JsonObject mode = find(modes, call.require("ID"));
                if (mode == null) {
                    return refused("no such mode");
                }
                modes.remove(mode);
            }
            return StubServer.ok("OK");
        });
        // a session's end: status 1 finished, 2 abandoned
        server.on("lockapi", "POST", "PostData/PostUpdateLearnStaInfo", call -> {
            JsonObject s = new JsonObject();
            synchronized (modes) {
                s.addProperty("ID", ++lastId[0]);
                s.addProperty("learnID", call.require("ID"));
                s.addProperty("userID", Long.parseLong(call.require("userID")));
                s.addProperty("learnName", call.get("learnName", ""));
                s.addProperty("learnLength", String.valueOf(Long.parseLong(call.get("learnLength", "0"))));
                s.addProperty("status", Long.parseLong(call.require("status")));
                s.addProperty("createtime", LocalDateTime.now().format(TIME));
                sessions.add(s);
            }
            return StubServer.ok("OK");
        });
        // the share card: the user's minutes today and this week, and who studied in the last hour
        server.on("lockapi", "GET", "GetData/GetlearnShareInfo", call -> {
            String userID = call.require("userID");
            String learnID = call.get("learnID", "");
            LocalDateTime now = LocalDateTime.now();
            LocalDate monday = now.toLocalDate().with(DayOfWeek.MONDAY);
            long today = 0, week = 0;
            String learnName = "", learnLength = "0";
            Set<String> studying = new LinkedHashSet<>();
            studying.add(userID);
            synchronized (modes) {
                for (JsonObject s : finished(sessions, userID)) {
                    LocalDate day = time(s).toLocalDate();
                    if (day.equals(now.toLocalDate())) {
                        today += s.get("learnLength").getAsLong();
                    }
                    if (!day.isBefore(monday)) {
                        week += s.get("learnLength").getAsLong();
                    }
                    if (s.get("learnID").getAsString().equals(learnID)) {
                        learnName = s.get("learnName").getAsString();
                        learnLength = s.get("learnLength").getAsString();
                    }
                }
                for (JsonObject s : sessions) {
                    if (time(s).isAfter(now.minusHours(1))) {
                        studying.add(s.get("userID").getAsString());
                    }
                }
            }
            List<String> avatars = new ArrayList<>();
            for (String id : studying) {
                if (avatars.size() < 5) {
                    avatars.add("${server}/files/avatar_" + id + ".png");
                }
            }
            JsonObject user = server.users.get(userID);
            JsonElement name = user == null ? null : user.get("userName");
            JsonObject data = new JsonObject();
            data.addProperty("userName", name == null || name.isJsonNull() ? "" : name.getAsString());
            data.addProperty("avatar", "${server}/files/avatar_" + userID + ".png");
            data.addProperty("learnName", learnName);
            data.addProperty("learnLength", learnLength);
            data.addProperty("lentoday", String.valueOf(today));
            data.addProperty("lenweek", String.valueOf(week));
            data.addProperty("learnpeo", String.valueOf(studying.size()));
            data.addProperty("randomavatar", String.join(",", avatars));
            JsonArray list = new JsonArray();
            list.add(data);
            return StubServer.ok(list);
        });
        server.on("lockapi", "GET", "GetData/GetlearnRecordYList", call -> {
            String userID = call.require("userID");
            Set<String> months = new LinkedHashSet<>();
            synchronized (modes) {
                for (int i = sessions.size() - 1; i >= 0; i--) {
                    JsonObject s = sessions.get(i);
                    if (s.get("userID").getAsString().equals(userID)) {
                        months.add(time(s).format(MONTH));
                    }
                }
            }
            JsonArray list = new JsonArray();
            for (String month : months) {
                JsonObject o = new JsonObject();
                o.addProperty("sorttime", month);
                list.add(o);
            }
            return StubServer.ok(list);
        });
        server.on("lockapi", "GET", "GetData/GetlearnRecordList", call -> {
            String userID = call.require("userID");
            String month = String.format("%04d-%02d", Integer.parseInt(call.require("year")), Integer.parseInt(call.require("month")));
            JsonArray records = new JsonArray();
            synchronized (modes) {
                for (int i = sessions.size() - 1; i >= 0; i--) {
                    JsonObject s = sessions.get(i);
                    if (s.get("userID").getAsString().equals(userID) && time(s).format(MONTH).equals(month)) {
                        JsonObject r = s.deepCopy();
                        r.remove("learnID");
                        records.add(r);
                    }
                }
            }
            JsonArray list = new JsonArray();
            if (records.size() > 0) {
                JsonObject sorttime = new JsonObject();
                sorttime.addProperty("sorttime", month);
                JsonObject datum = new JsonObject();
                datum.add("month", sorttime);
                datum.add("learnRecordlist", records);
                list.add(datum);
            }
            return StubServer.ok(list);
        });
        server.on("lockapi", "GET", "GetData/GetmusicList", call -> StubServer.ok(server.seed("studylock-music")));
        server.on("lockapi", "GET", "GetData/GetgalleryInfo", call -> StubServer.ok(server.seed("studylock-gallery")));
        // the lines of the day (insType MMdd), else one of the undated ones picked by the day
        server.on("lockapi", "GET", "GetData/GetinspirationalInfo", call -> {
            String day = call.require("insType");
            JsonArray dated = new JsonArray();
            List<JsonElement> undated = new ArrayList<>();
            for (JsonElement e : server.seed("studylock-cheerup")) {
                String type = e.getAsJsonObject().get("insType").getAsString();
                if (type.equals(day)) {
                    dated.add(e);
                } else if (type.isEmpty()) {
                    undated.add(e);
                }
            }
            if (dated.size() == 0 && !undated.isEmpty()) {
                dated.add(undated.get(Math.abs(day.hashCode()) % undated.size()));
            }
            return StubServer.ok(dated);
        });
    }

    private static JsonObject find(List<JsonObject> modes, String id) {
        for (JsonObject mode : modes) {
            if (mode.get("ID").getAsString().equals(id)) {
                return mode;
            }
        }
        return null;
    }

    private static List<JsonObject> finished(List<JsonObject> sessions, String userID) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : sessions) {
            if (s.get("userID").getAsString().equals(userID) && s.get("status").getAsLong() == 1) {
                list.add(s);
            }
        }
        return list;
    }

    private static LocalDateTime time(JsonObject session) {
        return LocalDateTime.parse(session.get("createtime").getAsString(), TIME);
    }
}
