/*
 * Wraps a single int, which Gson serializes under the key type.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class TypeRequest {
    @SerializedName("type")
    private int type;

    public TypeRequest(int type) {
        this.type = type;
    }
}
