package com.zalbemex.burn.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The profile screen: the member's statistics, points and check-ins computed from their stored
 * workouts, their credits (seed-profile.json), upcoming booked classes and cancelling one, and the
 * profile picture (stored and served back).
 */
class ProfileRoutes {

    static void register(ApiServer server) {
        server.route("GET", "/{app}/profile/{pid}/statistics", ProfileRoutes::statistics);
        server.route("GET", "/{app}/profile/{pid}/recentpoints", (request, store) -> answer("LIFETIMEPOINTS", points(store, request.param("pid"))));
        server.route("GET", "/{app}/profile/{pid}/checkins", (request, store) -> {
            int checkins = 0;
            for (JsonObject workout : workouts(store, request.param("pid"))) {
                if (workout.has("APPOINTMENTID") && workout.get("APPOINTMENTID").getAsInt() > 0) checkins++;
            }
            return answer("DATA", String.valueOf(checkins));
        });
        server.route("GET", "/{app}/profile/{pid}/creditsremaining", (request, store) -> {
            JsonObject credits = store.data.has("credits") ? store.data.getAsJsonObject("credits") : new JsonObject();
            return answer("CREDITSREMAINING", credits.has(request.param("pid")) ? credits.get(request.param("pid")).getAsString() : "0");
        });
        server.route("GET", "/{app}/profile/{pid}/appointments/upcoming", ProfileRoutes::upcoming);
        server.route("DELETE", "/{app}/profile/{pid}/appointment/{aid}", (request, store) -> {
            JsonArray bookings = store.list("bookings");
            for (int i = 0; i < bookings.size(); i++) {
                JsonObject booking = bookings.get(i).getAsJsonObject();
                if (booking.get("PROFILEID").getAsString().equals(request.param("pid"))
                        && booking.get("APPOINTMENTID").getAsString().equals(request.param("aid"))) {
                    bookings.remove(i);
                    return answer("MESSAGE", "Your reservation was cancelled.");
                }
            }
            return ApiServer.Response.error(404, "You are not booked in this class.");
        });
        server.route("POST", "/{app}/profile/{pid}/updateimage", (request, store) -> {
            JsonObject member = store.member(request.param("pid"));
            if (member == null) return ApiServer.Response.error(404, "No such member.");
            String picture = request.json().has("base64string") ? request.json().get("base64string").getAsString().replaceAll("\\s", "") : "";
            if (picture.isEmpty()) return ApiServer.Response.error(400, "No picture was sent.");
            member.addProperty("picture", picture);
            String url = "http://" + request.header("Host") + "/" + store.appId() + "/profile/" + request.param("pid")
                    + "/picture/" + store.nextId("pictures") + ".png";
            member.getAsJsonObject("profile").addProperty("IMAGE", url);
            return answer("IMAGE", url);
        });
        server.route("GET", "/{app}/profile/{pid}/picture/{name}", (request, store) -> {
            JsonObject member = store.member(request.param("pid"));
            if (member == null || !member.has("picture")) return ApiServer.Response.error(404, "No picture.");
            return new ApiServer.Response(200, "", "image/png", Base64.getDecoder().decode(member.get("picture").getAsString()));
        });
    }

    static ApiServer.Response answer(String key, Object value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("SUCCESS", true);
        answer.add(key, new com.google.gson.Gson().toJsonTree(value));
        return ApiServer.Response.ok(answer);
    }

    /** The member's points: those of all their stored workouts (the API's and the rewards page's). */
    static int points(Store store, String profileId) {
        int points = 0;
        for (JsonObject workout : workouts(store, profileId)) points += workout.get("POINTS").getAsInt();
        return points;
    }

    /** The member's stored workouts. */
    static List<JsonObject> workouts(Store store, String profileId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("workouts")) {
            if (e.getAsJsonObject().get("PROFILEID").getAsString().equals(profileId)) found.add(e.getAsJsonObject());
        }
        return found;
    }

    /** Visits this year and month, and the three most frequent days, classes (with time) and instructors. */
    static ApiServer.Response statistics(ApiServer.Request request, Store store) {
        LocalDate today = LocalDate.now();
        int year = 0, month = 0;
        Map<String, Integer> days = new LinkedHashMap<>(), classes = new LinkedHashMap<>(), instructors = new LinkedHashMap<>();
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject workout : workouts(store, request.param("pid"))) {
            LocalDateTime start = LocalDateTime.parse(workout.get("STARTDATETIME").getAsString());
            if (start.getYear() != today.getYear()) continue;
            year++;
            if (start.getMonth() == today.getMonth()) month++;
            String day = start.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US);
            count(days, rows, "day " + day, r -> r.addProperty("FAVDAYOFWEEK", day));
            String time = String.format("%02d:%02d", start.getHour(), start.getMinute());
            count(classes, rows, "class " + workout.get("NAME").getAsString() + time, r -> {
                r.add("FAVCLASSNAME", workout.get("NAME"));
                r.addProperty("FAVCLASSTIME", time);
            });
            JsonObject appointment = workout.has("APPOINTMENTID") ? store.appointment(workout.get("APPOINTMENTID").getAsInt()) : null;
            if (appointment != null && appointment.has("INSTRUCTORFIRSTNAME")) {
                count(instructors, rows, "instructor " + appointment.get("INSTRUCTORID").getAsString(), r -> {
                    r.add("FIRSTNAME", appointment.get("INSTRUCTORFIRSTNAME"));
                    r.add("LASTNAME", appointment.get("INSTRUCTORLASTNAME"));
                });
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("SUCCESS", true);
        answer.addProperty("TOTALVISITSTHISYEAR", year);
        answer.addProperty("TOTALVISITSTHISMONTH", month);
        answer.add("TOPTHREEFAVDAYOFWEEK", topThree(days, rows));
        answer.add("TOPTHREEFAVNAMEANDTIME", topThree(classes, rows));
        answer.add("TOPTHREEFAVEINSTRUCTORS", topThree(instructors, rows));
        return ApiServer.Response.ok(answer);
    }

    private static void count(Map<String, Integer> counts, Map<String, JsonObject> rows, String key, java.util.function.Consumer<JsonObject> fill) {
        if (!rows.containsKey(key)) {
            JsonObject row = new JsonObject();
            fill.accept(row);
            rows.put(key, row);
        }
        counts.merge(key, 1, Integer::sum);
    }

    private static JsonArray topThree(Map<String, Integer> counts, Map<String, JsonObject> rows) {
        JsonArray top = new JsonArray();
        counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(3).forEach(e -> top.add(rows.get(e.getKey())));
        return top;
    }

    /** The member's booked classes from now on, in start order, with their spot. */
    static ApiServer.Response upcoming(ApiServer.Request request, Store store) {
        String now = Dates.now();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("bookings")) {
            JsonObject booking = e.getAsJsonObject();
            if (!booking.get("PROFILEID").getAsString().equals(request.param("pid"))) continue;
            JsonObject appointment = store.appointment(booking.get("APPOINTMENTID").getAsInt());
            if (appointment == null || appointment.get("STARTDATETIME").getAsString().compareTo(now) < 0) continue;
            JsonObject row = appointment.deepCopy();
            row.add("SPOTNUMBER", booking.get("SPOTNUMBER"));
            found.add(row);
        }
        found.sort(Comparator.comparing(a -> a.get("STARTDATETIME").getAsString()));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        JsonObject answer = new JsonObject();
        answer.addProperty("SUCCESS", true);
        answer.add("SCHEDULEDATEMODELS", list);
        return ApiServer.Response.ok(answer);
    }
}
