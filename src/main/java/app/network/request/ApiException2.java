package app.network.request;

/**
 *  Api request Exception type with status code and error message
 */
public class ApiException2 extends Throwable {

    public String message;

    public ApiException2(int code, String message) {
        super();
        this.message = message;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    public ApiException2(int code, int errorCode, String message) {
        this.message = message;
    }
}
