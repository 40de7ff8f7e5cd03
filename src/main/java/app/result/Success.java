/*
 * Wraps a value that is already known as a LazyValue. getValue returns it directly, and toString
 * prints it via String.valueOf.
 */
package app.result;

import java.io.Serializable;

public final class Success<T> implements LazyValue<T>, Serializable {

  public final T value;

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public Success(T value) {
    this.value = value;
  }

  @Override
  public T getValue() {
    return value;
  }
}
