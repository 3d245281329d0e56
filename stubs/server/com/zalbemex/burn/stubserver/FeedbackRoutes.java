package com.zalbemex.burn.stubserver;

import com.google.gson.JsonObject;

/**
 * profile/feedback: a member's rating and comment, kept in the state's "feedback" list. Both kinds
 * come here: the app's feedback from settings (TYPE FEEDBACK, RECIPIENTID the primary location) and
 * a trainer's or class's rating from a notification (TYPE LOCATION, RECIPIENTID the appointment or
 * location). A comment is required; RATING is a number from 0 to 5, sent as text.
 */
class FeedbackRoutes {

    static void register(ApiServer server) {
        server.route("POST", "/{app}/profile/feedback", FeedbackRoutes::submit);
    }

    static ApiServer.Response submit(ApiServer.Request request, Store store) {
        JsonObject body = request.json();
        String profileId = body.has("PROFILEID") ? body.get("PROFILEID").getAsString() : "";
        if (store.member(profileId) == null) return ApiServer.Response.error(404, "No such member.");
        String comment = body.has("COMMENT") ? body.get("COMMENT").getAsString().trim() : "";
        if (comment.isEmpty()) return ApiServer.Response.error(400, "Please let us know your thoughts.");
        double rating;
        try {
            rating = body.has("RATING") ? Double.parseDouble(body.get("RATING").getAsString()) : 0;
        } catch (NumberFormatException e) {
            rating = -1;
        }
        if (rating < 0 || rating > 5) return ApiServer.Response.error(400, "A rating is from 0 to 5 stars.");
        JsonObject feedback = new JsonObject();
        feedback.addProperty("FEEDBACKID", store.nextId("feedback"));
        feedback.addProperty("PROFILEID", profileId);
        feedback.addProperty("TYPE", body.has("TYPE") ? body.get("TYPE").getAsString() : "");
        feedback.addProperty("RECIPIENTID", body.has("RECIPIENTID") ? body.get("RECIPIENTID").getAsString() : "");
        feedback.addProperty("RATING", rating);
        feedback.addProperty("COMMENT", comment);
        store.list("feedback").add(feedback);
        JsonObject answer = new JsonObject();
        answer.addProperty("SUCCESS", true);
        answer.addProperty("MESSAGE", "Thank you for your feedback.");
        return ApiServer.Response.ok(answer);
    }
}
