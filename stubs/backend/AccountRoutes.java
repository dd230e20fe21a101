/*
 * Part of the backend stand-in (see BackendServer): the identity server's account recovery,
 * forgot username (the user found by name, phone and date of birth) and forgot password (a code
 * "sent" by SMS, printed to standard output, then checked before the new password is kept).
 */
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

class AccountRoutes implements BackendServer.Routes {

    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();

    AccountRoutes(BackendServer server) {
        this.server = server;
    }

    @Override
    public Reply answer(Request request) {
        switch (request.path) {
            case "api/account/ForgotUserName":
                return forgotUserName(request.json());
            case "api/account/forgotpassword":
                return forgotPassword(request.json());
            case "api/account/resetpassword":
                return resetPassword(request.json());
            default:
                return null;
        }
    }

    /** The user whose names, phone digits and date of birth (MM/DD/YYYY or YYYY-MM-DD) all match. */
    private Reply forgotUserName(JsonObject body) {
        String dob = text(body, "dateOfBirth").replaceAll("^(\\d\\d)/(\\d\\d)/(\\d{4})$", "$3-$1-$2");
        for (JsonElement element : server.data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (text(user, "firstName").equalsIgnoreCase(text(body, "firstName"))
                    && text(user, "lastName").equalsIgnoreCase(text(body, "lastName"))
                    && text(user, "phone").equals(text(body, "phone").replaceAll("\\D", ""))
                    && text(user, "dateOfBirth").equals(dob)) {
                JsonObject reply = new JsonObject();
                reply.addProperty("userName", text(user, "username"));
                return new Reply(200, reply);
            }
        }
        return new Reply(404, apiError(404, "We could not find an account with those details."));
    }

    /** Makes a six-digit code for the user and "texts" it to the user's phone. */
    private Reply forgotPassword(JsonObject body) {
        JsonObject user = server.user(text(body, "username"));
        if (user == null) {
            return new Reply(404, apiError(404, "We could not find that username."));
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        server.resetCodes.put(text(user, "username"), code);
        System.out.println("SMS to " + text(user, "phone") + ": your password reset code is " + code);
        return new Reply(200, "");
    }

    /** Keeps the new password when the code is the last one sent to the user; a code is used once. */
    private Reply resetPassword(JsonObject body) {
        JsonObject user = server.user(text(body, "userName"));
        String code = user == null ? null : server.resetCodes.get(text(user, "username"));
        if (code == null || !code.equals(text(body, "code"))) {
            return new Reply(400, apiError(400, "The code is not valid."));
        }
        String password = text(body, "password");
        if (password.isEmpty() || !password.equals(text(body, "confirmPassword"))) {
            return new Reply(400, apiError(400, "The passwords do not match."));
        }
        server.resetCodes.remove(text(user, "username"));
        user.addProperty("password", password);
        return new Reply(200, "");
    }

    /** The error body the app's ApiError reads. */
    private static JsonObject apiError(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        error.addProperty("httpErrorCode", code);
        return error;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
