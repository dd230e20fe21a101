/*
 * Holds a provider's id, name, short name and active flag; getActive returns the boxed value,
 * which is null when the JSON lacks isActive.
 */
package app.response;

import com.google.gson.annotations.SerializedName;

public class ProviderInfo {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("shortName")
    private String shortName;
    @SerializedName("isActive")
    private Boolean isActive;

    public Boolean getActive() {
        return isActive;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }
}
