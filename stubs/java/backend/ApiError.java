/*
 * Part of the stand-in for the app's HTTP backend (see BackendServer): a failure answered in the
 * envelope, with code (also the HTTP status), error_code, error_msg and, for some, data.
 */
package backend;

public class ApiError extends RuntimeException {

    final int code;
    final int errorCode;
    final Object data;

    public ApiError(int code, int errorCode, String message) {
        this(code, errorCode, message, null);
    }

    public ApiError(int code, int errorCode, String message, Object data) {
        super(message);
        this.code = code;
        this.errorCode = errorCode;
        this.data = data;
    }

    /** A refused request: HTTP 400 with the given error_code and message. */
    public ApiError(int errorCode, String message) {
        this(400, errorCode, message);
    }
}
