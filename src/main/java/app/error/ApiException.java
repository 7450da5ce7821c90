package app.error;

/**
 * Raised when the backend refuses to renew the tokens, so a request cannot be retried.
 */
public class ApiException extends Exception {
    public ApiException() {
    }

    public ApiException(String message) {
        super(message);
    }
}
