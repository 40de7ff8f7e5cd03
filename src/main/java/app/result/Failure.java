/*
 * Wraps a Throwable that must not be null as a serializable value. Equality and hash code come
 * from the wrapped exception, so two wrappers match only when their exceptions are equal.
 */
package app.result;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Failure implements Serializable {

  public final Throwable exception;

  public Failure(Throwable exception) {
    Intrinsics.checkNotNullParameter(exception, "exception");
    this.exception = exception;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Failure && Intrinsics.areEqual(exception, ((Failure) o).exception);
  }

  @Override
  public int hashCode() {
    return exception.hashCode();
  }

  @Override
  public String toString() {
    return "Failure(" + exception + ')';
  }
}
