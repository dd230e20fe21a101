/*
 * Describes an error by application code, message and HTTP status code, and can format the message
 * together with the code.
 */
package app.response;

import com.google.gson.annotations.SerializedName;

public class ApiError {

    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("httpErrorCode")
    private int httpErrorCode;

    public ApiError(int code, String message, int httpErrorCode) {
        this.code = code;
        this.message = message;
        this.httpErrorCode = httpErrorCode;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Appends the code on a new line only when a message exists; for example, Failed with code 12
     * gives Failed, a newline and Error Code: 12, while a null message returns null.
     */
    public String getFullMessage() {
        return (message != null) ? message + "\nError Code: " + code : message;
    }
}
