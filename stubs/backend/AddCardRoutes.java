/*
 * Part of the backend stand-in (see BackendServer): adding a card to the caller's account
 * (api/v1/xcard/cardenrollment). The cards that can be added are the issued cards nobody has added
 * yet, "unclaimedCards" of data.json, each with its holder's date of birth (MM/DD/YYYY, as the app
 * sends it), PIN and last 4 digits of the SSN. A card added leaves that list and joins "cards" under
 * the caller, in CardRoutes' shape, so getallcards lists it from then on.
 */
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class AddCardRoutes implements BackendServer.Routes {

    private final BackendServer server;
    private final CardRoutes cards;

    AddCardRoutes(BackendServer server) {
        this.server = server;
        this.cards = new CardRoutes(server);
    }

    @Override
    public Reply answer(Request request) {
        if (!request.path.equals("api/v1/xcard/cardenrollment")) {
            return null;
        }
        String username = server.userOf(request);
        if (username == null) {
            return BackendServer.sessionEnded();
        }
        JsonObject body = request.json();
        String number = text(body, "card_number");
        if (cards.card(username, body.get("card_number")) != null) {
            return new Reply(400, IdentityRoutes.apiError(1501, "This card is already on your account.", 400));
        }
        JsonObject card = unclaimed(number);
        if (card == null) {
            return new Reply(400, IdentityRoutes.apiError(1502, "This card can't be added. Please check the card number.", 400));
        }
        // The PIN is checked when one is given, the SSN otherwise (the app's SSN mode clears the PIN).
        String pin = text(body, "pin");
        boolean identified = text(body, "dob").equals(text(card, "dob"))
                && (pin.isEmpty() ? text(body, "ssn").equals(text(card, "ssn")) : pin.equals(text(card, "pin")));
        if (!identified) {
            return new Reply(400, IdentityRoutes.apiError(1503, "The date of birth, PIN or SSN doesn't match this card.", 400));
        }
        server.data.getAsJsonArray("unclaimedCards").remove(card);
        JsonObject added = card.deepCopy();
        added.remove("dob");
        added.remove("pin");
        added.remove("ssn");
        added.addProperty("username", username);
        // A card without a nickname is named by its number, as the seeded ones are.
        added.addProperty("card_name", number);
        server.data.getAsJsonArray("cards").add(added);
        return new Reply(200, new JsonObject());
    }

    private JsonObject unclaimed(String number) {
        for (JsonElement card : server.data.getAsJsonArray("unclaimedCards")) {
            if (text(card.getAsJsonObject(), "card_number").equals(number)) {
                return card.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
