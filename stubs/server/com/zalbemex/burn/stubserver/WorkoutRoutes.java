package com.zalbemex.burn.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * The members' workouts (state "workouts": PROFILEID, APPOINTMENTID, NAME, STARTDATETIME, ENDDATETIME,
 * CALORIES, POINTS, AVERAGEHEARTRATE, MAXHEARTRATE, MINHEARTRATE, the zone times and calories, NOTES, IMAGES, ISEDITABLE): the
 * workouts screen's recent figures, the past classes pages, a workout's notes, photos and discard,
 * the upload of a workout, and Fitbit's activity log for the members' Fitbit accounts ("fitbitAccounts"). A photo is kept as its base64 text and served at /workoutimage/{appointment}/{n}.png.
 */
class WorkoutRoutes {

    static void register(ApiServer server) {
        server.route("POST", "/{app}/workout", WorkoutRoutes::saveWorkout);
        server.route("POST", "/1/user/{uid}/activities.json", WorkoutRoutes::fitbitActivity);
        server.route("GET", "/workoutimage/{appt}/{file}", WorkoutRoutes::image);
        server.route("GET", "/{app}/profile/{pid}/recentheartrate", (request, store) -> recentHeartRate(store, request.param("pid")));
        server.route("GET", "/{app}/profile/{pid}/recentcalories", (request, store) -> recentCalories(store, request.param("pid")));
        server.route("GET", "/{app}/profile/{pid}/recentworkoutcount", (request, store) -> recentWorkoutCount(store, request.param("pid")));
        server.route("GET", "/{app}/profile/{pid}/appointments/{size}/{page}", WorkoutRoutes::pastClasses);
        server.route("PUT", "/{app}/profile/{pid}/workout/{appt}", (request, store) -> {
            JsonObject workout = workout(store, request.param("pid"), request.param("appt"));
            if (workout == null) return ApiServer.Response.error(404, "No such workout.");
            workout.addProperty("NOTES", request.query("notes") == null ? "" : request.query("notes"));
            return ApiServer.Response.ok(success(true));
        });
        server.route("DELETE", "/{app}/profile/{pid}/workout/{appt}", (request, store) -> {
            JsonObject workout = workout(store, request.param("pid"), request.param("appt"));
            JsonObject answer = success(workout != null);
            if (workout == null) answer.addProperty("MESSAGE", "No such workout.");
            else store.list("workouts").remove(workout);
            return ApiServer.Response.ok(answer);
        });
        server.route("GET", "/{app}/profile/{pid}/workout/{appt}/images", (request, store) -> {
            JsonObject workout = workout(store, request.param("pid"), request.param("appt"));
            if (workout == null) return ApiServer.Response.error(404, "No such workout.");
            JsonObject answer = success(true);
            JsonArray images = new JsonArray();
            for (int i = 0; i < images(workout).size(); i++) {
                JsonObject image = new JsonObject();
                image.addProperty("URL", "http://" + request.header("Host") + "/workoutimage/" + request.param("appt") + "/" + i + ".png");
                images.add(image);
            }
            answer.add("IMAGES", images);
            return ApiServer.Response.ok(answer);
        });
        server.route("POST", "/{app}/profile/{pid}/workout/{appt}/image", (request, store) -> {
            JsonObject workout = workout(store, request.param("pid"), request.param("appt"));
            JsonObject body = request.json();
            if (workout == null || !body.has("base64String")) return ApiServer.Response.ok(failure("The photo could not be saved."));
            images(workout).add(body.get("base64String").getAsString().replaceAll("\\s", ""));
            return ApiServer.Response.ok(success(true));
        });
    }

    /**
     * Stores the workout of the body (a new one, or the member's workout of that PROFILEAPPOINTMENTID),
     * refusing one that overlaps another workout or a booked class of the member unless
     * ignoreOverlappingAppointments is true.
     */
    static ApiServer.Response saveWorkout(ApiServer.Request request, Store store) {
        JsonObject body = request.json();
        String profileId = body.get("PROFILEID").getAsString();
        JsonObject existing = null;
        for (JsonObject w : workouts(store, profileId)) {
            if (number(w, "PROFILEAPPOINTMENTID") != 0 && number(w, "PROFILEAPPOINTMENTID") == number(body, "PROFILEAPPOINTMENTID")) existing = w;
        }
        String start = body.get("STARTDATETIME").getAsString(), end = body.get("ENDDATETIME").getAsString();
        if (!"true".equalsIgnoreCase(request.query("ignoreOverlappingAppointments"))) {
            List<JsonObject> taken = new ArrayList<>(workouts(store, profileId));
            taken.remove(existing);
            for (JsonElement e : store.list("bookings")) {
                JsonObject appointment = store.appointment(e.getAsJsonObject().get("APPOINTMENTID").getAsInt());
                if (e.getAsJsonObject().get("PROFILEID").getAsString().equals(profileId) && appointment != null) taken.add(appointment);
            }
            for (JsonObject other : taken) {
                if (start.compareTo(other.get("ENDDATETIME").getAsString()) <= 0 && other.get("STARTDATETIME").getAsString().compareTo(end) <= 0) {
                    return ApiServer.Response.ok(failure("This workout overlaps " + other.get("NAME").getAsString() + "."));
                }
            }
        }
        JsonObject workout = existing != null ? existing : new JsonObject();
        if (existing == null) {
            workout.addProperty("APPOINTMENTID", store.nextId("workout"));
            workout.addProperty("PROFILEAPPOINTMENTID", store.nextId("profileappointment"));
            workout.addProperty("NOTES", "");
            store.list("workouts").add(workout);
        }
        for (String key : new String[]{"PROFILEID", "NAME", "STARTDATETIME", "ENDDATETIME", "FACILITYLOCATIONID", "DISTANCE", "ISEDITABLE"}) {
            if (body.has(key)) workout.add(key, body.get(key));
        }
        int calories = 0;
        for (int zone = 0; zone < 5; zone++) {
            // The zone times are numbers: an empty one is stored as 0.
            if (body.has("ZONE" + zone + "TIME")) workout.addProperty("ZONE" + zone + "TIME", number(body, "ZONE" + zone + "TIME"));
            workout.addProperty("ZONE" + zone + "CALORIES", number(body, "ZONE" + zone + "CALORIES"));
            calories += number(body, "ZONE" + zone + "CALORIES");
        }
        workout.addProperty("CALORIES", calories);
        workout.addProperty("POINTS", number(body, "TOTALPOINTS"));
        workout.addProperty("AVERAGEHEARTRATE", number(body, "AVGHEARTRATE"));
        workout.addProperty("MAXHEARTRATE", number(body, "MAXHEARTRATE"));
        workout.addProperty("MINHEARTRATE", number(body, "MINHEARTRATE"));
        JsonObject answer = success(true);
        answer.addProperty("APPOINTMENTID", workout.get("APPOINTMENTID").getAsString());
        return ApiServer.Response.ok(answer);
    }

    /** Fitbit's activity log (Fitbit's API can't be had): only with the bearer token of that Fitbit user. */
    static ApiServer.Response fitbitActivity(ApiServer.Request request, Store store) {
        for (JsonElement e : store.list("fitbitAccounts")) {
            JsonObject account = e.getAsJsonObject();
            // Fitbit's Web API also accepts "-" as the user id, meaning the token's own user, but
            // this stub only matches the account's exact USERID and needs the Authorization header
            // to be exactly "Bearer " followed by the stored token.
            if (account.get("USERID").getAsString().equals(request.param("uid"))
                    && ("Bearer " + account.get("TOKEN").getAsString()).equals(request.header("Authorization"))) {
                JsonObject activity = new JsonObject();
                // The stub accepts any form and echoes its fields back, all as strings, as the
                // activityLog. Fitbit instead checks the fields it requires, such as startTime,
                // durationMillis and date, and answers with the logged activity including ids it
                // assigns itself, such as logId.
                for (java.util.Map.Entry<String, String> field : request.form().entrySet()) activity.addProperty(field.getKey(), field.getValue());
                if (!account.has("activities")) account.add("activities", new JsonArray());
                account.getAsJsonArray("activities").add(activity);
                JsonObject answer = new JsonObject();
                answer.add("activityLog", activity);
                return ApiServer.Response.json(201, answer);
            }
        }
        return ApiServer.Response.error(401, "Invalid access token");
    }

    /** A workout's photo: the n-th of its IMAGES. */
    static ApiServer.Response image(ApiServer.Request request, Store store) {
        int index = Integer.parseInt(request.param("file").replace(".png", ""));
        for (JsonElement e : store.list("workouts")) {
            JsonObject workout = e.getAsJsonObject();
            if (workout.get("APPOINTMENTID").getAsString().equals(request.param("appt")) && index < images(workout).size()) {
                return new ApiServer.Response(200, "", "image/png", Base64.getDecoder().decode(images(workout).get(index).getAsString()));
            }
        }
        return ApiServer.Response.error(404, "No such image.");
    }

    static JsonObject success(boolean success) {
        JsonObject answer = new JsonObject();
        answer.addProperty("SUCCESS", success);
        return answer;
    }

    static JsonObject failure(String message) {
        JsonObject answer = success(false);
        answer.addProperty("MESSAGE", message);
        return answer;
    }

    static JsonArray images(JsonObject workout) {
        if (!workout.has("IMAGES")) workout.add("IMAGES", new JsonArray());
        return workout.getAsJsonArray("IMAGES");
    }

    static JsonObject workout(Store store, String profileId, String appointmentId) {
        for (JsonObject w : workouts(store, profileId)) {
            if (w.get("APPOINTMENTID").getAsString().equals(appointmentId)) return w;
        }
        return null;
    }

    /** The member's workouts, newest first. */
    static List<JsonObject> workouts(Store store, String profileId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : store.list("workouts")) {
            if (e.getAsJsonObject().get("PROFILEID").getAsString().equals(profileId)) mine.add(e.getAsJsonObject());
        }
        mine.sort((a, b) -> b.get("STARTDATETIME").getAsString().compareTo(a.get("STARTDATETIME").getAsString()));
        return mine;
    }

    /** The member's workouts that started in the last days days. */
    static List<JsonObject> since(Store store, String profileId, int days) {
        String from = LocalDateTime.now().minusDays(days).format(Dates.SERVER);
        List<JsonObject> recent = new ArrayList<>();
        for (JsonObject w : workouts(store, profileId)) {
            if (w.get("STARTDATETIME").getAsString().compareTo(from) >= 0) recent.add(w);
        }
        return recent;
    }

    static int number(JsonObject o, String key) {
        if (!o.has(key) || o.get(key).isJsonNull() || o.get(key).getAsString().isEmpty()) return 0;
        return (int) Math.round(Double.parseDouble(o.get(key).getAsString()));
    }

    /** Seconds in each heart-rate zone over the last 7 and 30 days. */
    static ApiServer.Response recentHeartRate(Store store, String profileId) {
        JsonObject answer = success(true);
        for (String period : new String[]{"WEEK", "MONTH"}) {
            List<JsonObject> recent = since(store, profileId, period.equals("WEEK") ? 7 : 30);
            JsonArray zones = new JsonArray();
            for (int zone = 0; zone < 5; zone++) {
                int seconds = 0;
                for (JsonObject w : recent) seconds += number(w, "ZONE" + zone + "TIME");
                zones.add(seconds);
            }
            answer.add(period + "ZONETIMES", zones);
        }
        return ApiServer.Response.ok(answer);
    }

    /** Total, average and highest calories of a workout over the last 7 and 30 days. */
    static ApiServer.Response recentCalories(Store store, String profileId) {
        JsonObject answer = success(true);
        for (String period : new String[]{"WEEK", "MONTH"}) {
            List<JsonObject> recent = since(store, profileId, period.equals("WEEK") ? 7 : 30);
            int total = 0, high = 0;
            for (JsonObject w : recent) {
                total += number(w, "CALORIES");
                high = Math.max(high, number(w, "CALORIES"));
            }
            answer.addProperty(period + "TOTAL", total);
            answer.addProperty(period + "HIGH", high);
            answer.addProperty(period + "AVERAGE", recent.isEmpty() ? 0 : total / recent.size());
        }
        return ApiServer.Response.ok(answer);
    }

    /** Workouts in the studio's classes (inside) and the member's own (outside, ISEDITABLE). */
    static ApiServer.Response recentWorkoutCount(Store store, String profileId) {
        JsonObject answer = success(true);
        for (String period : new String[]{"WEEK", "MONTH"}) {
            int inside = 0, outside = 0;
            for (JsonObject w : since(store, profileId, period.equals("WEEK") ? 7 : 30)) {
                if (w.has("ISEDITABLE") && w.get("ISEDITABLE").getAsBoolean()) outside++;
                else inside++;
            }
            answer.addProperty("INSIDE" + period, inside);
            answer.addProperty("OUTSIDE" + period, outside);
        }
        return ApiServer.Response.ok(answer);
    }

    /**
     * One page (1-based) of the member's past classes, newest first, as a top-level array: each workout
     * with its RANK among the workouts of the same class (by calories); with includeNonPerformance, also
     * the member's past booked classes that have no workout, with RANK 0.
     */
    static ApiServer.Response pastClasses(ApiServer.Request request, Store store) {
        String profileId = request.param("pid");
        if (store.member(profileId) == null) return ApiServer.Response.error(404, "No such member.");
        int size = Integer.parseInt(request.param("size"));
        int page = Integer.parseInt(request.param("page"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject w : workouts(store, profileId)) {
            JsonObject item = w.deepCopy();
            item.remove("IMAGES");
            int rank = 1;
            for (JsonElement e : store.list("workouts")) {
                JsonObject other = e.getAsJsonObject();
                if (other.get("APPOINTMENTID").getAsString().equals(w.get("APPOINTMENTID").getAsString())
                        && number(other, "CALORIES") > number(w, "CALORIES")) rank++;
            }
            item.addProperty("RANK", rank);
            items.add(item);
        }
        if ("true".equalsIgnoreCase(request.query("includeNonPerformance"))) {
            String now = Dates.now();
            for (JsonElement e : store.list("bookings")) {
                JsonObject booking = e.getAsJsonObject();
                JsonObject appointment = store.appointment(booking.get("APPOINTMENTID").getAsInt());
                if (!booking.get("PROFILEID").getAsString().equals(profileId) || appointment == null
                        || appointment.get("STARTDATETIME").getAsString().compareTo(now) > 0
                        || workout(store, profileId, appointment.get("APPOINTMENTID").getAsString()) != null) continue;
                JsonObject item = appointment.deepCopy();
                item.addProperty("PROFILEID", profileId);
                item.addProperty("RANK", 0);
                items.add(item);
            }
            items.sort((a, b) -> b.get("STARTDATETIME").getAsString().compareTo(a.get("STARTDATETIME").getAsString()));
        }
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(items.size(), page * size); i++) answer.add(items.get(i));
        return ApiServer.Response.ok(answer);
    }
}
