/*
 * Holds a multi-factor reply: the token, the allowed provider, a structured IdError, and plain
 * error and description strings.
 */
package app.response;

import com.google.gson.annotations.SerializedName;

public class MfaResponse {

    @SerializedName("mfa_token")
    private String mfaToken;
    @SerializedName("allowedMfaProvider")
    private String allowedMfaProvider;
    @SerializedName("IdError")
    private ApiError idError;
    /**
     * The error and its description default to empty strings, so getError() returns "" rather than
     * null when the key is absent.
     */
    @SerializedName("error")
    private String error = "";
    @SerializedName("error_description")
    private String errorDescription = "";

    public String getError() {
        return error;
    }

    public String getMfaToken() {
        return mfaToken;
    }

    public ApiError getIdError() {
        return idError;
    }
}
