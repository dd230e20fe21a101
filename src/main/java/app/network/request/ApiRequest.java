package app.network.request;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * API request object describing a call to the API servers.
 */
public abstract class ApiRequest {
    abstract public HashMap<String, String> getHeaders();
    abstract public HashMap<String, String> getParams();
    abstract public String getPath();
    abstract public int getApiId();
    abstract public int getErrorCode();

    /**
     * Default body is getParams as a JSON object, encoded in the platform default charset.
     */
    public byte[] getBodyBytes() {
        return new JSONObject(getParams()).toString().getBytes();
    }
}
