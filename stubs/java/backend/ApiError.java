/*
 * Part of the stand-in for the app's HTTP backend (see BackendServer): a failure answered in the
 * envelope, with code (also the HTTP status), error_code and error_msg.
 */
package backend;

public class ApiError extends RuntimeException {

    final int code;
    final int errorCode;

    public ApiError(int code, int errorCode, String message) {
        super(message);
        this.code = code;
        this.errorCode = errorCode;
    }

    /** A refused request: HTTP 400 with the given error_code and message. */
    public ApiError(int errorCode, String message) {
        this(400, errorCode, message);
    }
}
