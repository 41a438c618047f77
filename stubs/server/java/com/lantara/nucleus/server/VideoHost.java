// Replacement for the unserved video host that DacastPlayer asks for a content's stream description:
// answers, from data file videos.json, GET /video-host/json/{contentId} and GET /video-host/token/{contentId}.
package com.lantara.nucleus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class VideoHost {
    private static final String PATH = "/video-host/";

    private VideoHost() {
    }

    public static void register(HttpServer server) {
        Map<String, JsonObject> videos = load();
        server.createContext(PATH, exchange -> {
            try {
                answer(exchange, videos);
            } finally {
                exchange.close();
            }
        });
    }

    private static void answer(HttpExchange exchange, Map<String, JsonObject> videos) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring(PATH.length()).split("/");
        JsonObject video = parts.length == 2 ? videos.get(parts[1]) : null;
        if (!"GET".equals(exchange.getRequestMethod()) || video == null) {
            send(exchange, 404, "{\"message\":\"Content not found\"}");
            return;
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        JsonObject body = new JsonObject();
        if (parts[0].equals("json")) {
            body.addProperty("hls", base + video.get("hls").getAsString());
            JsonObject stream = new JsonObject();
            stream.addProperty("splash", base + video.get("splash").getAsString());
            body.add("stream", stream);
            JsonArray subtitles = new JsonArray();
            for (JsonElement element : video.getAsJsonArray("subtitles")) {
                JsonObject subtitle = element.getAsJsonObject().deepCopy();
                subtitle.addProperty("src", base + subtitle.get("src").getAsString());
                subtitles.add(subtitle);
            }
            body.add("subtitles", subtitles);
        } else if (parts[0].equals("token")) {
            body.addProperty("token", video.get("token").getAsString());
        } else {
            send(exchange, 404, "{\"message\":\"Not found\"}");
            return;
        }
        send(exchange, 200, body.toString());
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, JsonObject> load() {
        Map<String, JsonObject> videos = new HashMap<>();
        try (Reader reader = new InputStreamReader(VideoHost.class.getResourceAsStream("/videos.json"), StandardCharsets.UTF_8)) {
            for (JsonElement element : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("videos")) {
                JsonObject video = element.getAsJsonObject();
                videos.put(video.get("contentId").getAsString(), video);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return videos;
    }
}
