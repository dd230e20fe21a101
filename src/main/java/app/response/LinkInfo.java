package app.response;

import com.google.gson.annotations.SerializedName;

/**
 * A URL with a description.
 */
public class LinkInfo {
    @SerializedName("url")
    private String url;
    @SerializedName("description")
    private String description;

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
