/*
 * Callers get the value through getValue alone, whatever the implementation does to produce it.
 */
package app.result;

/**
 * A value that may be computed on first use.
 */
public interface LazyValue<T> {

  T getValue();
}
