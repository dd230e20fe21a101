/*
 * Holds a benefit's type, description and active flag as read by Gson; only the description has a
 * getter.
 */
package app.response;

import com.google.gson.annotations.SerializedName;

public class Benefit {
    @SerializedName("benefitType")
    private String benefitType;
    @SerializedName("description")
    private String description;
    @SerializedName("isActive")
    private Boolean isActive;

    public String getDescription() {
        return description;
    }
}
