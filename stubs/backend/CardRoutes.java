/*
 * Part of the backend stand-in (see BackendServer): the gateway's card endpoints (the xcard paths),
 * answered from the "cards" of data.json, each kept against its user ("username"). A card is a
 * JsonObject in the app's own field names; card(request, number) finds the caller's own card, for
 * the endpoints that act on one.
 */
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class CardRoutes implements BackendServer.Routes {

    private final BackendServer server;

    CardRoutes(BackendServer server) {
        this.server = server;
    }

    @Override
    public Reply answer(Request request) {
        if (!request.path.equals("api/v1.1/xcard/getallcards") && !request.path.equals("api/v1/xcard/accountinquiry")) {
            return null;
        }
        String username = server.userOf(request);
        if (username == null) {
            return BackendServer.sessionEnded();
        }
        if (request.path.equals("api/v1.1/xcard/getallcards")) {
            return allCards(username);
        }
        return inquiry(card(username, request.json().get("card_number")));
    }

    /** The user's cards, number and name, in the order seeded. */
    private Reply allCards(String username) {
        JsonArray list = new JsonArray();
        for (JsonObject card : cards(username)) {
            JsonObject item = new JsonObject();
            item.add("card_number", card.get("card_number"));
            item.add("card_name", card.get("card_name"));
            list.add(item);
        }
        return new Reply(200, list);
    }

    /** Balance, numbers, plan, dates and status of one of the user's cards. */
    private Reply inquiry(JsonObject card) {
        if (card == null) {
            return notFound();
        }
        JsonObject answer = card.deepCopy();
        answer.remove("username");
        answer.remove("card_name");
        return new Reply(200, answer);
    }

    static Reply notFound() {
        return new Reply(404, IdentityRoutes.apiError(1404, "The card was not found.", 404));
    }

    /** The caller's card of that number, or of those last 4 digits (a card just added is known by them), or null. */
    JsonObject card(String username, JsonElement number) {
        for (JsonObject card : cards(username)) {
            String own = card.get("card_number").getAsString();
            if (number != null && !number.isJsonNull() && (own.equals(number.getAsString())
                    || number.getAsString().length() == 4 && own.endsWith(number.getAsString()))) {
                return card;
            }
        }
        return null;
    }

    List<JsonObject> cards(String username) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement card : server.data.getAsJsonArray("cards")) {
            if (card.getAsJsonObject().get("username").getAsString().equals(username)) {
                mine.add(card.getAsJsonObject());
            }
        }
        return mine;
    }
}
