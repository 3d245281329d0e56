package com.zalbemex.burn.stubserver;

import com.google.gson.JsonObject;

/**
 * The studio's configuration, sign-in and the member's profile, next class, acceptance and GDPR.
 */
class AuthRoutes {

    static void register(ApiServer server) {
        server.route("GET", "/{app}/configuration", (request, store) -> ApiServer.Response.ok(store.configuration()));
        server.route("POST", "/{app}/login/{location}", AuthRoutes::login);
        server.route("POST", "/{app}/login", AuthRoutes::login);
        server.route("GET", "/{app}/profile/{pid}", (request, store) -> profile(store, request.param("pid")));
        server.route("GET", "/{app}/profile/{pid}/nextworkout", AuthRoutes::nextWorkout);
        server.route("GET", "/{app}/profile/{pid}/acceptance", (request, store) -> {
            JsonObject member = store.member(request.param("pid"));
            if (member == null) return ApiServer.Response.error(404, "No such member.");
            JsonObject answer = new JsonObject();
            answer.addProperty("SUCCESS", true);
            answer.addProperty("GDPR", member.has("gdpr") && member.get("gdpr").getAsBoolean());
            return ApiServer.Response.ok(answer);
        });
        server.route("POST", "/{app}/profile/{pid}/gdpr", (request, store) -> {
            JsonObject member = store.member(request.param("pid"));
            if (member == null) return ApiServer.Response.error(404, "No such member.");
            member.addProperty("gdpr", true);
            JsonObject answer = new JsonObject();
            answer.addProperty("SUCCESS", true);
            answer.addProperty("GDPR", true);
            return ApiServer.Response.ok(answer);
        });
    }

    /** USERNAME and PASSWORD against the stored members: the full profile and the member's token, or a refusal. */
    static ApiServer.Response login(ApiServer.Request request, Store store) {
        JsonObject body = request.json();
        String userName = body.has("USERNAME") ? body.get("USERNAME").getAsString() : "";
        String password = body.has("PASSWORD") ? body.get("PASSWORD").getAsString() : "";
        JsonObject member = store.memberByUserName(userName);
        if (member == null || !member.get("password").getAsString().equals(password)) {
            return ApiServer.Response.error(401, "The credentials entered do not match.");
        }
        // The screens check the password by signing in again: that keeps the member's token.
        if (!member.has("token")) member.addProperty("token", store.newToken());
        JsonObject answer = profileJson(member);
        JsonObject token = new JsonObject();
        token.addProperty("ACCESSTOKEN", member.get("token").getAsString());
        answer.add("TOKEN", token);
        return ApiServer.Response.ok(answer);
    }

    static ApiServer.Response profile(Store store, String profileId) {
        JsonObject member = store.member(profileId);
        return member == null ? ApiServer.Response.error(404, "No such member.") : ApiServer.Response.ok(profileJson(member));
    }

    /** The member's profile as the app reads it, with SUCCESS. */
    static JsonObject profileJson(JsonObject member) {
        JsonObject answer = member.getAsJsonObject("profile").deepCopy();
        answer.addProperty("SUCCESS", true);
        return answer;
    }

    /** The member's booked class that starts next from now, or an empty answer. */
    static ApiServer.Response nextWorkout(ApiServer.Request request, Store store) {
        JsonObject next = null;
        String now = Dates.now();
        for (com.google.gson.JsonElement e : store.list("bookings")) {
            JsonObject booking = e.getAsJsonObject();
            if (!booking.get("PROFILEID").getAsString().equals(request.param("pid"))) continue;
            JsonObject appointment = store.appointment(booking.get("APPOINTMENTID").getAsInt());
            if (appointment == null || appointment.get("STARTDATETIME").getAsString().compareTo(now) < 0) continue;
            if (next == null || appointment.get("STARTDATETIME").getAsString().compareTo(next.get("STARTDATETIME").getAsString()) < 0) {
                next = appointment.deepCopy();
                next.add("SPOTNUMBER", booking.get("SPOTNUMBER"));
            }
        }
        JsonObject answer = next == null ? new JsonObject() : next;
        answer.addProperty("SUCCESS", true);
        return ApiServer.Response.ok(answer);
    }
}
