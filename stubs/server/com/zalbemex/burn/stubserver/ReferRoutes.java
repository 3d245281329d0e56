package com.zalbemex.burn.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Referrals and guest passes. profile/{pid}/refer answers the text a member shares (TEXTBODY) and
 * records the friends the body names (REFERRALS, state "referrals"); profile/{pid}/guest-pass
 * answers the guest-pass text (MESSAGE) and the passes left this month (PASSESLEFT: the primary
 * location's GUESTPASSLIMIT less the passes sent this month), and a POST records the passes sent
 * (GUESTS, state "guestpasses"), refused beyond the passes left.
 */
class ReferRoutes {

    static void register(ApiServer server) {
        server.route("POST", "/{app}/profile/{pid}/refer", ReferRoutes::refer);
        server.route("GET", "/{app}/profile/{pid}/guest-pass", ReferRoutes::guestPass);
        server.route("POST", "/{app}/profile/{pid}/guest-pass", ReferRoutes::sendGuestPasses);
    }

    private static String locationName(Store store, String locationId) {
        for (JsonElement e : store.configuration().getAsJsonArray("LOCATIONSMODELS")) {
            JsonObject location = e.getAsJsonObject();
            if (location.get("FACILITYLOCATIONID").getAsString().equals(locationId)) return location.get("NAME").getAsString();
        }
        return null;
    }

    private static int passesLeft(Store store, JsonObject profile) {
        int limit = 0;
        for (JsonElement e : store.configuration().getAsJsonArray("LOCATIONSMODELS")) {
            JsonObject location = e.getAsJsonObject();
            if (location.get("FACILITYLOCATIONID").getAsString().equals(profile.get("PRIMARYLOCATIONID").getAsString())) {
                limit = location.get("GUESTPASSLIMIT").getAsInt();
            }
        }
        String month = Dates.now().substring(0, 7);
        for (JsonElement e : store.list("guestpasses")) {
            JsonObject pass = e.getAsJsonObject();
            if (pass.get("PROFILEID").getAsString().equals(profile.get("PROFILEID").getAsString())
                    && pass.get("SENT").getAsString().startsWith(month)) limit--;
        }
        return Math.max(limit, 0);
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    static ApiServer.Response refer(ApiServer.Request request, Store store) {
        JsonObject member = store.member(request.param("pid"));
        if (member == null) return ApiServer.Response.error(404, "No such member.");
        JsonObject profile = member.getAsJsonObject("profile");
        JsonObject body = request.json();
        String locationId = text(body, "FACILITYLOCATIONID").isEmpty() ? profile.get("PRIMARYLOCATIONID").getAsString() : text(body, "FACILITYLOCATIONID");
        String location = locationName(store, locationId);
        if (location == null) return ApiServer.Response.error(400, "No such location.");
        JsonArray friends = body.has("REFERRALS") ? body.getAsJsonArray("REFERRALS") : new JsonArray();
        for (JsonElement e : friends) {
            JsonObject referral = e.getAsJsonObject().deepCopy();
            referral.addProperty("PROFILEID", profile.get("PROFILEID").getAsString());
            referral.addProperty("FACILITYLOCATIONID", locationId);
            referral.addProperty("EMAIL", text(body, "EMAIL"));
            referral.addProperty("DATE", Dates.now());
            store.list("referrals").add(referral);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("SUCCESS", true);
        answer.addProperty("TEXTBODY", profile.get("FIRSTNAME").getAsString() + " invites you to " + location
                + ": your first class is free. Sign up with the referral code " + profile.get("BARCODEID").getAsString() + ".");
        return ApiServer.Response.ok(answer);
    }

    static ApiServer.Response guestPass(ApiServer.Request request, Store store) {
        JsonObject member = store.member(request.param("pid"));
        if (member == null) return ApiServer.Response.error(404, "No such member.");
        JsonObject profile = member.getAsJsonObject("profile");
        JsonObject answer = new JsonObject();
        answer.addProperty("SUCCESS", true);
        answer.addProperty("MESSAGE", profile.get("FIRSTNAME").getAsString() + " " + profile.get("LASTNAME").getAsString()
                + " sends you a guest pass: one free class at " + locationName(store, profile.get("PRIMARYLOCATIONID").getAsString())
                + " this month. Show this message at the front desk.");
        answer.addProperty("PASSESLEFT", passesLeft(store, profile));
        return ApiServer.Response.ok(answer);
    }

    static ApiServer.Response sendGuestPasses(ApiServer.Request request, Store store) {
        JsonObject member = store.member(request.param("pid"));
        if (member == null) return ApiServer.Response.error(404, "No such member.");
        JsonObject profile = member.getAsJsonObject("profile");
        JsonArray guests = request.json().has("GUESTS") ? request.json().getAsJsonArray("GUESTS") : new JsonArray();
        if (guests.size() == 0) return ApiServer.Response.error(400, "Please choose a friend first.");
        if (guests.size() > passesLeft(store, profile)) return ApiServer.Response.error(400, "You have no guest passes left this month.");
        for (JsonElement e : guests) {
            JsonObject pass = e.getAsJsonObject().deepCopy();
            pass.addProperty("PROFILEID", profile.get("PROFILEID").getAsString());
            pass.addProperty("SENT", Dates.now());
            store.list("guestpasses").add(pass);
        }
        return guestPass(request, store);
    }
}
