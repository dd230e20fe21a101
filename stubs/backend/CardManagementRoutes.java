/*
 * Part of the backend stand-in (see BackendServer): managing one of the caller's cards (found through
 * CardRoutes): a PIN change (api/v1/xcard/changepin), checked against the card's PIN and its holder's
 * last 4 SSN digits ("cardPins" of data.json) and date of birth (the user's), the new PIN kept there;
 * and a month's statement (api/v1/xcard/statements), a PDF made from that month's transactions
 * ("transactions" of data.json), Base64, with the month, the year and the transactions as items. A
 * month without transactions has no statement.
 */
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

class CardManagementRoutes implements BackendServer.Routes {

    /** Lines of text on one statement page. */
    static final int LINES_PER_PAGE = 40;

    private final BackendServer server;
    private final CardRoutes cards;

    CardManagementRoutes(BackendServer server) {
        this.server = server;
        this.cards = new CardRoutes(server);
    }

    @Override
    public Reply answer(Request request) {
        if (!request.path.equals("api/v1/xcard/changepin") && !request.path.equals("api/v1/xcard/statements")) {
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
        if (request.path.equals("api/v1/xcard/changepin")) {
            return changePin(server.user(username), card, body);
        }
        return statement(card, text(body, "month"), text(body, "year"));
    }

    /** The current PIN, the SSN's last 4 digits and the date of birth (MM/DD/YYYY) must match; the new PIN is 4 digits. */
    private Reply changePin(JsonObject user, JsonObject card, JsonObject body) {
        JsonObject secrets = server.data.getAsJsonObject("cardPins").getAsJsonObject(card.get("card_number").getAsString());
        String dob = user.get("dateOfBirth").getAsString().replaceAll("^(\\d{4})-(\\d\\d)-(\\d\\d)$", "$2/$3/$1");
        if (secrets == null || !text(body, "current_pin").equals(text(secrets, "pin"))
                || !text(body, "ssn").equals(text(secrets, "ssn")) || !text(body, "date_of_birth").equals(dob)) {
            return new Reply(400, IdentityRoutes.apiError(1601, "The current PIN, date of birth or SSN doesn't match this card.", 400));
        }
        if (!text(body, "new_pin").matches("\\d{4}")) {
            return new Reply(400, IdentityRoutes.apiError(1602, "The new PIN must be 4 digits.", 400));
        }
        secrets.addProperty("pin", text(body, "new_pin"));
        return new Reply(200, new JsonObject());
    }

    /** The statement of a month (MM) of a year (YYYY): that month's transactions, oldest first, as a PDF. */
    private Reply statement(JsonObject card, String month, String year) {
        String number = card.get("card_number").getAsString();
        JsonObject all = server.data.getAsJsonObject("transactions");
        JsonArray items = new JsonArray();
        List<String> lines = new ArrayList<>();
        lines.add("Statement " + month + "/" + year + " - card ending " + number.substring(number.length() - 4));
        if (all.has(number)) {
            List<JsonElement> list = new ArrayList<>();
            all.getAsJsonArray(number).forEach(list::add);
            for (int i = list.size() - 1; i >= 0; i--) {
                JsonObject item = list.get(i).getAsJsonObject();
                if (text(item, "date_time").startsWith(year + "-" + month + "-")) {
                    items.add(item);
                    lines.add(text(item, "date_time").substring(0, 10) + "  " + text(item, "category") + "  " + text(item, "description")
                            + "  " + ("credit".equals(text(item, "transaction_type")) ? "+" : "-") + text(item, "amount"));
                }
            }
        }
        if (items.size() == 0) {
            return new Reply(400, IdentityRoutes.apiError(1603, "There is no statement for " + month + "/" + year + ".", 400));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("month", month);
        answer.addProperty("year", year);
        answer.addProperty("data", Base64.getEncoder().encodeToString(pdf(lines).getBytes(StandardCharsets.ISO_8859_1)));
        answer.add("items", items);
        return new Reply(200, answer);
    }

    /** A letter-size PDF showing the lines, LINES_PER_PAGE a page. */
    static String pdf(List<String> lines) {
        int pages = (lines.size() + LINES_PER_PAGE - 1) / LINES_PER_PAGE;
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(3 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        for (int i = 0; i < pages; i++) {
            StringBuilder text = new StringBuilder("BT /F1 10 Tf 14 TL 54 738 Td");
            for (String line : lines.subList(i * LINES_PER_PAGE, Math.min(lines.size(), (i + 1) * LINES_PER_PAGE))) {
                text.append(" (").append(line.replaceAll("([\\\\()])", "\\\\$1")).append(") Tj T*");
            }
            text.append(" ET");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents " + (4 + 2 * i)
                    + " 0 R /Resources << /Font << /F1 " + (3 + 2 * pages) + " 0 R >> >> >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int start = pdf.length();
        return pdf.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1)
                .append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n").toString();
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
