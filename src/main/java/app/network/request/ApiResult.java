package app.network.request;

/**
 * Represents the result of an API request
 */

/*
 *  This class represents the result of an API request to an HTTP API.
 *
 *  @param success boolean value indicating if the request was successful
 *  @param data string valued response of a successful request
 *  @param error nullable exception from the request if not successful
 *
 */

public class ApiResult {
    /**
     * As constructed, exactly one of data and error is set, and success says which. The fields
     * stay mutable.
     */
    public boolean success;
    public String data;
    public RequestException error;

    public ApiResult(String data) {
        this.success = true;
        this.data = data;
        this.error = null;
    }

    public ApiResult(RequestException error) {
        this.success = false;
        this.data = null;
        this.error = error;
    }
}
