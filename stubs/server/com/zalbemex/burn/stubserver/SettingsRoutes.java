package com.zalbemex.burn.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The settings screen's device flags: profile/device stores a device's push (OPTOUT) and reminder
 * (RECEIVEAUTONOTIFICATIONS) flags, profile/{pid}/retrievedevice/{deviceToken} returns them (both
 * false for a device never stored). A device without a push token has an empty token.
 */
class SettingsRoutes {

    static void register(ApiServer server) {
        server.route("POST", "/{app}/profile/device", SettingsRoutes::update);
        server.route("GET", "/{app}/profile/{pid}/retrievedevice/{token}", SettingsRoutes::retrieve);
        server.route("GET", "/{app}/profile/{pid}/retrievedevice", SettingsRoutes::retrieve);
    }

    static JsonObject device(Store store, String profileId, String token) {
        for (JsonElement e : store.list("devices")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("PROFILEID").getAsString().equals(profileId) && d.get("MOBILEDEVICEID").getAsString().equals(token)) return d;
        }
        return null;
    }

    static ApiServer.Response retrieve(ApiServer.Request request, Store store) {
        String profileId = request.param("pid");
        if (store.member(profileId) == null) return ApiServer.Response.error(404, "No such member.");
        String token = request.param("token") == null ? "" : request.param("token");
        JsonObject device = device(store, profileId, token);
        JsonObject answer = new JsonObject();
        answer.addProperty("SUCCESS", true);
        answer.addProperty("OPTOUT", device != null && device.get("OPTOUT").getAsBoolean());
        answer.addProperty("RECEIVEAUTONOTIFICATIONS", device != null && device.get("RECEIVEAUTONOTIFICATIONS").getAsBoolean());
        return ApiServer.Response.ok(answer);
    }

    /** Stores both flags (sent as "true"/"false") and answers them, OPTOUT as text. */
    static ApiServer.Response update(ApiServer.Request request, Store store) {
        JsonObject body = request.json();
        String profileId = body.has("PROFILEID") ? body.get("PROFILEID").getAsString() : "";
        if (store.member(profileId) == null) return ApiServer.Response.error(404, "No such member.");
        if (!body.has("OPTOUT") || !body.has("RECEIVEAUTONOTIFICATIONS")) {
            return ApiServer.Response.error(400, "OPTOUT and RECEIVEAUTONOTIFICATIONS are required.");
        }
        String token = body.has("MOBILEDEVICEID") ? body.get("MOBILEDEVICEID").getAsString() : "";
        JsonObject device = device(store, profileId, token);
        if (device == null) {
            device = new JsonObject();
            device.addProperty("PROFILEID", profileId);
            device.addProperty("MOBILEDEVICEID", token);
            store.list("devices").add(device);
        }
        device.addProperty("MOBILEDEVICETYPE", body.has("MOBILEDEVICETYPE") ? body.get("MOBILEDEVICETYPE").getAsString() : "");
        device.addProperty("OPTOUT", Boolean.parseBoolean(body.get("OPTOUT").getAsString()));
        device.addProperty("RECEIVEAUTONOTIFICATIONS", Boolean.parseBoolean(body.get("RECEIVEAUTONOTIFICATIONS").getAsString()));
        JsonObject answer = new JsonObject();
        answer.addProperty("SUCCESS", true);
        answer.addProperty("OPTOUT", String.valueOf(device.get("OPTOUT").getAsBoolean()));
        answer.addProperty("RECEIVEAUTONOTIFICATIONS", device.get("RECEIVEAUTONOTIFICATIONS").getAsBoolean());
        return ApiServer.Response.ok(answer);
    }
}
