/*
 * Computes a value from a ValueFactory on the first getValue call and caches it.
 * UninitializedValue.INSTANCE marks a value not yet computed. A read checks the volatile field
 * first and takes the lock only while the marker is still there, then checks again inside the
 * lock, so the factory runs at most once before its reference is cleared. toString never forces
 * the computation, and serialization writes a Success holding the computed value instead.
 */
package app.result;

import androidx.annotation.Nullable;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;
import functions.ValueFactory;

public final class UnsafeLazy<T> implements LazyValue<T>, Serializable {

  public ValueFactory<? extends T> initializer;

  public volatile Object value;

  public final Object lock;

  public UnsafeLazy(ValueFactory<? extends T> initializer, @Nullable Object lock, int flag) {
    Intrinsics.checkNotNullParameter(initializer, "initializer");
    this.initializer = initializer;
    value = UninitializedValue.INSTANCE;
    // Synchronization always uses this instance as the monitor, whatever lock argument is passed.
    this.lock = this;
  }

  @Override
  public String toString() {
    return value != UninitializedValue.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
  }


  private Object writeReplace() {
    return new Success<>(getValue());
  }

  @Override
  public T getValue() {
    final Object value = this.value;
    if (value != UninitializedValue.INSTANCE) {
      return (T) value;
    }
    synchronized (lock) {
      Object result = this.value;
      if (result == UninitializedValue.INSTANCE) {
        Intrinsics.checkNotNull(initializer);
        result = initializer.create();
        this.value = result;
        this.initializer = null;
      }
      return (T) result;
    }

  }
}
