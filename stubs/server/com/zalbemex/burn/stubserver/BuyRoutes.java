package com.zalbemex.burn.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Buying and rewards: locations/{id}/packages lists the packages a location sells (seed-buy.json),
 * each with its SETLOCATION or TYPE that the app groups by. The portal pages they open are plain
 * stand-ins: buying is a billing service, so a package's page answers that it is unpaid and takes
 * no payment; the rewards page shows the member's points.
 */
class BuyRoutes {

    static void register(ApiServer server) {
        server.route("GET", "/{app}/locations/{location}/packages", (request, store) -> {
            JsonArray items = new JsonArray();
            for (JsonElement e : store.list("packages")) {
                if (e.getAsJsonObject().get("FACILITYLOCATIONID").getAsString().equals(request.param("location"))) items.add(e);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("SUCCESS", true);
            answer.add("BUYITEMMODELS", items);
            return ApiServer.Response.ok(answer);
        });
        server.route("GET", "/webportal/buy/{id}", (request, store) -> {
            for (JsonElement e : store.list("packages")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("ID").getAsString().equals(request.param("id"))) {
                    return ApiServer.Response.html("<html><body><h1>" + item.get("NAME").getAsString()
                            + "</h1><p>Status: unpaid. Payments are not taken here.</p></body></html>");
                }
            }
            return ApiServer.Response.error(404, "No such package.");
        });
        server.route("GET", "/webportal/rewards", (request, store) -> {
            JsonObject member = store.member(String.valueOf(request.query("profileID")));
            if (member == null) return ApiServer.Response.error(404, "No such member.");
            JsonObject profile = member.getAsJsonObject("profile");
            return ApiServer.Response.html("<html><body><h1>Rewards</h1><p>" + profile.get("FIRSTNAME").getAsString()
                    + ", you have " + ProfileRoutes.points(store, request.query("profileID")) + " points.</p></body></html>");
        });
    }
}
