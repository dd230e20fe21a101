/*
 * Holds a link's display name and URL, exposed through two getters.
 */
package app.response;

import com.google.gson.annotations.SerializedName;

public class NamedLink {
    @SerializedName("name")
    private String name;
    @SerializedName("url")
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
