package com.zalbemex.burn.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The schedule: a location's classes in a date range (filtered by class type or instructor, marked
 * for the member who asks), its class types and its instructors (paged). Classes are the state's
 * "appointments", enriched from its "activities" and "instructors"; "bookings" and "favorites" are
 * the members' own.
 */
class ScheduleRoutes {
    private static final DateTimeFormatter US_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    static void register(ApiServer server) {
        server.route("GET", "/{app}/appointments", ScheduleRoutes::appointments);
        server.route("GET", "/{app}/activities", (request, store) -> {
            JsonArray activities = new JsonArray();
            for (JsonElement e : store.list("activities")) {
                if (atLocation(e.getAsJsonObject(), location(request, store, "FacilityLocationID"))) activities.add(e);
            }
            return listAnswer("SCHEDULECLASSMODELS", activities);
        });
        server.route("GET", "/{app}/instructors", (request, store) -> {
            List<JsonObject> instructors = new ArrayList<>();
            for (JsonElement e : store.list("instructors")) {
                if (atLocation(e.getAsJsonObject(), location(request, store, "facilityLocationID"))) instructors.add(e.getAsJsonObject());
            }
            int size = Integer.parseInt(request.query("pageSize"));
            int from = (Integer.parseInt(request.query("pageIndex")) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = Math.max(from, 0); i < Math.min(from + size, instructors.size()); i++) page.add(instructors.get(i));
            return listAnswer("SCHEDULEINSTRUCTORMODELS", page);
        });
        server.route("GET", "/{app}/profile/{pid}/appointment/{aid}", (request, store) -> {
            JsonObject booking = booking(store, request.param("pid"), request.param("aid"));
            JsonObject answer = new JsonObject();
            answer.addProperty("SUCCESS", true);
            answer.addProperty("SPOT", booking == null ? "0" : booking.get("SPOTNUMBER").getAsString());
            return ApiServer.Response.ok(answer);
        });
        server.route("POST", "/{app}/profile/{pid}/favorite/{activity}/{instructor}", (request, store) -> {
            JsonArray favorites = store.list("favorites");
            for (int i = favorites.size() - 1; i >= 0; i--) {
                JsonObject f = favorites.get(i).getAsJsonObject();
                if (f.get("PROFILEID").getAsString().equals(request.param("pid")) && f.get("ACTIVITYID").getAsString().equals(request.param("activity"))
                        && f.get("INSTRUCTORID").getAsString().equals(request.param("instructor"))) favorites.remove(i);
            }
            if (Boolean.parseBoolean(request.query("isfavorite"))) {
                JsonObject f = new JsonObject();
                f.addProperty("PROFILEID", request.param("pid"));
                f.addProperty("ACTIVITYID", request.param("activity"));
                f.addProperty("INSTRUCTORID", request.param("instructor"));
                favorites.add(f);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("SUCCESS", true);
            return ApiServer.Response.ok(answer);
        });
        PortalPages.register(server);
    }

    /** True once the class's start has come: it can no longer be booked. */
    static boolean started(JsonObject appointment) {
        return appointment.get("STARTDATETIME").getAsString().compareTo(Dates.now()) <= 0;
    }

    /** The member's booking of that class, or null. */
    static JsonObject booking(Store store, String profileId, String appointmentId) {
        for (JsonElement e : store.list("bookings")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("PROFILEID").getAsString().equals(profileId) && b.get("APPOINTMENTID").getAsString().equals(appointmentId)) return b;
        }
        return null;
    }

    /** The location asked for; none (the schedule opened from the footer): the member's primary location. */
    private static String location(ApiServer.Request request, Store store, String name) {
        String location = request.query(name);
        JsonObject member = store.memberByToken(request.header("Authorization"));
        if ((location == null || location.isEmpty()) && member != null) {
            location = member.getAsJsonObject("profile").get("PRIMARYLOCATIONID").getAsString();
        }
        return location;
    }

    private static boolean atLocation(JsonObject item, String locationId) {
        for (JsonElement l : item.getAsJsonArray("LOCATIONS")) {
            if (l.getAsString().equals(locationId)) return true;
        }
        return false;
    }

    static ApiServer.Response listAnswer(String name, JsonArray list) {
        JsonObject answer = new JsonObject();
        answer.addProperty("SUCCESS", true);
        answer.add(name, list);
        return ApiServer.Response.ok(answer);
    }

    /** The location's classes from startdate (inclusive) to enddate (exclusive), in start order. */
    static ApiServer.Response appointments(ApiServer.Request request, Store store) {
        String from = LocalDate.parse(request.query("startdate"), US_DATE) + "T00:00:00";
        String to = LocalDate.parse(request.query("enddate"), US_DATE) + "T00:00:00";
        String activityId = request.query("activityID");
        String instructorId = request.query("instructorID");
        String location = location(request, store, "facilityLocationID");
        // No profileID asked (the instructor's week): the status is the member's of the token.
        String profileId = request.query("profileID");
        JsonObject member = store.memberByToken(request.header("Authorization"));
        if (profileId == null && member != null) profileId = member.getAsJsonObject("profile").get("PROFILEID").getAsString();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("appointments")) {
            JsonObject a = e.getAsJsonObject();
            String start = a.get("STARTDATETIME").getAsString();
            if (!a.get("FACILITYLOCATIONID").getAsString().equals(location)
                    || start.compareTo(from) < 0 || start.compareTo(to) >= 0
                    || activityId != null && !a.get("ACTIVITYID").getAsString().equals(activityId)
                    || instructorId != null && !a.get("INSTRUCTORID").getAsString().equals(instructorId)) continue;
            found.add(classJson(store, a, profileId));
        }
        found.sort(Comparator.comparing(a -> a.get("STARTDATETIME").getAsString()));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        return listAnswer("SCHEDULEDATEMODELS", list);
    }

    /** A class as the app reads it: its type's and instructor's details, and the member's status. */
    static JsonObject classJson(Store store, JsonObject appointment, String profileId) {
        JsonObject c = appointment.deepCopy();
        JsonObject activity = find(store, "activities", "ACTIVITYID", appointment.get("ACTIVITYID").getAsString());
        if (activity != null) {
            c.addProperty("ACTIVITYTYPENAME", activity.get("ACTIVITYNAME").getAsString());
            for (String key : new String[]{"APPIMAGE", "APPICON", "DESCRIPTION"}) {
                if (activity.has(key) && !c.has(key)) c.add(key, activity.get(key));
            }
        }
        JsonObject instructor = find(store, "instructors", "INSTRUCTORID", appointment.get("INSTRUCTORID").getAsString());
        if (instructor != null) {
            c.add("INSTRUCTORFIRSTNAME", instructor.get("FIRSTNAME"));
            c.add("INSTRUCTORLASTNAME", instructor.get("LASTNAME"));
            c.add("INSTRUCTORIMAGE", instructor.get("IMAGE"));
        }
        int taken = 0;
        boolean booked = false;
        for (JsonElement e : store.list("bookings")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("APPOINTMENTID").getAsInt() != appointment.get("APPOINTMENTID").getAsInt()) continue;
            taken++;
            booked |= b.get("PROFILEID").getAsString().equals(profileId);
        }
        boolean allow = !appointment.has("ALLOWRESERVATION") || appointment.get("ALLOWRESERVATION").getAsBoolean();
        c.addProperty("ALLOWRESERVATION", allow);
        c.addProperty("BOOKINGSTATUS", booked ? "modify" : !allow || started(appointment) ? "not-bookable"
                : taken >= appointment.get("SPOTS").getAsInt() ? "waitlist" : "bookable");
        boolean favorite = false;
        for (JsonElement e : store.list("favorites")) {
            JsonObject f = e.getAsJsonObject();
            favorite |= f.get("PROFILEID").getAsString().equals(profileId)
                    && f.get("ACTIVITYID").getAsString().equals(appointment.get("ACTIVITYID").getAsString())
                    && f.get("INSTRUCTORID").getAsString().equals(appointment.get("INSTRUCTORID").getAsString());
        }
        c.addProperty("ISFAVORITE", favorite);
        return c;
    }

    static JsonObject find(Store store, String list, String key, String value) {
        for (JsonElement e : store.list(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }
}
