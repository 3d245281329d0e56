package com.zalbemex.burn.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The leaderboard: the members ranked by what their stored workouts at a location earned in a
 * period (points; calories or visits where the configuration's LEADERBOARDUNIT is "1" or "3").
 * A period runs from the day in the path to today, or to the second day given.
 */
class LeaderboardRoutes {
    /** How many places above and below the member the board around them shows. */
    static final int AROUND = 5;

    static void register(ApiServer server) {
        server.route("GET", "/{app}/profile/{pid}/leaderboardlist/{from}/{size}/{page}", (request, store) -> {
            List<JsonObject> board = board(store, request.param("from"), LocalDate.now().toString(), request.query("locationID"));
            int size = Integer.parseInt(request.param("size"));
            int first = (Integer.parseInt(request.param("page")) - 1) * size;
            return rows(board.subList(Math.min(first, board.size()), Math.min(first + size, board.size())));
        });
        server.route("GET", "/{app}/profile/{pid}/leaderboardposition/{from}/{to}", (request, store) -> {
            JsonObject member = store.member(request.param("pid"));
            if (member == null) return ApiServer.Response.error(404, "No such member.");
            JsonObject answer = new JsonObject();
            answer.addProperty("SUCCESS", true);
            answer.add("FIRSTNAME", member.getAsJsonObject("profile").get("FIRSTNAME"));
            answer.add("LASTNAME", member.getAsJsonObject("profile").get("LASTNAME"));
            answer.addProperty("RANK", 0);
            answer.addProperty("POINTS", 0);
            for (JsonObject row : board(store, request.param("from"), request.param("to"), request.query("locationID"))) {
                if (row.get("PROFILEID").getAsString().equals(request.param("pid"))) {
                    answer.add("RANK", row.get("RANK"));
                    answer.add("POINTS", row.get("POINTS"));
                }
            }
            return ApiServer.Response.ok(answer);
        });
        server.route("GET", "/{app}/profile/{pid}/leaderboardaroundme/{from}", (request, store) -> {
            List<JsonObject> board = board(store, request.param("from"), LocalDate.now().toString(), request.query("locationID"));
            for (int i = 0; i < board.size(); i++) {
                if (board.get(i).get("PROFILEID").getAsString().equals(request.param("pid"))) {
                    return rows(board.subList(Math.max(0, i - AROUND), Math.min(board.size(), i + AROUND + 1)));
                }
            }
            return rows(new ArrayList<>());
        });
    }

    static ApiServer.Response rows(List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        JsonObject answer = new JsonObject();
        answer.addProperty("SUCCESS", true);
        answer.add("LEADERBOARDMODELS", list);
        return ApiServer.Response.ok(answer);
    }

    /** The ranked rows of the members who earned anything from day from to day to (at the location, when one is given). */
    static List<JsonObject> board(Store store, String from, String to, String locationId) {
        String unit = store.configuration().has("LEADERBOARDUNIT") ? store.configuration().get("LEADERBOARDUNIT").getAsString() : "2";
        Map<String, Integer> totals = new HashMap<>();
        for (JsonElement e : store.list("workouts")) {
            JsonObject workout = e.getAsJsonObject();
            String day = workout.get("STARTDATETIME").getAsString().substring(0, 10);
            if (day.compareTo(from) < 0 || day.compareTo(to) > 0) continue;
            if (locationId != null && !locationId.isEmpty() && workout.has("FACILITYLOCATIONID")
                    && !locationId.equals(workout.get("FACILITYLOCATIONID").getAsString())) continue;
            int value = unit.equals("3") ? 1 : workout.has(unit.equals("1") ? "CALORIES" : "POINTS")
                    ? workout.get(unit.equals("1") ? "CALORIES" : "POINTS").getAsInt() : 0;
            totals.merge(workout.get("PROFILEID").getAsString(), value, Integer::sum);
        }
        List<JsonObject> board = new ArrayList<>();
        for (JsonElement e : store.list("members")) {
            JsonObject profile = e.getAsJsonObject().getAsJsonObject("profile");
            Integer total = totals.get(profile.get("PROFILEID").getAsString());
            if (total == null || total <= 0) continue;
            JsonObject row = new JsonObject();
            row.addProperty("PROFILEID", profile.get("PROFILEID").getAsInt());
            row.add("FIRSTNAME", profile.get("FIRSTNAME"));
            row.add("LASTNAME", profile.get("LASTNAME"));
            row.add("IMAGE", profile.get("IMAGE"));
            row.addProperty("POINTS", total);
            board.add(row);
        }
        board.sort((a, b) -> b.get("POINTS").getAsInt() - a.get("POINTS").getAsInt());
        for (int i = 0; i < board.size(); i++) board.get(i).addProperty("RANK", i + 1);
        return board;
    }
}
