/*
 * Binds one Java field for Gson's reflective type adapter. write reads the field and serializes
 * it, and read parses a value and stores it into the field. writeField decides whether the field
 * is written at all, using the serialized flag kept by the base BoundField.
 */
package com.google.gson.internal.bind;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;

public class ReflectiveBoundField extends ReflectiveTypeAdapterFactory.BoundField {
    /**
     * True uses typeAdapter as given; false makes write pick an adapter from the value's runtime
     * type.
     */
    public final boolean staticType;
    public final TypeAdapter typeAdapter;
    public final Gson gson;
    public final TypeToken<?> fieldTypeToken;
    public final Field reflectedField;
    public final boolean primitive;

    @Override
    public void write(JsonWriter jsonWriter, Object obj) throws IOException, IllegalAccessException {
        Object fieldValue = this.reflectedField.get(obj);
        // without a static type the adapter is picked from the runtime type of the value
        TypeAdapter typeAdapter = staticType ? this.typeAdapter : new TypeAdapterRuntimeTypeWrapper<Object>(this.gson, this.typeAdapter, this.fieldTypeToken.getType());
        typeAdapter.write(jsonWriter, fieldValue);
    }

    /**
     * name, serialized and deserialized go to BoundField; the factory argument is not stored.
     */
    public ReflectiveBoundField(ReflectiveTypeAdapterFactory reflectiveTypeAdapterFactory, String name, boolean serialized, boolean deserialized, Field field, boolean staticType, TypeAdapter typeAdapter, Gson gson, TypeToken<?> fieldTypeToken, boolean primitive) {
        super(name, serialized, deserialized);
        this.reflectedField = field;
        this.staticType = staticType;
        this.typeAdapter = typeAdapter;
        this.gson = gson;
        this.fieldTypeToken = fieldTypeToken;
        this.primitive = primitive;
    }

    @Override
    public void read(JsonReader jsonReader, Object obj) throws IOException, IllegalAccessException {
        Object value = this.typeAdapter.read(jsonReader);
        // a null read leaves a primitive field at its current value
        if (value == null && this.primitive) {
            // Field.set with null on a primitive field throws IllegalArgumentException, so the
            // null is dropped here.
            return;
        }
        this.reflectedField.set(obj, value);
    }

    @Override
    public boolean writeField(Object obj) throws IllegalAccessException {
        if (!this.serialized) {
            return false;
        }
        Object value = this.reflectedField.get(obj);
        // A field that refers to its own owning object is skipped, so the object is not written
        // again inside itself.
        return value != obj;
    }
}
