/*
 * NullPointerException subtype that can be thrown with or without a detail message.
 */
package app.result;

public class NullSafetyException extends NullPointerException {
    public NullSafetyException() {
    }

    public NullSafetyException(String s) {
        super(s);
    }
}
