package app.typetoken;

import androidx.annotation.NonNull;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import com.google.gson.internal.$Gson$Types;

/**
 * Captures a generic type at runtime; equality and hash follow the canonicalized type rather than
 * the subclass that built the token.
 */
public class TypeToken<T> {

  @NonNull
  public final Type type;
  @NonNull
  public final Class<? super T> rawType;
  public final int hash;

  /**
   * Constructs a new type literal. Derives represented class from type parameter.
   *
   * <p>Clients create an empty anonymous subclass. Doing so embeds the type
   * parameter in the anonymous class's type hierarchy so we can reconstitute it
   * at runtime despite erasure.
   *
   * <p>For example, to create a type literal for {@code List<String>}, you can
   * create an empty anonymous class:
   *
   * <pre>
   * TypeToken&lt;List&lt;String&gt;&gt; t = new TypeToken&lt;List&lt;String&gt;&gt;() {};</pre>
   */
  public TypeToken() {
    Type superclass = getClass().getGenericSuperclass();
    // A subclass written without a type argument gives a plain Class here rather than a
    // ParameterizedType, so the cast below would fail.
    if (superclass instanceof Class) {
      throw new RuntimeException("Missing type parameter.");
    }
    ParameterizedType parameterized = (ParameterizedType) superclass;
    // Only the first type argument of the direct superclass is used.
    this.type = $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    this.rawType = (Class<? super T>) $Gson$Types.getRawType(type);
    // Computed once, since type is final.
    this.hash = this.type.hashCode();
  }

  /**
   * Constructs a type literal manually.
   */
  @SuppressWarnings("unchecked")
  public TypeToken(Type type) {
    Objects.requireNonNull(type);
    this.type = $Gson$Types.canonicalize(type); // canonicalize
    this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
    this.hash = this.type.hashCode();
  }

  /**
   * Tokens match whenever their types compare equal under $Gson$Types.equals, whichever constructor
   * built them.
   */
  @Override public final boolean equals(Object o) {
    return o instanceof TypeToken
            && $Gson$Types.equals(type, ((TypeToken) o).type);
  }

  @Override public final int hashCode() {
    return this.hash;
  }

  @Override public final String toString() {
    return $Gson$Types.typeToString(type);
  }
}
