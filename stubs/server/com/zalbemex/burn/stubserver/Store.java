package com.zalbemex.burn.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

/**
 * The API server stand-in's state: the studio's configuration, its members, classes and whatever the
 * app stores, held as JSON and seeded from a plain data file.
 */
public class Store {
    private final Path seed;
    /** The whole state; each *Routes class reads and changes its own part. */
    public JsonObject data;

    Store(Path seed) throws IOException {
        this.seed = seed;
        load();
    }

    void load() throws IOException {
        data = read(seed);
        // Each feature may keep its seed in a file of its own beside it: seed-<feature>.json, whose
        // top-level keys join the state.
        try (java.util.stream.Stream<Path> files = Files.list(seed.toAbsolutePath().getParent())) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.getFileName().toString().matches("seed-.+\\.json")).sorted()::iterator) {
                for (java.util.Map.Entry<String, JsonElement> e : read(file).entrySet()) {
                    // a list that another file already holds (members, workouts) gets these entries added
                    if (data.has(e.getKey()) && data.get(e.getKey()).isJsonArray() && e.getValue().isJsonArray()) {
                        data.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                    } else {
                        data.add(e.getKey(), e.getValue());
                    }
                }
            }
        }
        resolveDates(data);
    }

    private static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Relative class times of the seed ("+2d 18:30") become dates around today. */
    private static void resolveDates(JsonElement element) {
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) resolveDates(e);
        } else if (element.isJsonObject()) {
            for (java.util.Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                    e.setValue(new com.google.gson.JsonPrimitive(Dates.resolve(v.getAsString())));
                } else {
                    resolveDates(v);
                }
            }
        }
    }

    /** The studio's class with that id, or null. */
    public JsonObject appointment(int appointmentId) {
        for (JsonElement e : list("appointments")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("APPOINTMENTID").getAsInt() == appointmentId) return a;
        }
        return null;
    }

    public String appId() {
        return data.get("appId").getAsString();
    }

    public JsonObject configuration() {
        return data.getAsJsonObject("configuration");
    }

    /** A top-level list of the state, made when first asked for. */
    public JsonArray list(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    /** The member with that profile id, or null. */
    public JsonObject member(String profileId) {
        for (JsonElement e : list("members")) {
            JsonObject m = e.getAsJsonObject();
            if (m.getAsJsonObject("profile").get("PROFILEID").getAsString().equals(profileId)) return m;
        }
        return null;
    }

    /** The member whose user name (e-mail) is that, ignoring case, or null. */
    public JsonObject memberByUserName(String userName) {
        for (JsonElement e : list("members")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("username").getAsString().equalsIgnoreCase(userName)) return m;
        }
        return null;
    }

    /** The member a request's bearer token belongs to, or null. */
    public JsonObject memberByToken(String authorization) {
        if (authorization == null) return null;
        String token = authorization.replaceFirst("(?i)^Bearer ", "");
        for (JsonElement e : list("members")) {
            JsonObject m = e.getAsJsonObject();
            if (m.has("token") && m.get("token").getAsString().equals(token)) return m;
        }
        return null;
    }

    public String newToken() {
        return UUID.randomUUID().toString();
    }

    /** The next number of a counter kept in the state, for new ids. */
    public int nextId(String counter) {
        JsonObject ids = data.has("ids") ? data.getAsJsonObject("ids") : new JsonObject();
        data.add("ids", ids);
        int next = (ids.has(counter) ? ids.get(counter).getAsInt() : 1000) + 1;
        ids.addProperty(counter, next);
        return next;
    }
}
