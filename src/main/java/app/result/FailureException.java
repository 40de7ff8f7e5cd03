/*
 * Unchecked exception type that declares no fields or constructors of its own.
 */
package app.result;

public class FailureException extends RuntimeException {
}
