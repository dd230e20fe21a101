/*
 * Part of the backend stand-in (see BackendServer): the states ("states" of data.json, also for
 * other screens), the contact-us questions ("contactQuestions": answers may lead to child
 * questions) and the contact form, checked, kept in memory under "contactForms" of the data and
 * printed, as the message it stands for. Errors come as the app's error body: code and message.
 */
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ContactRoutes implements BackendServer.Routes {

    private final BackendServer server;

    ContactRoutes(BackendServer server) {
        this.server = server;
    }

    @Override
    public Reply answer(Request request) {
        switch (request.path) {
            case "api/v1/states/getmobilestates":
                return new Reply(200, server.data.get("states"));
            case "api/v1/contact_us/getmobilecontacts":
                return new Reply(200, server.data.get("contactQuestions"));
            case "api/v1/contact_us/postcontactforms":
                return "POST".equals(request.method) ? postForm(request.json()) : failure(405, "Post the form.");
            default:
                return null;
        }
    }

    /** Checks the form (names, phone, a known state's short name, zip, email, one fitting answer per question) and keeps it. */
    private Reply postForm(JsonObject form) {
        if (text(form, "firstName").isEmpty() || text(form, "lastName").isEmpty()) {
            return failure(400, "First and last name are required.");
        }
        if (!text(form, "phone").matches("\\d{10}")) {
            return failure(400, "The phone number must have 10 digits.");
        }
        if (!text(form, "zipcode").matches("(\\d{5})?") || !text(form, "email").matches("([^@\\s]+@[^@\\s]+\\.[^@\\s]+)?")) {
            return failure(400, "The zip code or email is not valid.");
        }
        boolean knownState = false;
        for (JsonElement state : server.data.getAsJsonArray("states")) {
            knownState |= state.getAsJsonObject().get("shortName").getAsString().equals(text(form, "state"));
        }
        if (!knownState) {
            return failure(400, "Choose a state we serve.");
        }
        // Each question answered once, a child question with an answer its parent's answer leads to.
        Map<String, String> chosen = new HashMap<>();
        List<String> ids = new ArrayList<>();
        if (form.has("responseIDs") && form.get("responseIDs").isJsonArray()) {
            form.getAsJsonArray("responseIDs").forEach(id -> ids.add(id.getAsString()));
        }
        for (JsonElement question : server.data.getAsJsonArray("contactQuestions")) {
            for (JsonElement response : question.getAsJsonObject().getAsJsonArray("responses")) {
                if (ids.contains(response.getAsJsonObject().get("id").getAsString())) {
                    chosen.put(question.getAsJsonObject().get("id").getAsString(), response.getAsJsonObject().get("id").getAsString());
                }
            }
        }
        for (JsonElement element : server.data.getAsJsonArray("contactQuestions")) {
            JsonObject question = element.getAsJsonObject();
            String answer = chosen.get(question.get("id").getAsString());
            String parentAnswer = chosen.get(question.get("parentQuestionId").getAsString());
            boolean fits = false;
            for (JsonElement response : question.getAsJsonArray("responses")) {
                JsonObject r = response.getAsJsonObject();
                fits |= r.get("id").getAsString().equals(answer)
                        && (question.get("parentQuestionId").getAsInt() == 0 || r.get("parentResponseId").getAsString().equals(parentAnswer));
            }
            if (!fits) {
                return failure(400, "Answer every question.");
            }
        }
        if (ids.size() != chosen.size()) {
            return failure(400, "Answer every question once.");
        }
        if (!server.data.has("contactForms")) {
            server.data.add("contactForms", new JsonArray());
        }
        server.data.getAsJsonArray("contactForms").add(form);
        System.out.println("Contact form received: " + form);
        return new Reply(200, new JsonObject());
    }

    private static String text(JsonObject form, String key) {
        return form.has(key) && !form.get(key).isJsonNull() ? form.get(key).getAsString().trim() : "";
    }

    private static Reply failure(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", status);
        body.addProperty("message", message);
        return new Reply(status, body);
    }
}
