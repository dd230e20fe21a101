/*
 * Exposes a single version String that Gson reads from the key version.
 */
package app.response;

import com.google.gson.annotations.SerializedName;

public class VersionResponse {
    @SerializedName("version")
    private String version;

    public String getVersion() {
        return version;
    }
}
