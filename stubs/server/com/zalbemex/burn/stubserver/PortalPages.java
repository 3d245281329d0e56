package com.zalbemex.burn.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;

/**
 * The web portal's booking pages as plain pages: home/redirect signs the member in by the access
 * token and forwards to the page asked for (the profileID joins its query); the home marketing cards'
 * addresses show their cards; pickaspot lists the class's free spots, each a link that
 * books (or, with modify=1, moves) the member; SchedulePayment with From=Waitlist joins the waitlist.
 * Each ends on a result address whose query the app reads (msg, date, duration, title, MType); a
 * moved booking's carries MType=Modify alone, as the app reads a message and the modification apart.
 */
class PortalPages {

    static void register(ApiServer server) {
        server.route("GET", "/home/redirect", (request, store) -> {
            JsonObject member = store.memberByToken(request.query("key"));
            if (member == null || !member.getAsJsonObject("profile").get("PROFILEID").getAsString().equals(request.query("profileID"))) {
                return ApiServer.Response.html("<html><body><p>Please sign in again.</p></body></html>");
            }
            String[] target = request.query("url").split("#", 2);
            return redirect(target[0] + (target[0].contains("?") ? "&" : "?") + "profileID=" + request.query("profileID")
                    + (target.length > 1 ? "#" + target[1] : ""));
        });
        for (JsonElement e : server.store().configuration().getAsJsonArray("MARKETINGWIDGETSMODEL")) {
            server.route("GET", e.getAsJsonObject().get("URL").getAsString(), PortalPages::marketing);
        }
        server.route("GET", "/webportal/pickaspot/{user}", PortalPages::pickASpot);
        server.route("GET", "/webportal/pickaspot", PortalPages::pickASpot);
        server.route("GET", "/webportal/SchedulePayment/{user}", PortalPages::waitlist);
        server.route("GET", "/webportal/SchedulePayment", PortalPages::waitlist);
        server.route("GET", "/webportal/book", PortalPages::book);
        server.route("GET", "/webportal/result", (request, store) -> ApiServer.Response.html("<html><body><p>"
                + (request.query("msg") != null ? request.query("msg") : "Your reservation was changed.") + "</p></body></html>"));
    }

    static ApiServer.Response pickASpot(ApiServer.Request request, Store store) {
        JsonObject appointment = store.appointment(Integer.parseInt(request.query("apptid")));
        if (appointment == null) return result("This class could not be found.", null, "");
        StringBuilder page = new StringBuilder("<html><body><h1>" + appointment.get("NAME").getAsString() + "</h1><p>Pick a spot:</p>");
        for (int spot = 1; spot <= appointment.get("SPOTS").getAsInt(); spot++) {
            if (taken(store, appointment, spot)) continue;
            page.append("<a href=\"/webportal/book?apptid=").append(request.query("apptid")).append("&profileID=")
                    .append(request.query("profileID")).append("&spot=").append(spot)
                    .append("1".equals(request.query("modify")) ? "&modify=1" : "").append("\">Spot ").append(spot).append("</a><br>");
        }
        return ApiServer.Response.html(page.append("</body></html>").toString());
    }

    static ApiServer.Response waitlist(ApiServer.Request request, Store store) {
        return ApiServer.Response.html("<html><body><a href=\"/webportal/book?apptid=" + request.query("apptid")
                + "&profileID=" + request.query("profileID") + "&waitlist=1\">Join the waitlist</a></body></html>");
    }

    /** Books the member into the spot (or moves the booking, or joins the waitlist) and shows the result; a started class is refused. */
    static ApiServer.Response book(ApiServer.Request request, Store store) {
        JsonObject appointment = store.appointment(Integer.parseInt(request.query("apptid")));
        String profileId = request.query("profileID");
        if (appointment == null || store.member(profileId) == null) return result("This class could not be booked.", null, "");
        if (ScheduleRoutes.started(appointment)) return result("This class has already started.", null, "");
        if ("1".equals(request.query("waitlist"))) {
            JsonObject entry = new JsonObject();
            entry.addProperty("PROFILEID", profileId);
            entry.add("APPOINTMENTID", appointment.get("APPOINTMENTID"));
            store.list("waitlist").add(entry);
            return result("You are on the waitlist for this class.", appointment, "");
        }
        int spot = Integer.parseInt(request.query("spot"));
        JsonObject booking = ScheduleRoutes.booking(store, profileId, request.query("apptid"));
        boolean modify = "1".equals(request.query("modify")) && booking != null;
        if (booking != null && !modify) return result("You are already booked in this class.", null, "");
        if (taken(store, appointment, spot)) return result("That spot has just been taken.", null, "");
        if (modify) {
            booking.addProperty("SPOTNUMBER", spot);
            return redirect("/webportal/result?MType=Modify");
        }
        booking = new JsonObject();
        booking.addProperty("PROFILEID", profileId);
        booking.add("APPOINTMENTID", appointment.get("APPOINTMENTID"));
        booking.addProperty("SPOTNUMBER", spot);
        store.list("bookings").add(booking);
        return result("You are booked, thank you!", appointment, "&MType=Book");
    }

    private static boolean taken(Store store, JsonObject appointment, int spot) {
        for (JsonElement e : store.list("bookings")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("APPOINTMENTID").getAsInt() == appointment.get("APPOINTMENTID").getAsInt() && b.get("SPOTNUMBER").getAsInt() == spot) return true;
        }
        return false;
    }

    private static ApiServer.Response result(String message, JsonObject appointment, String extra) {
        StringBuilder url = new StringBuilder("/webportal/result?msg=").append(encode(message));
        if (appointment != null) {
            String start = appointment.get("STARTDATETIME").getAsString();
            long minutes = Duration.between(LocalDateTime.parse(start), LocalDateTime.parse(appointment.get("ENDDATETIME").getAsString())).toMinutes();
            url.append("&date=").append(encode(start)).append("&duration=").append(minutes)
                    .append("&title=").append(encode(appointment.get("NAME").getAsString()));
        }
        return redirect(url.append(extra).toString());
    }

    /** A home marketing card's page: the title and subtitle of the configured card with this address. */
    static ApiServer.Response marketing(ApiServer.Request request, Store store) {
        for (JsonElement e : store.configuration().getAsJsonArray("MARKETINGWIDGETSMODEL")) {
            JsonObject widget = e.getAsJsonObject();
            if (widget.get("URL").getAsString().equals(request.path)) {
                return ApiServer.Response.html("<html><body><h1>" + widget.get("TITLE").getAsString() + "</h1><p>"
                        + widget.get("SUB_TITLE").getAsString() + "</p></body></html>");
            }
        }
        return ApiServer.Response.error(404, "No such page.");
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static ApiServer.Response redirect(String location) {
        ApiServer.Response response = new ApiServer.Response(302, "", "text/html; charset=utf-8");
        response.headers.put("Location", location);
        return response;
    }
}
