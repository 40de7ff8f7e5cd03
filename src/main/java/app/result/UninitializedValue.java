/*
 * The private constructor leaves INSTANCE as the only object, so a holder can test its slot
 * against it with ==.
 */
package app.result;

/**
 * Marks a lazy value whose initializer has not run yet.
 */
public final class UninitializedValue {

  public static final UninitializedValue INSTANCE = new UninitializedValue();

  private UninitializedValue() {
  }
}
