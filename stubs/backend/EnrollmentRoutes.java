/*
 * Part of the backend stand-in (see BackendServer): the legal documents (listed by type from
 * data.json's "legals", each served as a small PDF from this server) and enrollment (a new user,
 * kept in memory, who must confirm a new-device code at the first sign-in).
 */
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

class EnrollmentRoutes implements BackendServer.Routes {

    private static final String DOCUMENTS = "legals/";

    private final BackendServer server;

    EnrollmentRoutes(BackendServer server) {
        this.server = server;
    }

    @Override
    public Reply answer(Request request) {
        if (request.path.equals("api/v1/legals/getmobilelegals")) {
            return legals(request.json().get("type").getAsInt());
        }
        if (request.path.equals("api/Account/Register")) {
            return register(request.json());
        }
        if (request.path.startsWith(DOCUMENTS) && request.path.endsWith(".pdf")) {
            JsonObject document = document(request.path.substring(DOCUMENTS.length(), request.path.length() - 4));
            return document == null ? null : new Reply(200, pdf(document.get("description").getAsString(), document.get("pages").getAsInt()), "application/pdf");
        }
        return null;
    }

    /** The documents whose types include the one asked for, each with its URL on this server. */
    private Reply legals(int type) {
        JsonArray links = new JsonArray();
        for (JsonElement element : server.data.getAsJsonArray("legals")) {
            JsonObject document = element.getAsJsonObject();
            if (document.getAsJsonArray("types").contains(new JsonPrimitive(type))) {
                JsonObject link = new JsonObject();
                link.addProperty("url", server.url() + DOCUMENTS + document.get("id").getAsString() + ".pdf");
                link.addProperty("description", document.get("description").getAsString());
                links.add(link);
            }
        }
        return new Reply(200, links);
    }

    private JsonObject document(String id) {
        for (JsonElement element : server.data.getAsJsonArray("legals")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** api/Account/Register: a new username becomes a user who must confirm a code at first sign-in. */
    private Reply register(JsonObject form) {
        String username = form.has("username") ? form.get("username").getAsString() : "";
        if (username.isEmpty() || !form.has("password")) {
            return new Reply(400, IdentityRoutes.apiError(1101, "A username and a password are required.", 400));
        }
        if (server.user(username) != null) {
            return new Reply(400, IdentityRoutes.apiError(1102, "The username " + username + " is already taken.", 400));
        }
        JsonObject user = new JsonObject();
        user.addProperty("username", username);
        user.add("password", form.get("password"));
        user.add("firstName", form.get("firstname"));
        user.add("lastName", form.get("lastname"));
        user.add("email", form.get("email"));
        user.add("phone", form.get("phone"));
        user.addProperty("dateOfBirth", "");
        user.addProperty("codeRequired", true);
        server.data.getAsJsonArray("users").add(user);
        return new Reply(200, new JsonObject());
    }

    /** A small PDF of that many letter-size pages, each showing the title and its page number. */
    static String pdf(String title, int pages) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < pages * CardManagementRoutes.LINES_PER_PAGE; i++) {
            lines.add(i % CardManagementRoutes.LINES_PER_PAGE == 0 ? title + " - " + (i / CardManagementRoutes.LINES_PER_PAGE + 1) : "");
        }
        return CardManagementRoutes.pdf(lines);
    }
}
