/*
 * Part of the backend stand-in (see BackendServer): notifications and Xpress Benefits. Each user's
 * history, notification preferences and benefit types are kept under "notifications.<username>" of
 * data.json (a user not seeded has none); the schedule documents are "notifications.documents", each
 * served from this server as a small PDF.
 * Saving a preference replaces the one of that type; enrollment checks the fields and the caller's
 * names, marks the caller enrolled (benefit types are then answered, even none), and turns the Xpress Benefits preference's in-app channel on.
 */
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class NotificationRoutes implements BackendServer.Routes {

    private static final String DOCUMENTS = "xpress/";

    private final BackendServer server;

    NotificationRoutes(BackendServer server) {
        this.server = server;
    }

    @Override
    public Reply answer(Request request) {
        String path = request.path;
        if (path.startsWith(DOCUMENTS) && path.endsWith(".pdf")) {
            // A schedule document, as a small PDF titled with its month (public, like the legal documents).
            for (JsonElement document : server.data.getAsJsonObject("notifications").getAsJsonArray("documents")) {
                if (path.equals(DOCUMENTS + document.getAsJsonObject().get("id").getAsString() + ".pdf")) {
                    return new Reply(200, EnrollmentRoutes.pdf(document.getAsJsonObject().get("name").getAsString(), 1), "application/pdf");
                }
            }
            return null;
        }
        if (!path.startsWith("notification/") && !path.startsWith("xpressbenefit/") && !path.equals("api/v1/xpress/getcurrentdocuments")) {
            return null;
        }
        String username = server.userOf(request);
        if (username == null) {
            return BackendServer.sessionEnded();
        }
        JsonObject all = server.data.getAsJsonObject("notifications");
        JsonObject mine = all.has(username) ? all.getAsJsonObject(username) : new JsonObject();
        if (!all.has(username)) {
            for (String key : new String[] {"history", "preferences", "benefits"}) {
                mine.add(key, new JsonArray());
            }
            all.add(username, mine);
        }
        switch (path) {
            case "notification/GetNotificationHistory":
                return new Reply(200, mine.getAsJsonArray("history"));
            case "notification/getnotificationpreferences":
                return new Reply(200, mine.getAsJsonArray("preferences"));
            case "xpressbenefit/GetBenefitTypesPerUser":
                // Not enrolled: no benefit types to give.
                return mine.getAsJsonArray("benefits").size() == 0 && !mine.has("enrolled")
                        ? new Reply(404, IdentityRoutes.apiError(1804, "Not enrolled in Xpress Benefits.", 404))
                        : new Reply(200, mine.getAsJsonArray("benefits"));
            case "api/v1/xpress/getcurrentdocuments":
                JsonArray links = new JsonArray();
                for (JsonElement document : all.getAsJsonArray("documents")) {
                    JsonObject link = new JsonObject();
                    link.add("name", document.getAsJsonObject().get("name"));
                    link.addProperty("url", server.url() + DOCUMENTS + document.getAsJsonObject().get("id").getAsString() + ".pdf");
                    links.add(link);
                }
                return new Reply(200, links);
            case "notification/savenotificationpreferences":
                return save(mine.getAsJsonArray("preferences"), request.json());
            case "xpressbenefit/SetXPressBenefitsNotificationEnrollment":
                Reply reply = enroll(mine.getAsJsonArray("preferences"), server.user(username), request.json());
                if (reply.status == 200) {
                    mine.addProperty("enrolled", true);
                }
                return reply;
            default:
                return null;
        }
    }

    private static Reply save(JsonArray preferences, JsonObject body) {
        JsonObject kept = preference(preferences, body.has("notificationType") ? body.get("notificationType").getAsString() : null);
        if (kept == null) {
            return new Reply(400, IdentityRoutes.apiError(1801, "No such notification type.", 400));
        }
        for (String flag : new String[] {"allowEmail", "allowInApp", "allowSms"}) {
            if (body.has(flag) && !body.get(flag).isJsonNull()) {
                kept.add(flag, body.get(flag));
            }
        }
        return new Reply(200, kept);
    }

    private static Reply enroll(JsonArray preferences, JsonObject user, JsonObject body) {
        for (String field : new String[] {"firstname", "lastname", "dateofbirth", "ssn", "checkDate", "checkAmount", "checkNumber"}) {
            if (!body.has(field) || body.get(field).isJsonNull() || body.get(field).getAsString().isEmpty()) {
                return new Reply(400, IdentityRoutes.apiError(1802, "Missing " + field + ".", 400));
            }
        }
        if (!body.get("firstname").getAsString().equalsIgnoreCase(user.get("firstName").getAsString())
                || !body.get("lastname").getAsString().equalsIgnoreCase(user.get("lastName").getAsString())
                || body.get("ssn").getAsString().replaceAll("\\D", "").length() != 9) {
            return new Reply(400, IdentityRoutes.apiError(1803, "The details do not match our records.", 400));
        }
        JsonObject xpress = preference(preferences, "Xpress Benefits");
        if (xpress != null) {
            xpress.addProperty("allowInApp", true);
        }
        System.out.println("Xpress Benefits enrollment for " + user.get("username").getAsString());
        return new Reply(200, new JsonObject());
    }

    private static JsonObject preference(JsonArray preferences, String type) {
        for (JsonElement p : preferences) {
            if (p.getAsJsonObject().get("notificationType").getAsString().equals(type)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }
}
