/*
 * Checked exception for JSON errors, made from a message or by wrapping a Throwable. getCause
 * returns that Throwable, or null when made from a message.
 */
package cn.almevik.javasupport.json;

public class JSONException extends Exception {
    private Throwable cause;
    public JSONException(String detailMessage) {
        super(detailMessage);
    }

    public JSONException(Throwable throwable) {
        super(throwable);
        this.cause=throwable;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }
}
