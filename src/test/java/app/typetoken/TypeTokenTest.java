/*
 * Checks that a TypeToken captured through an anonymous subclass equals one built from a Gson
 * parameterized type. It also checks that a subclass with no type argument is refused, and that
 * TokenKind mirrors JsonToken constant by constant.
 */
package app.typetoken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import app.json.TokenKind;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.stream.JsonToken;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class TypeTokenTest {

  @Test
  public void capturesAndComparesAGenericType() {
    TypeToken<List<String>> captured = new TypeToken<List<String>>() {};
    TypeToken<Object> built =
        new TypeToken<>($Gson$Types.newParameterizedTypeWithOwner(null, List.class, String.class));
    assertEquals(List.class, captured.rawType);
    assertEquals("java.util.List<java.lang.String>", captured.toString());
    // Equality and hash code follow the represented type, not how the token was made, so the
    // captured and built tokens match.
    assertEquals(captured, built);
    assertEquals(captured.hashCode(), built.hashCode());
    assertNotEquals(captured, new TypeToken<Map<String, String>>() {});
  }

  @Test
  @SuppressWarnings("rawtypes")
  public void refusesASubclassWithoutTypeArgument() {
    // With no type argument there is no type to capture, and construction must throw.
    assertThrows(RuntimeException.class, () -> new TypeToken() {});
  }

  @Test
  public void tokenKindsKeepTheReaderOrder() {
    // Equal counts and equal names at each ordinal let a TokenKind ordinal index
    // JsonToken.values() directly.
    assertEquals(JsonToken.values().length, TokenKind.values().length);
    for (TokenKind kind : TokenKind.values()) {
      assertEquals(JsonToken.values()[kind.ordinal()].name(), kind.name());
    }
  }
}
