package com.syrorex.gaozhongapp.screenlocker.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ServiceFactory;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's own back-end servers (lockapi, update, pay, ... at *.example), which
 * cannot be had here. Plain JDK HTTP server on 127.0.0.1, one path prefix per API base (see
 * ServiceFactory), state in memory, seed content read from seed.json beside this file. It does not
 * check the Token header (the code's salts are placeholders). Images named in the seed are served
 * under /files/ as solid-colour placeholder PNGs, sounds (*.wav) as short tones.
 */
public class StubServer {

    /** One call: method and its query and form parameters. */
    public static class Call {
        public final String method;
        public final Map<String, String> params = new HashMap<>();
        /** Files of a multipart call: file name to content, in the order sent. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Call(String method) {
            this.method = method;
        }

        public String require(String name) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new BadRequest("missing " + name);
            }
            return value;
        }

        public String get(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }
    }

    /** A reply of 400: the call lacks what the endpoint needs. */
    public static class BadRequest extends RuntimeException {
        BadRequest(String message) {
            super(message);
        }
    }

    public interface Endpoint {
        Object handle(Call call);
    }

    private static StubServer shared;

    private static final Gson GSON = new Gson();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final HttpServer server;
    final JsonObject seed;
    /** Devices reported by PostInsertnotLoginInfo. */
    public final List<Map<String, String>> devices = new ArrayList<>();
    /** The users' notices (the messages of the mine tab): each a JsonObject with "userID". */
    public final List<JsonObject> notices = new ArrayList<>();
    /** Users by their id, as sign-in creates them; each area keeps its own fields on them. */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Uploaded files by name, served back under /files/. */
    public final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
    /** The server's clock: the time it records and, on its time host, reports; a test may set it. */
    public volatile Clock clock = Clock.systemDefaultZone();

    /** The server of this class loader, started once; the app's server setting points at it. */
    public static synchronized StubServer shared() {
        if (shared == null) {
            try {
                shared = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(ServiceFactory.SERVER_PROPERTY, shared.url());
        }
        return shared;
    }

    public StubServer() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        server.start();
        registerStart();
        StartEndpoints.register(this);
        LoginEndpoints.register(this);
        MineEndpoints.register(this);
        ClockinEndpoints.register(this);
        WordsEndpoints.register(this);
        DiscoverEndpoints.register(this);
        Lock3Endpoints.register(this);
        StudylockEndpoints.register(this);
        TimesEndpoints.register(this);
        Lock1Endpoints.register(this);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers an endpoint: api prefix (lockapi, update, ...), method and the path the code calls. */
    public void on(String api, String method, String path, Endpoint endpoint) {
        endpoints.put(api + " " + method + " " + path, endpoint);
    }

    /** {"RequestMsg":"OK","Data":data}, the envelope of NewBaseApi, PayBaseApi and BaseUpdateApi. */
    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("RequestMsg", "OK");
        o.add("Data", GSON.toJsonTree(data));
        return o;
    }

    /** Seed content: an array of seed.json, or else the file {@code <name>.json} beside this class. */
    public JsonArray seed(String name) {
        if (seed.has(name)) {
            return seed.getAsJsonArray(name).deepCopy();
        }
        try (InputStream in = StubServer.class.getResourceAsStream(name + ".json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("no seed " + name, e);
        }
    }

    private void registerStart() {
        on("lockapi", "GET", "GetData/GetsplashList", call -> ok(seed("splash")));
        on("lockapi", "GET", "GetData/GetstlyeList", call -> ok(seed("styles")));
        on("update", "GET", "getdata/GetversionsList", call -> ok(seed("versions")));
        on("lockapi", "POST", "PostData/PostInsertnotLoginInfo", call -> {
            Map<String, String> device = new HashMap<>();
            device.put("deviceId", call.require("deviceId"));
            device.put("appVersion", call.get("appVersion", ""));
            device.put("channel", call.get("channel", ""));
            synchronized (devices) {
                devices.add(device);
            }
            return ok("OK");
        });
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            int slash = path.indexOf('/');
            String api = slash < 0 ? path : path.substring(0, slash);
            String rest = slash < 0 ? "" : path.substring(slash + 1);
            if (api.equals("files") && rest.endsWith(".wav")) {
                body = placeholderWav(rest);
                type = "audio/wav";
            } else if (api.equals("files")) {
                body = uploads.containsKey(rest) ? uploads.get(rest) : placeholderPng(rest);
                type = "image/png";
            } else {
                Call call = new Call(exchange.getRequestMethod());
                parse(exchange.getRequestURI().getRawQuery(), call.params);
                if (call.method.equals("POST")) {
                    readBody(exchange, call);
                }
                Endpoint endpoint = endpoints.get(api + " " + call.method + " " + rest);
                if (endpoint == null) {
                    status = 404;
                    body = ("no endpoint " + call.method + " " + path).getBytes(StandardCharsets.UTF_8);
                } else {
                    Object reply = endpoint.handle(call);
                    if (reply instanceof URI) {
                        // an endpoint that answers elsewhere: a redirect
                        status = 302;
                        exchange.getResponseHeaders().set("Location", reply.toString());
                        body = new byte[0];
                    } else {
                        String json = GSON.toJson(reply).replace("${server}", url());
                        body = json.getBytes(StandardCharsets.UTF_8);
                    }
                }
            }
        } catch (BadRequest e) {
            status = 400;
            body = e.getMessage().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Form fields and multipart parts (text parts as params, file parts as files) into call. */
    private static void readBody(HttpExchange exchange, Call call) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(bytes, StandardCharsets.UTF_8), call.params);
        } else if (contentType != null && contentType.startsWith("multipart/form-data")) {
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
            String body = new String(bytes, StandardCharsets.ISO_8859_1);
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (file.find()) {
                    call.files.put(file.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                } else if (name.find()) {
                    call.params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** A small PNG of one colour, taken from the file name's hash so different files look different. */
    private static byte[] placeholderPng(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A short tone (0.3 s, 16-bit mono WAV), its pitch taken from the file name's hash. */
    private static byte[] placeholderWav(String name) {
        int rate = 8000;
        int samples = rate * 3 / 10;
        double pitch = 300 + (name.hashCode() & 0xff) * 2;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (Math.sin(2 * Math.PI * pitch * i / rate) * 8000));
        }
        return wav.array();
    }
}
