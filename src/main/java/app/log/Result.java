package app.log;

/**
 * What a backend or local call gives back: its data, or the error that stopped it.
 */
public class Result<T> {
    private T data;
    private ErrorResponse error;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public ErrorResponse getError() {
        return error;
    }

    public void setError(ErrorResponse error) {
        this.error = error;
    }

    /**
     * A result that carries no data: success is only the absence of an error.
     */
    public static class Default<T> extends Result<T> {
    }
}
