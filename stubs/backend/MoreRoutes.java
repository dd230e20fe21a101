/*
 * Part of the backend stand-in (see BackendServer): the signed-in user's password change, the
 * services offered in a state ("moreServices" of data.json, by state short name) and the FAQ
 * categories ("faqs" of data.json). Errors come as the app's ApiError: code, message, httpErrorCode.
 */
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MoreRoutes implements BackendServer.Routes {

    private static final String SERVICES = "api/v1/marketingservices/getmobileservicesperstate/";

    private final BackendServer server;

    MoreRoutes(BackendServer server) {
        this.server = server;
    }

    @Override
    public Reply answer(Request request) {
        if (request.path.equals("api/account/changepassword")) {
            return changePassword(request);
        }
        if (request.path.equals("api/v1.1/faqs/getmobilefaqs")) {
            // None kept means the FAQ store is down.
            JsonElement faqs = server.data.get("faqs");
            return faqs == null ? error(503, "The FAQs are unavailable.") : new Reply(200, faqs);
        }
        if (request.path.startsWith(SERVICES)) {
            // A state with none kept offers none; none kept at all means the service list is down.
            JsonObject services = server.data.getAsJsonObject("moreServices");
            if (services == null) {
                return error(503, "The services are unavailable.");
            }
            JsonElement offered = services.get(request.path.substring(SERVICES.length()));
            return new Reply(200, offered == null ? new JsonArray() : offered);
        }
        return null;
    }

    /** Checks the caller's token and current password, then keeps the new password for connect/token. */
    private Reply changePassword(Request request) {
        String username = server.userOf(request);
        if (username == null) {
            return error(401, "Your session has ended. Please sign in again.");
        }
        JsonObject user = server.user(username);
        JsonObject body = request.json();
        if (!user.get("password").getAsString().equals(body.get("oldPassword").getAsString())) {
            return error(400, "The current password is incorrect.");
        }
        String newPassword = body.get("newPassword").getAsString();
        if (!newPassword.equals(body.get("confirmPassword").getAsString())) {
            return error(400, "The new password and its confirmation do not match.");
        }
        user.addProperty("password", newPassword);
        return new Reply(200, "");
    }

    private static Reply error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", status);
        body.addProperty("message", message);
        body.addProperty("httpErrorCode", status);
        return new Reply(status, body);
    }
}
