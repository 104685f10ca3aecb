/*
 * register makes one instance per StubServer, keeps it in BY_SERVER so checkinsOf can read it, and
 * routes each lockapi path to a handler; the handlers and checkinsOf lock the instance while they
 * read or change the check-in and heart lists. Each returned row is built by datum from the user's
 * sorted check-ins. The time route answers with the URI of a loopback socket, opened on the first
 * call, whose thread writes the server clock as a Date header.
 */
package com.syrorex.gaozhongapp.screenlocker.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the clock-in part of the app's server (lockapi.example) and for the time host the
 * clock-in screens read the network time from (www.ntsc.ac.cn, a host, not rebuilt: only its Date
 * header), which cannot be had here. State in memory: check-ins (one per user and day, on the
 * server's clock) and hearts (one per giver, receiver and day). Other early risers come from
 * clockin.json, as check-ins some days before the server's today; the signed-in user's name, avatar
 * and VIP end ("finishTime") come from StubServer.users.
 */
final class ClockinEndpoints {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private static final class Checkin {
        final String userID;
        final LocalDateTime time;
        final boolean vip;

        Checkin(String userID, LocalDateTime time, boolean vip) {
            this.userID = userID;
            this.time = time;
            this.vip = vip;
        }
    }

    private static final class Heart {
        final String from;
        final String to;
        final LocalDate day;

        Heart(String from, String to, LocalDate day) {
            this.from = from;
            this.to = to;
            this.day = day;
        }
    }

    private final StubServer server;
    private final List<Checkin> checkins = new ArrayList<>();
    private final List<Heart> hearts = new ArrayList<>();
    private final Map<String, JsonObject> seedUsers = new LinkedHashMap<>();
    private ServerSocket timeHost;

    private ClockinEndpoints(StubServer server) {
        this.server = server;
        LocalDate today = LocalDate.now(server.clock);
        for (JsonElement e : server.seed("clockin")) {
            JsonObject user = e.getAsJsonObject();
            String id = user.get("userID").getAsString();
            seedUsers.put(id, user);
            for (JsonElement c : user.getAsJsonArray("checkins")) {
                JsonArray pair = c.getAsJsonArray();
                LocalDate day = today.minusDays(pair.get(0).getAsInt());
                checkins.add(new Checkin(id, LocalDateTime.of(day, LocalTime.parse(pair.get(1).getAsString())), false));
            }
        }
    }

    /** The clock-in state of each server, read by the check-in calendar (TimesEndpoints). */
    private static final Map<StubServer, ClockinEndpoints> BY_SERVER = new java.util.HashMap<>();

    /** A user's check-ins, oldest first: date "yyyy-MM-dd'T'HH:mm:ss" and 1 when made as VIP, else 0. */
    static List<String[]> checkinsOf(StubServer server, String userID) {
        ClockinEndpoints c;
        synchronized (BY_SERVER) {
            c = BY_SERVER.get(server);
        }
        List<String[]> days = new ArrayList<>();
        synchronized (c) {
            for (Checkin k : c.of(userID)) {
                days.add(new String[]{STAMP.format(k.time), k.vip ? "1" : "0"});
            }
        }
        return days;
    }

    static void register(StubServer server) {
        ClockinEndpoints c = new ClockinEndpoints(server);
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, c);
        }
        // The time host: its answer carries the server clock in the Date header. The JDK server
        // stamps its own Date on every reply, so it sends the caller on to a plain socket that
        // answers with the server clock.
        server.on("time", "GET", "", call -> c.timeHost());
        server.on("lockapi", "GET", "GetData/GetcheckInInfo", call -> c.info(call.require("userID")));
        server.on("lockapi", "POST", "PostData/PostInsertcheckInInfo", call -> c.checkIn(call.require("userID")));
        server.on("lockapi", "GET", "GetData/GetcheckIntodayInfo", call -> c.today(call));
        server.on("lockapi", "GET", "GetData/GetcheckInWeekList", call -> c.period(call, true));
        server.on("lockapi", "GET", "GetData/GetcheckInMonthList", call -> c.period(call, false));
        server.on("lockapi", "GET", "GetData/GetcheckInShareit", call -> c.info(call.require("userID")));
        server.on("lockapi", "POST", "PostData/PostInsertUserpraiseInfo",
                call -> c.praise(call.require("initiatoruserID"), call.require("passiveuserID")));
    }

    private static JsonObject refused(String why) {
        JsonObject o = new JsonObject();
        o.addProperty("RequestMsg", "Error");
        o.addProperty("Data", why);
        return o;
    }

    private synchronized URI timeHost() {
        if (timeHost == null) {
            try {
                timeHost = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            Thread t = new Thread(this::answerTime, "stub-time-host");
            t.setDaemon(true);
            t.start();
        }
        return URI.create("http://127.0.0.1:" + timeHost.getLocalPort() + "/");
    }

    private void answerTime() {
        while (true) {
            try (Socket socket = timeHost.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                String line;
                while ((line = in.readLine()) != null && !line.isEmpty()) {
                    // the request head; nothing in it matters
                }
                String date = DateTimeFormatter.RFC_1123_DATE_TIME.format(server.clock.instant().atOffset(ZoneOffset.UTC));
                OutputStream out = socket.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nDate: " + date + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n")
                        .getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            } catch (IOException e) {
                return;
            }
        }
    }

    private LocalDate today() {
        return LocalDate.now(server.clock);
    }

    private String text(String userID, String field, String fallback) {
        JsonObject user = server.users.get(userID);
        if (user == null) {
            user = seedUsers.get(userID);
        }
        return user != null && user.has(field) && !user.get(field).isJsonNull() ? user.get(field).getAsString() : fallback;
    }

    private boolean isVip(String userID) {
        String finish = text(userID, "finishTime", "");
        if (finish.isEmpty() || finish.equals("null")) {
            return false;
        }
        return LocalDateTime.parse(finish.replace(" ", "T")).isAfter(LocalDateTime.now(server.clock));
    }

    private List<Checkin> of(String userID) {
        List<Checkin> mine = new ArrayList<>();
        for (Checkin c : checkins) {
            if (c.userID.equals(userID)) {
                mine.add(c);
            }
        }
        mine.sort(Comparator.comparing(c -> c.time));
        return mine;
    }

    private List<Checkin> on(LocalDate day) {
        List<Checkin> list = new ArrayList<>();
        for (Checkin c : checkins) {
            if (c.time.toLocalDate().equals(day)) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparing(c -> c.time));
        return list;
    }

    private int hearts(String to, LocalDate from, LocalDate until) {
        int n = 0;
        for (Heart h : hearts) {
            if (h.to.equals(to) && !h.day.isBefore(from) && !h.day.isAfter(until)) {
                n++;
            }
        }
        return n;
    }

    /** One row: the user, the check-in shown, counts up to today, and today's hearts as the viewer sees them. */
    private JsonObject datum(String userID, Checkin shown, long rownum, String viewer, int heartCount) {
        LocalDate today = today();
        List<Checkin> mine = of(userID);
        LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        int week = 0;
        int month = 0;
        int vipCount = 0;
        for (Checkin c : mine) {
            LocalDate day = c.time.toLocalDate();
            week += day.isBefore(monday) ? 0 : 1;
            month += day.isBefore(today.withDayOfMonth(1)) ? 0 : 1;
            vipCount += c.vip ? 1 : 0;
        }
        int continuous = 0;
        for (LocalDate day = shown.time.toLocalDate(); containsUser(on(day), userID); day = day.minusDays(1)) {
            continuous++;
        }
        boolean given = false;
        List<String> givers = new ArrayList<>();
        for (Heart h : hearts) {
            if (h.to.equals(userID) && h.day.equals(today)) {
                given |= h.from.equals(viewer);
                if (givers.size() < 3) {
                    givers.add(text(h.from, "avatar", ""));
                }
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("ID", mine.indexOf(shown) + 1);
        d.addProperty("userID", Long.parseLong(userID));
        d.addProperty("userName", text(userID, "userName", "用户" + userID));
        d.addProperty("avatar", text(userID, "avatar", ""));
        d.addProperty("createTime", STAMP.format(shown.time));
        d.addProperty("rownum", rownum);
        d.addProperty("continuous", continuous);
        d.addProperty("weekcon", week);
        d.addProperty("monthcon", month);
        d.addProperty("totalcon", mine.size());
        d.addProperty("isvip", shown.vip ? 1 : 0);
        d.addProperty("isvipcount", vipCount);
        d.addProperty("likespraisecount", String.valueOf(heartCount));
        d.addProperty("overpraise", given ? 1 : 0);
        d.addProperty("randomavatar", String.join(",", givers));
        return d;
    }

    private static boolean containsUser(List<Checkin> list, String userID) {
        for (Checkin c : list) {
            if (c.userID.equals(userID)) {
                return true;
            }
        }
        return false;
    }

    private synchronized JsonObject info(String userID) {
        List<Checkin> mine = of(userID);
        JsonArray data = new JsonArray();
        if (!mine.isEmpty()) {
            Checkin last = mine.get(mine.size() - 1);
            LocalDate day = last.time.toLocalDate();
            data.add(datum(userID, last, on(day).indexOf(last) + 1, userID, hearts(userID, day, day)));
        }
        return StubServer.ok(data);
    }

    private synchronized JsonObject checkIn(String userID) {
        if (containsUser(on(today()), userID)) {
            return refused("今日已打卡");
        }
        checkins.add(new Checkin(userID, LocalDateTime.now(server.clock).withNano(0), isVip(userID)));
        return StubServer.ok("OK");
    }

    /** Records Start..End (1-based, both included) of the ranked rows. */
    private static List<JsonObject> page(List<JsonObject> ranked, StubServer.Call call) {
        int start = Integer.parseInt(call.get("StartRecordIndex", "1"));
        int end = Integer.parseInt(call.get("EndRecordIndex", String.valueOf(ranked.size())));
        return ranked.subList(Math.min(Math.max(start, 1) - 1, ranked.size()), Math.min(end, ranked.size()));
    }

    /** Today's risers in the order they clocked in, then the viewer's own row when the viewer clocked in. */
    private synchronized JsonObject today(StubServer.Call call) {
        String viewer = call.require("userID");
        LocalDate today = today();
        List<Checkin> list = on(today);
        List<JsonObject> ranked = new ArrayList<>();
        JsonObject own = null;
        for (int i = 0; i < list.size(); i++) {
            JsonObject d = datum(list.get(i).userID, list.get(i), i + 1, viewer, hearts(list.get(i).userID, today, today));
            ranked.add(d);
            if (list.get(i).userID.equals(viewer)) {
                own = d;
            }
        }
        List<JsonObject> data = new ArrayList<>(page(ranked, call));
        if (own != null) {
            data.add(own);
        }
        return StubServer.ok(data);
    }

    /** This week's (from Monday) or month's risers: most check-ins first, then the earlier risers. */
    private synchronized JsonObject period(StubServer.Call call, boolean week) {
        String viewer = call.require("userID");
        LocalDate today = today();
        LocalDate from = week ? today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)) : today.withDayOfMonth(1);
        Map<String, List<Checkin>> byUser = new LinkedHashMap<>();
        for (Checkin c : checkins) {
            LocalDate day = c.time.toLocalDate();
            if (!day.isBefore(from) && !day.isAfter(today)) {
                byUser.computeIfAbsent(c.userID, k -> new ArrayList<>()).add(c);
            }
        }
        List<List<Checkin>> groups = new ArrayList<>(byUser.values());
        groups.sort(Comparator.<List<Checkin>>comparingInt(g -> -g.size()).thenComparingLong(ClockinEndpoints::secondsOfDay));
        List<JsonObject> ranked = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            List<Checkin> g = groups.get(i);
            g.sort(Comparator.comparing(c -> c.time));
            String userID = g.get(0).userID;
            JsonObject d = datum(userID, g.get(g.size() - 1), i + 1, viewer, hearts(userID, from, today));
            d.addProperty("Qty", String.valueOf(g.size()));
            ranked.add(d);
        }
        return StubServer.ok(page(ranked, call));
    }

    private static long secondsOfDay(List<Checkin> group) {
        long sum = 0;
        for (Checkin c : group) {
            sum += c.time.toLocalTime().toSecondOfDay();
        }
        return sum;
    }

    private synchronized JsonObject praise(String from, String to) {
        LocalDate today = today();
        for (Heart h : hearts) {
            if (h.from.equals(from) && h.to.equals(to) && h.day.equals(today)) {
                return refused("今日已点赞");
            }
        }
        hearts.add(new Heart(from, to, today));
        return StubServer.ok("OK");
    }
}
