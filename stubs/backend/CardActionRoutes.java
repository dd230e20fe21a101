/*
 * Part of the backend stand-in (see BackendServer): what the card detail does to one of the caller's
 * cards (the cards of data.json, found through CardRoutes): freeze or unfreeze, remove, rename, and
 * its transactions ("transactions" of data.json, by card number, newest first), paged.
 */
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class CardActionRoutes implements BackendServer.Routes {

    /** The code the app reads as "no more transactions". */
    static final int END_OF_TRANSACTIONS = 1254;

    private final BackendServer server;
    private final CardRoutes cards;

    CardActionRoutes(BackendServer server) {
        this.server = server;
        this.cards = new CardRoutes(server);
    }

    @Override
    public Reply answer(Request request) {
        switch (request.path) {
            case "api/v1/xcard/freezecard":
            case "api/v1/xcard/removecard":
            case "api/v1/xcard/changenickname":
            case "api/v1/xcard/getalltransactions":
                break;
            default:
                return null;
        }
        String username = server.userOf(request);
        if (username == null) {
            return BackendServer.sessionEnded();
        }
        JsonObject body = request.json();
        JsonObject card = cards.card(username, body.get("card_number"));
        if (card == null) {
            return CardRoutes.notFound();
        }
        switch (request.path) {
            case "api/v1/xcard/freezecard":
                return freeze(card, body.get("freeze").getAsBoolean());
            case "api/v1/xcard/removecard":
                server.data.getAsJsonArray("cards").remove(card);
                return new Reply(200, new JsonObject());
            case "api/v1/xcard/changenickname":
                card.add("card_name", body.get("nickname"));
                return new Reply(200, new JsonObject());
            default:
                return transactions(card, Integer.parseInt(body.get("offset").getAsString()), Integer.parseInt(body.get("limit").getAsString()));
        }
    }

    /** A closed or restricted card keeps its status; any other becomes Frozen or Active. */
    private Reply freeze(JsonObject card, boolean freeze) {
        String status = card.get("status").getAsString();
        if (status.equals("Closed") || status.equals("Restricted")) {
            return new Reply(400, IdentityRoutes.apiError(1250, "A " + status.toLowerCase() + " card can't be frozen or unfrozen.", 400));
        }
        card.addProperty("status", freeze ? "Frozen" : "Active");
        JsonObject answer = new JsonObject();
        answer.add("status", card.get("status"));
        return new Reply(200, answer);
    }

    /**
     * One page of the card's transactions. The app counts "offset" in pages (0 for the first, then
     * the next page number it keeps), so page n holds items n * limit to (n + 1) * limit. A page past
     * the last one is answered with END_OF_TRANSACTIONS; a card without any has an empty first page.
     */
    private Reply transactions(JsonObject card, int page, int limit) {
        JsonObject all = server.data.getAsJsonObject("transactions");
        String number = card.get("card_number").getAsString();
        JsonArray list = all.has(number) ? all.getAsJsonArray(number) : new JsonArray();
        int from = page * limit;
        if (page > 0 && from >= list.size()) {
            return new Reply(400, IdentityRoutes.apiError(END_OF_TRANSACTIONS, "There are no more transactions.", 400));
        }
        JsonArray answer = new JsonArray();
        for (int i = from; i < Math.min(from + limit, list.size()); i++) {
            answer.add(list.get(i));
        }
        return new Reply(200, answer);
    }
}
