package com.zalbemex.burn.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The member's trainers and the chat with each (seeded trainers never answer by themselves).
 */
class SocialRoutes {

    static void register(ApiServer server) {
        server.route("GET", "/{app}/profile/{pid}/instructors/{size}/{page}", SocialRoutes::trainers);
        server.route("GET", "/{app}/profile/{pid}/messages/{instructor}/{size}/{page}", SocialRoutes::messages);
        server.route("POST", "/{app}/profile/{pid}/{instructor}/message", SocialRoutes::send);
    }

    /** One page of the studio's trainers with the member's unread messages of each, most unread first when asked. */
    static ApiServer.Response trainers(ApiServer.Request request, Store store) {
        String pid = request.param("pid");
        if (store.member(pid) == null) return ApiServer.Response.error(404, "No such member.");
        List<JsonObject> trainers = new ArrayList<>();
        for (JsonElement e : store.list("trainers")) {
            JsonObject trainer = e.getAsJsonObject().deepCopy();
            int unread = 0;
            for (JsonObject m : thread(store, pid, trainer.get("INSTRUCTORID").getAsInt())) {
                if (!m.get("FROMMEMBER").getAsBoolean() && !m.get("READ").getAsBoolean()) unread++;
            }
            trainer.addProperty("UNREADMESSAGES", unread);
            trainers.add(trainer);
        }
        if ("unreadmessages".equalsIgnoreCase(request.query("sort"))) {
            trainers.sort(Comparator.comparingInt((JsonObject t) -> t.get("UNREADMESSAGES").getAsInt()).reversed());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("SUCCESS", true);
        answer.add("TRAINERCHATMODELS", page(trainers, request, false));
        return ApiServer.Response.ok(answer);
    }

    /** One page of the chat, the newest page first and each page oldest first; the trainer's messages are then read. */
    static ApiServer.Response messages(ApiServer.Request request, Store store) {
        String pid = request.param("pid");
        if (store.member(pid) == null) return ApiServer.Response.error(404, "No such member.");
        List<JsonObject> thread = thread(store, pid, Integer.parseInt(request.param("instructor")));
        JsonArray page = page(thread, request, true);
        for (JsonObject m : thread) m.addProperty("READ", true);
        JsonObject answer = new JsonObject();
        answer.addProperty("SUCCESS", true);
        answer.add("CHATMODELS", page);
        return ApiServer.Response.ok(answer);
    }

    /** Stores the member's message (the query's message) and answers it. */
    static ApiServer.Response send(ApiServer.Request request, Store store) {
        String pid = request.param("pid");
        if (store.member(pid) == null) return ApiServer.Response.error(404, "No such member.");
        String text = request.query("message");
        if (text == null || text.trim().isEmpty()) return ApiServer.Response.error(400, "A message is required.");
        JsonObject message = new JsonObject();
        message.addProperty("MESSAGEID", store.nextId("trainerMessages"));
        message.addProperty("PROFILEID", pid);
        message.addProperty("INSTRUCTORID", Integer.parseInt(request.param("instructor")));
        message.addProperty("TEXT", text);
        message.addProperty("FROMMEMBER", true);
        message.addProperty("READ", true);
        message.addProperty("CREATEDDATE", Dates.now());
        store.list("trainerMessages").add(message);
        JsonObject answer = message.deepCopy();
        answer.addProperty("SUCCESS", true);
        return ApiServer.Response.ok(answer);
    }

    /** The member's messages with one trainer, oldest first. */
    private static List<JsonObject> thread(Store store, String pid, int instructorId) {
        List<JsonObject> thread = new ArrayList<>();
        for (JsonElement e : store.list("trainerMessages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("PROFILEID").getAsString().equals(pid) && m.get("INSTRUCTORID").getAsInt() == instructorId) thread.add(m);
        }
        thread.sort(Comparator.comparing((JsonObject m) -> m.get("CREATEDDATE").getAsString()));
        return thread;
    }

    /** The 1-based page {page} of {size} items, counted from the end when newestFirst. */
    private static JsonArray page(List<JsonObject> items, ApiServer.Request request, boolean newestFirst) {
        int size = Integer.parseInt(request.param("size"));
        int page = Math.max(1, Integer.parseInt(request.param("page")));
        int from = (page - 1) * size;
        int to = Math.min(items.size(), from + size);
        JsonArray out = new JsonArray();
        if (from >= items.size()) return out;
        List<JsonObject> slice = newestFirst ? items.subList(items.size() - to, items.size() - from) : items.subList(from, to);
        for (JsonObject item : slice) out.add(item.deepCopy());
        return out;
    }
}
