// Stand-in server for the app's back end: HTTP on 127.0.0.1, request parsing and routing to the Store.
package com.lantara.nucleus.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StubServer {
    private static final String API = "/nucleus_app/public/api/";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final Store store;
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final byte[] png = png();

    private StubServer(HttpServer server) {
        this.server = server;
        this.store = new Store(baseUrl(), this::log);
    }

    public static StubServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StubServer stub = new StubServer(http);
            http.createContext(API, stub::api);
            http.createContext("/images/", exchange -> stub.send(exchange, 200, "image/png", stub.png));
            http.createContext("/uploads/", stub::upload);
            http.createContext("/pages/", exchange -> stub.send(exchange, 200, "text/html; charset=utf-8",
                    "<html><head><title>Nucleus offer</title></head><body><h1>Nucleus offer</h1></body></html>"
                            .getBytes(StandardCharsets.UTF_8)));
            http.createContext("/", exchange -> stub.json(exchange, 404, Store.reply(false, "Not found")));
            VideoHost.register(http);
            http.start();
            stub.log("stub server listening on " + stub.baseUrl());
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    private void log(String line) {
        log.add(line);
        System.out.println("[stub server] " + line);
    }

    private void api(HttpExchange exchange) throws IOException {
        try {
            String name = exchange.getRequestURI().getPath().substring(API.length());
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> f = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), f);
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), f);
            }
            JsonObject out;
            switch (name) {
                case "login-user": out = store.login(f); break;
                case "register-user": out = store.register(f); break;
                case "social-login": out = store.socialLogin(f); break;
                case "forgot-password": out = store.forgotPassword(f); break;
                case "reset-password": out = store.resetPassword(f); break;
                case "get-all-categories": out = store.categories(false); break;
                case "get-all-categories-except-all-workout": out = store.categories(true); break;
                case "get-all-promotions": out = store.promotions(); break;
                case "get-workout-by-category": out = store.workoutsByCategory(f); break;
                case "submit-user-training-plan": out = store.submitTrainingPlan(f); break;
                case "get-user-traing-and-plan": out = store.userTrainingPlan(f); break;
                case "add-favorite-video": out = store.favorite(f); break;
                case "get-favorite-video": out = store.favorites(f); break;
                case "get-all-nucleus-challenges": out = store.challenges(); break;
                case "user-select-challenge": out = store.selectChallenge(f); break;
                case "get-user-challenge": out = store.userChallenge(f); break;
                case "get-user-profile": out = store.profile(f); break;
                case "get-social-privacy-setting": out = store.privacySetting(f); break;
                case "submit-social-privacy-setting": out = store.submitPrivacySetting(f); break;
                case "get-subscription-plan": out = store.subscriptionPlans(f); break;
                case "submit-user-subscription": out = store.submitSubscription(f); break;
                case "getUserSubscriptionDetail": out = store.subscriptionDetail(f); break;
                case "cancelSubscriptionPlan": out = store.cancelSubscription(f); break;
                case "feedback":
                    out = store.feedback(body.length == 0 ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
                    break;
                case "update-profile": {
                    Part image = type == null ? null : parseMultipart(body, type, f);
                    out = store.updateProfile(f, image == null ? null : image.fileName, image == null ? null : image.data);
                    break;
                }
                default:
                    json(exchange, 404, Store.reply(false, "Not found"));
                    return;
            }
            // Without data the app cannot go on to the reset screen, so an unknown email is an HTTP error.
            int code = name.equals("forgot-password") && !out.get("status").getAsBoolean() ? 404 : 200;
            json(exchange, code, out);
        } catch (RuntimeException e) {
            log("error: " + e);
            json(exchange, 500, Store.reply(false, "Server error: " + e.getMessage()));
        }
    }

    private void upload(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/uploads/".length());
        byte[] data = store.uploads.get(name);
        if (data == null) {
            json(exchange, 404, Store.reply(false, "Not found"));
            return;
        }
        String lower = name.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : "application/octet-stream";
        send(exchange, 200, type, data);
    }

    private void json(HttpExchange exchange, int code, JsonObject out) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange exchange, int code, String type, byte[] data) throws IOException {
        exchange.getRequestBody().readAllBytes();
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static final class Part {
        String fileName;
        byte[] data;
    }

    /** Puts the text parts into fields and returns the last part that carries a file name. */
    private static Part parseMultipart(byte[] body, String type, Map<String, String> fields) {
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = type.substring(at + 9).split(";")[0].trim().replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Part file = null;
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            byte[] data = Arrays.copyOfRange(body, dataStart, dataEnd);
            if (fileName != null) {
                file = new Part();
                file.fileName = fileName;
                file.data = data;
            } else if (name != null) {
                fields.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        return file;
    }

    private static String attribute(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            for (String item : line.split(";")) {
                String t = item.trim();
                if (t.startsWith(key + "=")) {
                    return t.substring(key.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] png() {
        return Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAIAAADYYG7QAAAAOklEQVR42u3OMQ0AAAgDsCniwB/ecUE4mlRAU9OvREhISEhISEhISEhISEhISEhISEhISEhISEjozgIfzMVqTKEO8QAAAABJRU5ErkJggg==");
    }
}
