package app.network.request;

/**
 *  Api request Exception type with status code and error message
 */
public class RequestException extends Throwable {

    public String message;

    public RequestException(int code, String message) {
        super();
        this.message = message;
    }

    /**
     * Returns the field, not the Throwable's own message, which super() leaves null.
     */
    @Override
    public String getMessage() {
        return this.message;
    }

    public RequestException(int code, int errorCode, String message) {
        this.message = message;
    }
}
