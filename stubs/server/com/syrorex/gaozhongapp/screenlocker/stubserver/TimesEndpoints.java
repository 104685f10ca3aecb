package com.syrorex.gaozhongapp.screenlocker.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in server part of "Times" (时光), the study-post feed: posts with up to nine images,
 * likes, favourites, comments with images, replies, reports, and the check-in calendar. Seed
 * authors, posts, comments, banner and the sensitive-word list come from times.json. Posts and
 * comments whose text holds a sensitive word are refused with those words. Uploaded images are
 * kept in StubServer.uploads and served back under /files/. The check-in calendar reads the
 * check-ins of the clock-in part (ClockinEndpoints) and the VIP end ("finishTime") of the user.
 */
public final class TimesEndpoints {

    private static final Map<StubServer, TimesEndpoints> BY_SERVER = new HashMap<>();
    private static final Pattern UNICODE = Pattern.compile("\\\\?u([0-9a-fA-F]{4})");

    /** A post; the public fields are its state. */
    public static final class Post {
        public long postID;
        public long userID;
        public String postDesc;
        public boolean isPublic;
        public int postsorc;
        public String postName;
        public String createTime;
        public int isTop;
        public final List<String> images = new ArrayList<>();
        public final Set<String> praisedBy = new LinkedHashSet<>();
    }

    /** A comment under a post, with its replies. */
    public static final class Comment {
        public long comID;
        public long postID;
        public long userID;
        public String userName;
        public String content;
        public String createTime;
        public final List<String> images = new ArrayList<>();
        public final Set<String> praisedBy = new LinkedHashSet<>();
        public final List<Reply> replies = new ArrayList<>();
    }

    /** A reply to a comment (or to another reply under it). */
    public static final class Reply {
        public long comsubID;
        public long comID;
        public long senderID;
        public String senderName;
        public long receiverID;
        public String receiverName;
        public String content;
        public String createTime;
    }

    private final StubServer server;
    public final List<Post> posts = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    /** Reports as sent: targetUserID, targetType, targetId, reportDesc, senderUserId. */
    public final List<Map<String, String>> reports = new ArrayList<>();
    /** Favourites: kind ("1" posts) to user id to the ids kept. */
    public final Map<String, Map<String, Set<String>>> collects = new HashMap<>();
    private final List<String> badWords = new ArrayList<>();
    private final JsonArray backs;
    private long nextId = 1000;

    private TimesEndpoints(StubServer server) {
        this.server = server;
        JsonObject seed = server.seed("times").get(0).getAsJsonObject();
        backs = seed.getAsJsonArray("backs");
        for (JsonElement word : seed.getAsJsonArray("badWords")) {
            badWords.add(word.getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            server.users.putIfAbsent(user.get("ID").getAsString(), user);
        }
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            JsonObject o = e.getAsJsonObject();
            Post post = new Post();
            post.postID = o.get("postID").getAsLong();
            post.userID = o.get("userID").getAsLong();
            post.postDesc = o.get("postDesc").getAsString();
            post.isPublic = o.get("isPublic").getAsBoolean();
            post.postsorc = o.get("postsorc").getAsInt();
            post.postName = o.has("postName") ? o.get("postName").getAsString() : "";
            post.createTime = o.get("createTime").getAsString();
            post.isTop = o.has("isTop") ? o.get("isTop").getAsInt() : 0;
            for (JsonElement image : o.getAsJsonArray("images")) {
                post.images.add(image.getAsString());
            }
            posts.add(post);
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment comment = new Comment();
            comment.comID = o.get("comID").getAsLong();
            comment.postID = o.get("postID").getAsLong();
            comment.userID = o.get("userID").getAsLong();
            comment.userName = name(String.valueOf(comment.userID));
            comment.content = o.get("content").getAsString();
            comment.createTime = o.get("createTime").getAsString();
            for (JsonElement r : o.getAsJsonArray("replies")) {
                JsonObject ro = r.getAsJsonObject();
                Reply reply = new Reply();
                reply.comsubID = ro.get("comsubID").getAsLong();
                reply.comID = comment.comID;
                reply.senderID = ro.get("senderID").getAsLong();
                reply.senderName = name(String.valueOf(reply.senderID));
                reply.receiverID = ro.get("receiverID").getAsLong();
                reply.receiverName = name(String.valueOf(reply.receiverID));
                reply.content = ro.get("content").getAsString();
                reply.createTime = ro.get("createTime").getAsString();
                comment.replies.add(reply);
            }
            comments.add(comment);
        }
    }

    /** The Times state of a server. */
    public static synchronized TimesEndpoints of(StubServer server) {
        return BY_SERVER.get(server);
    }

    static void register(StubServer server) {
        TimesEndpoints t = new TimesEndpoints(server);
        synchronized (TimesEndpoints.class) {
            BY_SERVER.put(server, t);
        }
        server.on("lockapi", "GET", "GetData/GetbacktimeList", call -> StubServer.ok(t.backs));
        server.on("lockapi", "GET", "GetData/GetPostListByKeys", call -> t.feed(call));
        server.on("lockapi", "GET", "GetData/GetMyPostListByKeys", call -> t.userPosts(call));
        server.on("lockapi", "GET", "GetData/GetPostInfoByKeys", call -> t.onePost(call));
        server.on("lockapi", "GET", "GetData/GetSinglePostInfoByKeys", call -> t.counts(call));
        server.on("lockapi", "GET", "GetData/GetPostInfo", call -> t.hotComments(call));
        server.on("lockapi", "GET", "GetData/GetComPageingList", call -> t.latestComments(call));
        server.on("lockapi", "GET", "GetData/GetComSubPageList", call -> t.replies(call));
        server.on("lockapi", "POST", "PostData/PostInsertPostpraiseInfo", call -> t.praise(call, true));
        server.on("lockapi", "POST", "PostData/PostDelpraiseInfo", call -> t.praise(call, false));
        server.on("lockapi", "POST", "PostData/PostInsertCompraiseInfo", call -> t.praiseComment(call, true));
        server.on("lockapi", "POST", "PostData/PostDelCompraiseInfo", call -> t.praiseComment(call, false));
        server.on("lockapi", "POST", "PostData/PostUpdatecollectInfo", call -> t.collect(call));
        server.on("lockapi", "POST", "PostData/PostDeletePostAllInfo_P", call -> t.deletePost(call));
        server.on("lockapi", "POST", "PostData/PostUpdatepoststaInfo", call -> t.makePublic(call));
        server.on("lockapi", "POST", "PostData/PostInsertreporttInfo", call -> t.report(call));
        server.on("lockapi", "POST", "PostData/PostInsertPostInfo_P", call -> t.insertPost(call));
        server.on("lockapi", "POST", "PostData/PostInsertcommentInfo_P", call -> t.insertComment(call));
        server.on("lockapi", "POST", "PostData/PostInsertcommentsubInfo_P", call -> t.insertReply(call));
        server.on("lockapi", "POST", "PostData/PostDeleteComInfo_P", call -> t.deleteComment(call));
        server.on("lockapi", "POST", "PostData/PostDeleteComSubInfo_P", call -> t.deleteReply(call));
        server.on("lockapi", "GET", "GetData/GetcheckInRec", call -> t.checkInRecord(call));
    }

    // ---- reading

    private synchronized Object feed(StubServer.Call call) {
        String viewer = call.get("currentuserID", "");
        int postsorc = Integer.parseInt(call.get("postsorc", "1"));
        List<Post> shown = new ArrayList<>();
        for (Post post : newestFirst()) {
            if (post.postsorc == postsorc && (post.isPublic || String.valueOf(post.userID).equals(viewer))) {
                shown.add(post);
            }
        }
        shown.sort(Comparator.comparingInt((Post p) -> -p.isTop));
        return StubServer.ok(data(page(shown, call), viewer));
    }

    private synchronized Object userPosts(StubServer.Call call) {
        String author = call.require("userID");
        String viewer = call.get("loginuserID", "");
        int postsorc = Integer.parseInt(call.get("postsorc", "1"));
        List<Post> shown = new ArrayList<>();
        for (Post post : newestFirst()) {
            if (String.valueOf(post.userID).equals(author) && post.postsorc == postsorc
                    && (post.isPublic || author.equals(viewer))) {
                shown.add(post);
            }
        }
        return StubServer.ok(data(page(shown, call), viewer));
    }

    private synchronized Object onePost(StubServer.Call call) {
        Post post = post(call.require("postID"));
        List<Post> one = post == null ? Collections.<Post>emptyList() : Collections.singletonList(post);
        return StubServer.ok(data(one, call.get("userID", "")));
    }

    private synchronized Object counts(StubServer.Call call) {
        Post post = post(call.require("postID"));
        JsonArray data = new JsonArray();
        if (post != null) {
            JsonObject o = new JsonObject();
            o.addProperty("commentCount", commentsOf(post.postID).size());
            o.addProperty("ispraise", post.praisedBy.contains(call.get("userID", "")) ? 1 : 0);
            o.addProperty("postpraise", post.praisedBy.size());
            data.add(o);
        }
        return StubServer.ok(data);
    }

    /** Hot comments: those with likes, most liked first. */
    private synchronized Object hotComments(StubServer.Call call) {
        List<Comment> hot = new ArrayList<>();
        for (Comment comment : commentsOf(Long.parseLong(call.require("postID")))) {
            if (!comment.praisedBy.isEmpty()) {
                hot.add(comment);
            }
        }
        hot.sort(Comparator.comparingInt((Comment c) -> -c.praisedBy.size()));
        return commentList(page(hot, call), call.get("userID", ""));
    }

    /** Latest comments, newest first. */
    private synchronized Object latestComments(StubServer.Call call) {
        List<Comment> latest = commentsOf(Long.parseLong(call.require("postID")));
        Collections.reverse(latest);
        return commentList(page(latest, call), call.get("userID", ""));
    }

    private synchronized Object replies(StubServer.Call call) {
        Comment comment = comment(call.require("comID"));
        JsonArray data = new JsonArray();
        if (comment != null) {
            for (Reply reply : page(comment.replies, call)) {
                JsonObject o = reply(reply, "comsubcreateTime");
                o.addProperty("comsubsta", true);
                data.add(o);
            }
        }
        return StubServer.ok(data);
    }

    /** A month's check-in days (from the clock-in part) and the VIP span, from today to the VIP end. */
    private Object checkInRecord(StubServer.Call call) {
        String month = call.require("month").substring(0, 7);
        String userID = call.get("userID", "");
        JsonArray days = new JsonArray();
        for (String[] checkin : ClockinEndpoints.checkinsOf(server, userID)) {
            if (checkin[0].startsWith(month)) {
                JsonObject day = new JsonObject();
                day.addProperty("date", checkin[0]);
                day.addProperty("isvip", Long.parseLong(checkin[1]));
                days.add(day);
            }
        }
        JsonArray vip = new JsonArray();
        JsonObject user = server.users.get(userID);
        String today = java.time.LocalDate.now(server.clock) + "T00:00:00";
        String finish = user != null && user.has("finishTime") ? user.get("finishTime").getAsString().replace(" ", "T") : "";
        if (finish.compareTo(today) > 0) {
            JsonObject span = new JsonObject();
            span.addProperty("ID", 1);
            span.addProperty("createTime", today);
            span.addProperty("finishTime", finish);
            vip.add(span);
        }
        JsonObject data = new JsonObject();
        data.add("checkInrec", days);
        data.add("viptime", vip);
        return StubServer.ok(data);
    }

    // ---- writing

    private synchronized Object praise(StubServer.Call call, boolean add) {
        Post post = post(call.require("postID"));
        String user = call.require("userID");
        if (post == null) {
            return refuse("该时光已删除");
        }
        if (add && !post.praisedBy.add(user)) {
            return refuse("已经点过赞了");
        }
        if (!add) {
            post.praisedBy.remove(user);
        }
        return StubServer.ok("OK");
    }

    private synchronized Object praiseComment(StubServer.Call call, boolean add) {
        Comment comment = comment(call.require("comID"));
        String user = call.require("userID");
        if (comment == null) {
            return refuse("该评论已删除");
        }
        if (add && !comment.praisedBy.add(user)) {
            return refuse("已经点过赞了");
        }
        if (!add) {
            comment.praisedBy.remove(user);
        }
        return StubServer.ok("OK");
    }

    private synchronized Object collect(StubServer.Call call) {
        Set<String> kept = collects.computeIfAbsent(call.require("data"), k -> new HashMap<>())
                .computeIfAbsent(call.require("userID"), k -> new LinkedHashSet<>());
        if ("1".equals(call.require("status"))) {
            kept.add(call.require("dataID"));
        } else {
            kept.remove(call.require("dataID"));
        }
        return StubServer.ok("OK");
    }

    private synchronized Object deletePost(StubServer.Call call) {
        Post post = post(call.require("postID"));
        if (post == null) {
            return refuse("该时光已删除");
        }
        posts.remove(post);
        comments.removeAll(commentsOf(post.postID));
        return StubServer.ok("OK");
    }

    private synchronized Object makePublic(StubServer.Call call) {
        Post post = post(call.require("postID"));
        if (post == null) {
            return refuse("该时光已删除");
        }
        post.isPublic = true;
        return StubServer.ok("OK");
    }

    private synchronized Object report(StubServer.Call call) {
        Map<String, String> report = new LinkedHashMap<>();
        for (String key : new String[]{"targetUserID", "targetType", "targetId", "reportDesc", "senderUserId"}) {
            report.put(key, call.require(key));
        }
        reports.add(report);
        return StubServer.ok("OK");
    }

    private synchronized Object insertPost(StubServer.Call call) {
        String userID = knownUser(call.require("userID"));
        String text = decode(call.get("postDesc", ""));
        Object refused = checkWords(text);
        if (refused != null) {
            return refused;
        }
        Post post = new Post();
        post.postID = ++nextId;
        post.userID = Long.parseLong(userID);
        post.postDesc = text;
        post.postsorc = Integer.parseInt(call.get("postsorc", "1"));
        post.isPublic = !"0".equals(call.get("isPublic", "1"));
        post.createTime = now();
        if (post.postsorc == 2) {
            JsonObject user = server.users.get(userID);
            int today = 1;
            for (Post other : posts) {
                today += other.postsorc == 2 && other.createTime.startsWith(post.createTime.substring(0, 10)) ? 1 : 0;
            }
            post.postName = (number(user, "isvip") != 0 ? "激励打卡" : "早起打卡") + " · 今日第" + today + "篇";
        }
        post.images.addAll(keep(call, "post" + post.postID));
        posts.add(post);
        return StubServer.ok("OK");
    }

    private synchronized Object insertComment(StubServer.Call call) {
        String userID = knownUser(call.require("userID"));
        Post post = post(call.require("parentID"));
        if (post == null) {
            return refuse("该时光已删除");
        }
        String text = decode(call.get("content", ""));
        Object refused = checkWords(text);
        if (refused != null) {
            return refused;
        }
        Comment comment = new Comment();
        comment.comID = ++nextId;
        comment.postID = post.postID;
        comment.userID = Long.parseLong(userID);
        comment.userName = call.get("userName", name(userID));
        comment.content = text;
        comment.createTime = now();
        comment.images.addAll(keep(call, "comment" + comment.comID));
        comments.add(comment);
        return StubServer.ok("OK");
    }

    private synchronized Object insertReply(StubServer.Call call) {
        Comment comment = comment(call.require("comID"));
        if (comment == null) {
            return refuse("该评论已删除");
        }
        String sender = knownUser(call.require("senderID"));
        String text = decode(call.get("content", ""));
        Object refused = checkWords(text);
        if (refused != null) {
            return refused;
        }
        Reply reply = new Reply();
        reply.comsubID = ++nextId;
        reply.comID = comment.comID;
        reply.senderID = Long.parseLong(sender);
        reply.senderName = call.get("senderName", name(sender));
        reply.receiverID = Long.parseLong(call.require("receiverID"));
        reply.receiverName = call.get("receiverName", name(String.valueOf(reply.receiverID)));
        reply.content = text;
        reply.createTime = now();
        comment.replies.add(reply);
        return StubServer.ok("OK");
    }

    private synchronized Object deleteComment(StubServer.Call call) {
        Comment comment = comment(call.require("comID"));
        if (comment == null) {
            return refuse("该评论已删除");
        }
        comments.remove(comment);
        return StubServer.ok("OK");
    }

    private synchronized Object deleteReply(StubServer.Call call) {
        String id = call.require("comsubID");
        for (Comment comment : comments) {
            for (Reply reply : comment.replies) {
                if (String.valueOf(reply.comsubID).equals(id)) {
                    comment.replies.remove(reply);
                    return StubServer.ok("OK");
                }
            }
        }
        return refuse("该回复已删除");
    }

    // ---- helpers

    private String knownUser(String userID) {
        if (!server.users.containsKey(userID)) {
            throw new StubServer.BadRequest("no user " + userID);
        }
        return userID;
    }

    /** Refusal naming the sensitive words in text, as BadWordBean text; null when there are none. */
    private Object checkWords(String text) {
        JsonArray found = new JsonArray();
        for (String word : badWords) {
            if (text.contains(word)) {
                JsonObject o = new JsonObject();
                o.addProperty("words", word);
                found.add(o);
            }
        }
        if (found.size() == 0) {
            return null;
        }
        JsonObject bean = new JsonObject();
        bean.add("Data", found);
        return refuse(bean.toString());
    }

    private static JsonObject refuse(String data) {
        JsonObject o = new JsonObject();
        o.addProperty("RequestMsg", "Err");
        o.addProperty("Data", data);
        return o;
    }

    /** Stores the call's files as uploads and gives their links. */
    private List<String> keep(StubServer.Call call, String prefix) {
        List<String> links = new ArrayList<>();
        for (Map.Entry<String, byte[]> file : call.files.entrySet()) {
            String name = prefix + "_" + links.size() + "_" + file.getKey().replaceAll("[^A-Za-z0-9._-]", "_");
            server.uploads.put(name, file.getValue());
            links.add("${server}/files/" + name);
        }
        return links;
    }

    /** Text as string2Unicode sent it ("u4f60u597d"), or as typed. */
    static String decode(String text) {
        Matcher m = UNICODE.matcher(text);
        StringBuilder out = new StringBuilder();
        int end = 0;
        while (m.find()) {
            out.append(text, end, m.start()).append((char) Integer.parseInt(m.group(1), 16));
            end = m.end();
        }
        return out.append(text.substring(end)).toString();
    }

    private List<Post> newestFirst() {
        List<Post> list = new ArrayList<>(posts);
        list.sort(Comparator.comparing((Post p) -> p.createTime).reversed());
        return list;
    }

    private List<Comment> commentsOf(long postID) {
        List<Comment> list = new ArrayList<>();
        for (Comment comment : comments) {
            if (comment.postID == postID) {
                list.add(comment);
            }
        }
        return list;
    }

    private Post post(String id) {
        for (Post post : posts) {
            if (String.valueOf(post.postID).equals(id)) {
                return post;
            }
        }
        return null;
    }

    private Comment comment(String id) {
        for (Comment comment : comments) {
            if (String.valueOf(comment.comID).equals(id)) {
                return comment;
            }
        }
        return null;
    }

    /** Records StartRecordIndex to EndRecordIndex (1-based, inclusive). */
    private static <T> List<T> page(List<T> list, StubServer.Call call) {
        int start = Integer.parseInt(call.require("StartRecordIndex"));
        int end = Integer.parseInt(call.require("EndRecordIndex"));
        return list.subList(Math.min(list.size(), Math.max(0, start - 1)), Math.min(list.size(), Math.max(0, end)));
    }

    private JsonArray data(List<Post> list, String viewer) {
        JsonArray data = new JsonArray();
        for (Post post : list) {
            String author = String.valueOf(post.userID);
            JsonObject user = server.users.get(author);
            JsonObject o = new JsonObject();
            o.addProperty("postID", post.postID);
            o.addProperty("userID", post.userID);
            o.addProperty("userName", name(author));
            o.addProperty("avatar", avatar(author));
            o.addProperty("sex", number(user, "sex"));
            o.addProperty("isvip", number(user, "isvip"));
            o.addProperty("learnLength", number(user, "learnLength"));
            o.addProperty("praisecount", praiseReceived(post.userID));
            o.addProperty("postDesc", post.postDesc);
            o.addProperty("postName", post.postName);
            o.addProperty("postsorc", post.postsorc);
            o.addProperty("isPublic", post.isPublic);
            o.addProperty("isTop", post.isTop);
            o.addProperty("status", true);
            o.addProperty("createTime", post.createTime);
            o.addProperty("updateTime", post.createTime);
            o.addProperty("postImg", String.join(",", post.images));
            o.addProperty("posttheImg", String.join(",", post.images));
            o.addProperty("postpraise", post.praisedBy.size());
            o.addProperty("ispraise", post.praisedBy.contains(viewer) ? 1 : 0);
            o.addProperty("iscollect", collects.getOrDefault("1", Collections.emptyMap())
                    .getOrDefault(viewer, Collections.emptySet()).contains(String.valueOf(post.postID)) ? 1 : 0);
            List<Comment> postComments = commentsOf(post.postID);
            o.addProperty("commentCount", postComments.size());
            Comment top = null;
            for (Comment comment : postComments) {
                if (top == null || comment.praisedBy.size() > top.praisedBy.size()) {
                    top = comment;
                }
            }
            if (top != null) {
                o.addProperty("comID", top.comID);
                o.addProperty("comuserID", top.userID);
                o.addProperty("comuserName", top.userName);
                o.addProperty("comcontent", top.content);
                o.addProperty("compraise", top.praisedBy.size());
            }
            data.add(o);
        }
        return data;
    }

    private Object commentList(List<Comment> list, String viewer) {
        JsonArray comlist = new JsonArray();
        for (Comment comment : list) {
            JsonObject o = new JsonObject();
            o.addProperty("comID", comment.comID);
            o.addProperty("parentID", comment.postID);
            o.addProperty("userID", comment.userID);
            o.addProperty("userName", comment.userName);
            o.addProperty("avatar", avatar(String.valueOf(comment.userID)));
            o.addProperty("content", comment.content);
            o.addProperty("createtime", comment.createTime);
            o.addProperty("commentImg", String.join(",", comment.images));
            o.addProperty("commenttheImg", String.join(",", comment.images));
            o.addProperty("praise", comment.praisedBy.size());
            o.addProperty("ispraise", comment.praisedBy.contains(viewer) ? 1 : 0);
            o.addProperty("comsubcount", comment.replies.size());
            o.addProperty("comcount", comment.replies.size());
            JsonArray subs = new JsonArray();
            for (Reply reply : comment.replies) {
                subs.add(reply(reply, "comsubcreatetime"));
            }
            o.add("subPingLun", subs);
            comlist.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("comlist", comlist);
        return StubServer.ok(data);
    }

    private JsonObject reply(Reply reply, String timeKey) {
        JsonObject o = new JsonObject();
        o.addProperty("comID", reply.comID);
        o.addProperty("comsubID", reply.comsubID);
        o.addProperty("comsubcontent", reply.content);
        o.addProperty(timeKey, reply.createTime);
        o.addProperty("senduserID", reply.senderID);
        o.addProperty("senduserName", reply.senderName);
        o.addProperty("sendavatar", avatar(String.valueOf(reply.senderID)));
        o.addProperty("recuserID", reply.receiverID);
        o.addProperty("recuserName", reply.receiverName);
        o.addProperty("recavatar", avatar(String.valueOf(reply.receiverID)));
        return o;
    }

    private long praiseReceived(long userID) {
        long count = 0;
        for (Post post : posts) {
            count += post.userID == userID ? post.praisedBy.size() : 0;
        }
        return count;
    }

    private String name(String userID) {
        JsonObject user = server.users.get(userID);
        return user != null && user.has("userName") ? user.get("userName").getAsString() : "用户" + userID;
    }

    private String avatar(String userID) {
        JsonObject user = server.users.get(userID);
        return user != null && user.has("avatar") ? user.get("avatar").getAsString() : "${server}/files/avatar" + userID + ".png";
    }

    private static long number(JsonObject user, String key) {
        return user != null && user.has(key) ? user.get(key).getAsLong() : 0;
    }

    private String now() {
        return java.time.LocalDateTime.now(server.clock).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }
}
