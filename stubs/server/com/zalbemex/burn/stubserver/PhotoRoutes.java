package com.zalbemex.burn.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

/**
 * The member's progress photos: a base64 upload is stored (state "photos"), listed by its address
 * and its image served from there.
 */
class PhotoRoutes {

    static void register(ApiServer server) {
        server.route("GET", "/{app}/profile/{pid}/photos", PhotoRoutes::list);
        server.route("POST", "/{app}/profile/{pid}/photo", PhotoRoutes::upload);
        server.route("GET", "/{app}/profile/{pid}/photo/{id}", PhotoRoutes::image);
    }

    /** The addresses of the member's photos, oldest first (IMAGES). */
    static ApiServer.Response list(ApiServer.Request request, Store store) {
        if (store.member(request.param("pid")) == null) return ApiServer.Response.error(404, "No such member.");
        JsonArray images = new JsonArray();
        for (JsonElement e : store.list("photos")) {
            JsonObject photo = e.getAsJsonObject();
            if (photo.get("PROFILEID").getAsString().equals(request.param("pid"))) {
                images.add("http://" + request.header("Host") + "/" + store.appId() + "/profile/"
                        + request.param("pid") + "/photo/" + photo.get("ID").getAsInt());
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("SUCCESS", true);
        answer.add("IMAGES", images);
        return ApiServer.Response.ok(answer);
    }

    /** {"base64String": a JPEG or PNG}: stored, or refused when it is no such image. */
    static ApiServer.Response upload(ApiServer.Request request, Store store) {
        if (store.member(request.param("pid")) == null) return ApiServer.Response.error(404, "No such member.");
        JsonObject body = request.json();
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(body.has("base64String") ? body.get("base64String").getAsString() : "");
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (contentType(image) == null) return ApiServer.Response.error(400, "The photo could not be read.");
        JsonObject photo = new JsonObject();
        photo.addProperty("ID", store.nextId("photo"));
        photo.addProperty("PROFILEID", request.param("pid"));
        photo.addProperty("IMAGE", Base64.getEncoder().encodeToString(image));
        store.list("photos").add(photo);
        JsonObject answer = new JsonObject();
        answer.addProperty("SUCCESS", true);
        answer.addProperty("MESSAGE", "Photo uploaded.");
        return ApiServer.Response.ok(answer);
    }

    static ApiServer.Response image(ApiServer.Request request, Store store) {
        for (JsonElement e : store.list("photos")) {
            JsonObject photo = e.getAsJsonObject();
            if (photo.get("PROFILEID").getAsString().equals(request.param("pid"))
                    && photo.get("ID").getAsString().equals(request.param("id"))) {
                byte[] image = Base64.getDecoder().decode(photo.get("IMAGE").getAsString());
                return new ApiServer.Response(200, "", contentType(image), image);
            }
        }
        return ApiServer.Response.error(404, "No such photo.");
    }

    /** image/jpeg or image/png by the bytes' signature, else null. */
    static String contentType(byte[] image) {
        if (image.length > 3 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8) return "image/jpeg";
        if (image.length > 8 && (image[0] & 0xff) == 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G') return "image/png";
        return null;
    }
}
