/*
 * Part of the backend stand-in (see BackendServer): the app's version and the identity server's
 * sign-in: tokens (password and refresh grants), revocation, user info, the new-device code
 * (mfa/*) and the push token kept against the user.
 */
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class IdentityRoutes implements BackendServer.Routes {

    private final BackendServer server;
    /** Each access token to the refresh token it was given with, so that revoking that one ends it too. */
    private final Map<String, String> grants = new HashMap<>();
    /** New-device challenges: mfa token to username. */
    private final Map<String, String> mfaTokens = new HashMap<>();
    /** Device signature to the user last signed in on it. */
    private final Map<String, String> devices = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    IdentityRoutes(BackendServer server) {
        this.server = server;
    }

    @Override
    public Reply answer(Request request) {
        switch (request.path) {
            case "api/version/mobileVersion":
                JsonObject version = new JsonObject();
                version.add("version", server.data.get("version"));
                return new Reply(200, version);
            case "connect/token":
                return token(request.form());
            case "connect/revocation":
                return revoke(request.form());
            case "connect/userInfo":
                return userInfo(request);
            case "mfa/SendCode":
                return sendCode(request);
            case "mfa/VerifyCode":
                return verifyCode(request);
            case "notificationtoken/setnotificationtoken":
                return pushToken(request);
            default:
                return null;
        }
    }

    /**
     * connect/token: the password grant checks the seeded users (one whose "codeRequired" is set
     * gets the MfaRequired error with a token for mfa/*); the refresh grant a live refresh token.
     */
    private Reply token(Map<String, String> form) {
        String username;
        if ("refresh_token".equals(form.get("grant_type"))) {
            username = server.refreshTokens.get(form.get("refresh_token"));
            if (username == null) {
                return new Reply(400, BackendServer.error("invalid_grant", "The refresh token is not valid."));
            }
        } else {
            JsonObject user = server.user(form.get("username"));
            if (user == null || !user.get("password").getAsString().equals(form.get("password"))) {
                JsonObject error = BackendServer.error("invalid_grant", "The username or password is incorrect.");
                error.add("IdError", apiError(1001, "The username or password is incorrect.", 400));
                return new Reply(400, error);
            }
            username = user.get("username").getAsString();
            if (user.has("codeRequired") && user.get("codeRequired").getAsBoolean()) {
                String mfaToken = UUID.randomUUID().toString();
                mfaTokens.put(mfaToken, username);
                JsonObject error = BackendServer.error("MfaRequired", "A code sent to the phone on the account is required on this device.");
                error.addProperty("mfa_token", mfaToken);
                error.addProperty("allowedMfaProvider", "sms");
                return new Reply(400, error);
            }
        }
        String acr = form.get("acr_values");
        if (acr != null && acr.startsWith("device_signature:")) {
            devices.put(acr.substring("device_signature:".length()), username);
        }
        String access = UUID.randomUUID().toString();
        // A refresh token stays valid until it is revoked: the refresh grant gives it back with a new access token.
        String refresh = form.containsKey("refresh_token") ? form.get("refresh_token") : UUID.randomUUID().toString();
        server.accessTokens.put(access, username);
        server.refreshTokens.put(refresh, username);
        grants.put(access, refresh);
        JsonObject token = new JsonObject();
        token.addProperty("access_token", access);
        token.addProperty("refresh_token", refresh);
        token.addProperty("expires_in", BackendServer.TOKEN_LIFETIME);
        token.addProperty("token_type", "Bearer");
        return new Reply(200, token);
    }

    /** connect/revocation: an access token stops working; a refresh token too, with the access tokens given with it. */
    private Reply revoke(Map<String, String> form) {
        String token = form.get("token");
        if (token == null || !"AndroidClient".equals(form.get("client_Id"))) {
            return new Reply(400, BackendServer.error("invalid_request", "A client and a token are required."));
        }
        server.accessTokens.remove(token);
        grants.remove(token);
        if (server.refreshTokens.remove(token) != null) {
            grants.forEach((access, refresh) -> {
                if (token.equals(refresh)) server.accessTokens.remove(access);
            });
            grants.values().removeIf(token::equals);
        }
        return new Reply(200, "");
    }

    /** connect/userInfo: the claims of the access token's user. */
    private Reply userInfo(Request request) {
        String username = server.userOf(request);
        if (username == null) {
            return new Reply(401, BackendServer.error("invalid_token", "The access token is not valid."));
        }
        JsonObject user = server.user(username);
        JsonObject info = new JsonObject();
        info.addProperty("sub", username);
        info.addProperty("preferred_username", username);
        info.addProperty("first_name", user.get("firstName").getAsString());
        info.addProperty("last_name", user.get("lastName").getAsString());
        // Dates go to the app as it shows them, MM/dd/yyyy.
        info.addProperty("date_of_birth", user.get("dateOfBirth").getAsString().replaceAll("^(\\d{4})-(\\d\\d)-(\\d\\d)$", "$2/$3/$1"));
        info.addProperty("email", user.get("email").getAsString());
        info.addProperty("email_verified", true);
        info.addProperty("phone_number", user.get("phone").getAsString());
        info.addProperty("phone_number_verified", true);
        info.addProperty("is_active", "true");
        return new Reply(200, info);
    }

    /** mfa/SendCode: makes a 6-digit code for the mfa token's user and "texts" it (standard output). */
    private Reply sendCode(Request request) {
        String username = mfaUser(request);
        if (username == null) {
            return new Reply(401, apiError(1002, "The verification request is not valid. Please sign in again.", 401));
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        server.mfaCodes.put(username, code);
        System.out.println("SMS to " + server.user(username).get("phone").getAsString() + ": " + code + " is your PLS verification code.");
        return new Reply(200, "");
    }

    /** mfa/VerifyCode: a right code is used up and the user's device needs no code any more. */
    private Reply verifyCode(Request request) {
        String username = mfaUser(request);
        String code = request.form().get("code");
        if (username == null || code == null || !code.equals(server.mfaCodes.get(username))) {
            return new Reply(400, apiError(1003, "The verification code is not valid.", 400));
        }
        server.mfaCodes.remove(username);
        mfaTokens.values().removeIf(username::equals);
        server.user(username).addProperty("codeRequired", false);
        return new Reply(200, "");
    }

    /**
     * notificationtoken/setnotificationtoken: the token is kept against the caller, known by its
     * access token or else by the device it last signed in on.
     */
    private Reply pushToken(Request request) {
        JsonObject body = request.json();
        String device = body.has("devicesignature") && !body.get("devicesignature").isJsonNull() ? body.get("devicesignature").getAsString() : null;
        String username = server.userOf(request) != null ? server.userOf(request) : devices.get(device);
        if (username == null || !body.has("notificationtoken")) {
            return new Reply(401, apiError(1004, "The device is not signed in.", 401));
        }
        server.user(username).add("notificationToken", body.get("notificationtoken"));
        return new Reply(200, "");
    }

    private String mfaUser(Request request) {
        return request.authorization == null ? null : mfaTokens.get(request.authorization.replaceFirst("^Bearer ", ""));
    }

    /** The error body the app's ApiError parser reads. */
    static JsonObject apiError(int code, String message, int status) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        error.addProperty("httpErrorCode", status);
        return error;
    }
}
