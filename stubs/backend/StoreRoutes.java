/*
 * Part of the backend stand-in (see BackendServer): the store list the store finder shows, read
 * from the "stores" of data.json (addresses, coordinates, services, hours and phone numbers).
 */
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

import com.google.gson.JsonElement;

class StoreRoutes implements BackendServer.Routes {

    private final BackendServer server;

    StoreRoutes(BackendServer server) {
        this.server = server;
    }

    @Override
    public Reply answer(Request request) {
        if (!request.path.equals("api/v1/stores/getmobileallstores")) {
            return null;
        }
        if (!request.method.equals("GET")) {
            return new Reply(405, BackendServer.error("method_not_allowed", "The store list is read with GET."));
        }
        // Every store, as the app filters and sorts them itself; none kept means the list is down.
        JsonElement stores = server.data.get("stores");
        if (stores == null) {
            return new Reply(503, BackendServer.error("unavailable", "The store list is unavailable."));
        }
        return new Reply(200, stores);
    }
}
