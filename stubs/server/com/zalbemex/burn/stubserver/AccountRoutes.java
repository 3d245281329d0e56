/*
 * Stub server handlers for the member's account. register binds each route to a handler; each
 * handler gets the request and the shared Store, looks up the member's JsonObject (usually by the
 * path's pid), changes that object in place and answers JSON or HTML through ApiServer.Response.
 * Member records hold a nested "profile" object, login fields ("username", "password") and an
 * optional "cards" array. A card added through addCard is what payment-options and the portal page
 * show afterwards.
 */
package com.zalbemex.burn.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.YearMonth;
import java.util.Map;

/**
 * The member's account: the profile update, deleting the identity, the stored cards, the payments
 * host's card form (a plain stand-in that checks the card's form, keeps its last four digits and
 * takes no payment) and the portal's agreements and payment page.
 */
class AccountRoutes {

    /**
     * Path parts in braces, such as {pid}, are read back in the handlers with request.param.
     */
    static void register(ApiServer server) {
        server.route("POST", "/{app}/profile/{pid}/update", AccountRoutes::update);
        server.route("DELETE", "/{app}/profile/{pid}/delete-identity", AccountRoutes::deleteIdentity);
        server.route("GET", "/{app}/profile/{pid}/payment-options", (request, store) -> {
            JsonObject member = store.member(request.param("pid"));
            if (member == null) return ApiServer.Response.error(404, "No such member.");
            JsonObject answer = new JsonObject();
            answer.addProperty("SUCCESS", true);
            // A member with no "cards" key gets an empty array, so the key is always present in
            // the answer.
            answer.add("PAYMENTOPTIONSDATAMODELS", member.has("cards") ? member.get("cards") : new JsonArray());
            return ApiServer.Response.ok(answer);
        });
        server.route("POST", "/api/app/{app}/profile/{pid}/add-payment-option2", AccountRoutes::addCard);
        server.route("GET", "/MemberPortal/MyProfile", AccountRoutes::portalProfile);
    }

    /**
     * The whole profile as the screens send it: each key is stored (ProfileAddresses, an array or
     * the text of one, becomes the address fields and PROFILEADDRESSES); the login's user name, and
     * with ForceUpdatePassword its password, replace the member's. Answers the full profile.
     */
    static ApiServer.Response update(ApiServer.Request request, Store store) {
        JsonObject member = store.member(request.param("pid"));
        if (member == null) return ApiServer.Response.error(404, "No such member.");
        JsonObject profile = member.getAsJsonObject("profile");
        for (Map.Entry<String, JsonElement> e : request.json().entrySet()) {
            String key = e.getKey();
            JsonElement value = e.getValue();
            if (key.equals("ProfileAddresses")) {
                // The addresses may come as a JSON array or as a string holding one. A string is
                // parsed first.
                JsonElement addresses = value.isJsonPrimitive() ? JsonParser.parseString(value.getAsString()) : value;
                // An empty array changes nothing. Otherwise only the first address's keys are
                // copied onto the profile, and the whole array is also kept as text.
                if (addresses.isJsonArray() && addresses.getAsJsonArray().size() > 0) {
                    for (Map.Entry<String, JsonElement> part : addresses.getAsJsonArray().get(0).getAsJsonObject().entrySet()) {
                        profile.add(part.getKey(), part.getValue());
                    }
                    profile.addProperty("PROFILEADDRESSES", addresses.toString());
                }
            } else if (key.equals("login")) {
                JsonObject login = value.getAsJsonObject();
                String userName = login.has("USERNAME") ? login.get("USERNAME").getAsString() : "";
                String password = login.has("PASSWORD") ? login.get("PASSWORD").getAsString() : "";
                // An empty or missing user name leaves the stored one in place.
                if (!userName.isEmpty()) member.addProperty("username", userName);
                // The password changes only when the query has ForceUpdatePassword set to true, in
                // any letter case.
                if (!password.isEmpty() && "true".equalsIgnoreCase(request.query("ForceUpdatePassword"))) {
                    member.addProperty("password", password);
                }
            } else if (!key.equals("sendEmail") && !key.equals("PROFILEID") && !value.isJsonNull()
                    && !(value.isJsonPrimitive() && value.getAsString().equals("null"))) {
                // sendEmail and PROFILEID are never stored, nor are JSON null or the text "null",
                // so these cannot blank a field. ISVIP is stored under the key VIP.
                profile.add(key.equals("ISVIP") ? "VIP" : key, value);
            }
        }
        // The device id comes from the query string, not from the body.
        if (request.query("DEVICEID") != null) profile.addProperty("DEVICEID", request.query("DEVICEID"));
        return ApiServer.Response.ok(AuthRoutes.profileJson(member));
    }

    /** Removes the member whose user name and password the body gives, if that is this profile. */
    static ApiServer.Response deleteIdentity(ApiServer.Request request, Store store) {
        JsonObject body = request.json();
        JsonObject member = store.memberByUserName(body.has("USERNAME") ? body.get("USERNAME").getAsString() : "");
        // The member found by user name must be the same object as the pid's member, so one member
        // cannot delete another's identity with their own credentials.
        boolean deleted = member != null && member == store.member(request.param("pid"))
                && body.has("PASSWORD") && member.get("password").getAsString().equals(body.get("PASSWORD").getAsString());
        if (deleted) store.list("members").remove(member);
        JsonObject answer = new JsonObject();
        // SUCCESS is true even on a mismatch. VALUE tells whether the member was removed.
        answer.addProperty("SUCCESS", true);
        answer.addProperty("VALUE", deleted);
        if (!deleted) answer.addProperty("MESSAGE", "The credentials entered do not match.");
        return ApiServer.Response.ok(answer);
    }

    /**
     * Checks the card's number (Luhn; a masked number stands for the stored card with those last
     * four digits), expiry and holder, then keeps its type and last four digits. A refusal is an
     * answer with SUCCESS false and the reason, as the card screen shows it.
     */
    static ApiServer.Response addCard(ApiServer.Request request, Store store) {
        JsonObject member = store.member(request.param("pid"));
        if (member == null) return ApiServer.Response.error(404, "No such member.");
        JsonObject body = request.json();
        // Spaces and dashes are dropped, so "4111 1111-1111 1111" becomes sixteen digits.
        String number = text(body, "CARDNUMBER").replaceAll("[ -]", "");
        String month = text(body, "CARDEXPMONTH");
        String year = text(body, "CARDEXPYEAR");
        // Only the first stored card is checked.
        JsonObject stored = member.has("cards") ? member.getAsJsonArray("cards").get(0).getAsJsonObject() : null;
        // A masked number such as "************1111" counts as the stored card when it ends in
        // that card's last four digits, and it skips the Luhn check.
        boolean storedCard = stored != null && number.matches("\\*+[0-9]{4}") && number.endsWith(stored.get("LASTFOUR").getAsString());
        if (!storedCard && (!number.matches("[0-9]{13,19}") || !luhn(number))) return refuse("The card number is not valid.");
        // The month may be 1 to 12, with or without a leading zero ("07"). The year must have four
        // digits.
        if (!month.matches("0?[1-9]|1[0-2]") || !year.matches("[0-9]{4}")) return refuse("The expiration date is not valid.");
        // The date is compared by month, so a card that expires in the current month is still
        // accepted.
        if (YearMonth.of(Integer.parseInt(year), Integer.parseInt(month)).isBefore(YearMonth.now())) {
            return refuse("The card has expired.");
        }
        if (text(body, "CARDNAME").isEmpty()) return refuse("The cardholder's name is missing.");
        JsonObject card = new JsonObject();
        // A stored card keeps its type. Otherwise the prefix picks it: 4 is Visa, 51–55 or 22–27
        // is Master Card, 34 or 37 is American Express, 6011 or 65 is Discover, and anything else
        // is Card.
        card.addProperty("CARDTYPE", storedCard ? stored.get("CARDTYPE").getAsString() : number.startsWith("4") ? "Visa" : number.matches("(5[1-5]|2[2-7]).*") ? "Master Card"
                : number.matches("3[47].*") ? "American Express" : number.matches("(6011|65).*") ? "Discover" : "Card");
        // For a masked number these are the stored card's digits, because the number was checked
        // to end with them.
        card.addProperty("LASTFOUR", number.substring(number.length() - 4));
        card.addProperty("EXPMONTH", month);
        card.addProperty("EXPYEAR", year);
        card.addProperty("CARDHOLDER", text(body, "CARDNAME"));
        card.addProperty("ADDRESS", text(body, "STREET"));
        card.addProperty("CITY", text(body, "CITY"));
        card.addProperty("STATE", text(body, "STATE"));
        card.addProperty("POSTAL", text(body, "ZIP"));
        // The new array replaces any earlier one, so a member holds at most one card.
        JsonArray cards = new JsonArray();
        cards.add(card);
        member.add("cards", cards);
        JsonObject answer = new JsonObject();
        answer.addProperty("SUCCESS", true);
        answer.addProperty("DATA", card.get("LASTFOUR").getAsString());
        return ApiServer.Response.ok(answer);
    }

    /** The member portal's profile page: the membership agreement and the card on file. */
    static ApiServer.Response portalProfile(ApiServer.Request request, Store store) {
        // A missing profileID becomes the text "null" through String.valueOf, and that text is
        // then looked up as an id.
        JsonObject member = store.member(String.valueOf(request.query("profileID")));
        if (member == null) return ApiServer.Response.html("<html><body><p>Please sign in again.</p></body></html>");
        JsonObject profile = member.getAsJsonObject("profile");
        String card = member.has("cards") && member.getAsJsonArray("cards").size() > 0
                ? "Card ending in " + member.getAsJsonArray("cards").get(0).getAsJsonObject().get("LASTFOUR").getAsString()
                : "No card on file";
        return ApiServer.Response.html("<html><body><h1>" + profile.get("FIRSTNAME").getAsString() + " "
                + profile.get("LASTNAME").getAsString() + "</h1><h2 id=\"profileAgreements\">Agreements</h2><p>Membership agreement, home location "
                + text(profile, "PRIMARYLOCATIONID") + "</p><h2 id=\"profilePayment\">Payment</h2><p>" + card + "</p></body></html>");
    }

    /**
     * A refusal is still an HTTP success. The app reads SUCCESS false and shows MESSAGE.
     */
    private static ApiServer.Response refuse(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("SUCCESS", false);
        answer.addProperty("MESSAGE", message);
        return ApiServer.Response.ok(answer);
    }

    /**
     * A missing key or a JSON null gives "". Other values are trimmed.
     */
    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString().trim() : "";
    }

    /**
     * Luhn check, starting from the last digit. For "4111111111111111", the seven doubled 1s give
     * 14 and the doubled 4 gives 8. The eight undoubled 1s give 8, so the sum is 30, which is
     * divisible by 10, and the number is valid.
     */
    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            // Every second digit from the right is doubled. A result above 9 loses 9, so 7 becomes
            // 14 and then 5.
            if (i % 2 == 1) digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        return sum % 10 == 0;
    }
}
