/*
 * Part of the backend stand-in (see BackendServer): the app's version and the identity server's
 * token endpoint.
 */
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

class IdentityRoutes implements BackendServer.Routes {

    private final BackendServer server;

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
            default:
                return null;
        }
    }

    /** connect/token: the password grant checks the seeded users; the refresh grant a live refresh token. */
    private Reply token(Map<String, String> form) {
        String username;
        if ("refresh_token".equals(form.get("grant_type"))) {
            username = server.refreshTokens.remove(form.get("refresh_token"));
            if (username == null) {
                return new Reply(400, BackendServer.error("invalid_grant", "The refresh token is not valid."));
            }
        } else {
            JsonObject user = server.user(form.get("username"));
            if (user == null || !user.get("password").getAsString().equals(form.get("password"))) {
                return new Reply(400, BackendServer.error("invalid_grant", "The username or password is incorrect."));
            }
            username = user.get("username").getAsString();
        }
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        server.accessTokens.put(access, username);
        server.refreshTokens.put(refresh, username);
        JsonObject token = new JsonObject();
        token.addProperty("access_token", access);
        token.addProperty("refresh_token", refresh);
        token.addProperty("expires_in", BackendServer.TOKEN_LIFETIME);
        token.addProperty("token_type", "Bearer");
        return new Reply(200, token);
    }
}
