/*
 * Callers decide when to call create, so any caching lives with the caller.
 */
package functions;

/**
 * Makes a value on demand.
 */
public interface ValueFactory<T> {

  T create();
}
