/*
 * Exposes a single userName value that Gson reads from the key userName.
 */
package app.response;

import com.google.gson.annotations.SerializedName;

public class UserNameResponse {
    @SerializedName("userName")
    private String userName;

    public String getUserName() {
        return userName;
    }
}
