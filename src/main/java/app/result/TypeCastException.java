/*
 * ClassCastException subtype whose only constructor takes a detail message.
 */
package app.result;

public class TypeCastException extends ClassCastException {
    public TypeCastException(String s) {
        super(s);
    }
}
