/*
 * Carries a username, provider name and device signature as one Gson body; the constructor copies
 * the three values unchanged.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class ProviderLoginRequest {
    @SerializedName("username")
    private String username;
    @SerializedName("provider")
    private String provider;
    @SerializedName("deviceSignature")
    private String deviceSignature;

    public ProviderLoginRequest(String username, String provider, String deviceSignature) {
        this.username = username;
        this.provider = provider;
        this.deviceSignature = deviceSignature;
    }
}
