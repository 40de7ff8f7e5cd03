/*
 * Exercises ReflectiveBoundField on one field of Item at a time. bind builds it from the reflected
 * Field, a Gson adapter and the field's type, and write wraps the field's output in an object
 * named after the field. The tests cover reading and writing a string, runtime-type writing of an
 * Object field, null handling for primitive and reference fields, and which fields writeField lets
 * through.
 */
package com.google.gson.internal.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;

import org.junit.Test;

public class ReflectiveBoundFieldTest {

  static class Item {
    String name = "cup";
    int count = 3;
    Object extra = 5;
    Object self;
  }

  private final Gson gson = new Gson();

  /**
   * serialized and staticType come from the caller. The last argument is whether the declared
   * field type is primitive, which the null test relies on. The null first argument and the true
   * fourth argument are passed as they stand.
   */
  private ReflectiveBoundField bind(String name, boolean serialized, boolean staticType) throws Exception {
    Field field = Item.class.getDeclaredField(name);
    TypeToken<?> type = TypeToken.get(field.getGenericType());
    return new ReflectiveBoundField(null, name, serialized, true, field, staticType,
        gson.getAdapter(type), gson, type, field.getType().isPrimitive());
  }

  /**
   * field.write emits only the value, so the object and the field name are opened here first; for
   * name this gives {"name":"cup"}.
   */
  private String write(ReflectiveBoundField field, Item item) throws Exception {
    StringWriter out = new StringWriter();
    JsonWriter writer = new JsonWriter(out);
    writer.beginObject().name(field.name);
    field.write(writer, item);
    writer.endObject().close();
    return out.toString();
  }

  @Test
  public void readsAndWritesOneFieldThroughGson() throws Exception {
    Item item = new Item();
    ReflectiveBoundField name = bind("name", true, true);
    assertEquals("{\"name\":\"cup\"}", write(name, item));
    name.read(new JsonReader(new StringReader("\"mug\"")), item);
    assertEquals("mug", item.name);
  }

  @Test
  public void picksTheRuntimeTypeWithoutAStaticType() throws Exception {
    // With staticType false, the Object field holding the Integer 5 is written as the number 5.
    assertEquals("{\"extra\":5}", write(bind("extra", true, false), new Item()));
  }

  @Test
  public void nullLeavesAPrimitiveButClearsAReference() throws Exception {
    Item item = new Item();
    // A JSON null leaves the primitive count at its initializer 3, while the reference field name
    // is set to null.
    bind("count", true, true).read(new JsonReader(new StringReader("null")), item);
    assertEquals(3, item.count);
    bind("name", true, true).read(new JsonReader(new StringReader("null")), item);
    assertEquals(null, item.name);
  }

  @Test
  public void writesOnlySerializedFieldsThatDoNotPointAtTheirObject() throws Exception {
    Item item = new Item();
    assertTrue(bind("name", true, true).writeField(item));
    // The same field is skipped once serialized is false, and self is skipped even when serialized
    // because it holds the item itself.
    assertFalse(bind("name", false, true).writeField(item));
    item.self = item;
    assertFalse(bind("self", true, true).writeField(item));
  }
}
