package stubserver;

/** A refusal the server answers with {"code": code, "message": message}. */
public class ApiException extends Exception {
    final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    /** The usual refusal: code 500 with the reason. */
    public ApiException(String message) {
        this(500, message);
    }
}
