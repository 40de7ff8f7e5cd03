package app.gson.binding;

import com.google.gson.Gson;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapterRuntimeTypeWrapper;

import java.lang.reflect.Field;

import q7.r_2;

/**
 * Binds one reflected field to a JSON property. Reads and writes go straight through the Field, so
 * it must be accessible on the objects passed in, or IllegalAccessException is thrown.
 */
public class ReflectiveBoundField extends ReflectiveTypeAdapterFactory.BoundField {
    public final boolean staticType;
    public final r_2 typeAdapter;
    public final Gson gson;
    public final w7.a fieldTypeToken;
    public final Field reflectedField;
    public final boolean primitive;

    @Override
    public void write(x7.c_2 jsonWriter, Object obj) throws IllegalAccessException {
        // The value is read before an adapter is chosen, so a null field value is still handed to
        // the adapter.
        Object availableOnTop = this.reflectedField.get(obj);
        // without a static type the adapter is picked from the runtime type of the value
        r_2 typeAdapter = staticType ? this.typeAdapter : new TypeAdapterRuntimeTypeWrapper<Object>(this.gson, this.typeAdapter, this.fieldTypeToken.b);
        typeAdapter.b(jsonWriter, availableOnTop);
    }

    /**
     * The name and both flags go to the superclass; everything else is kept for read and write.
     */
    public ReflectiveBoundField(ReflectiveTypeAdapterFactory reflectiveTypeAdapterFactory, String name, boolean serialized, boolean deserialized, Field field, boolean staticType, r_2 typeAdapter, Gson gson, w7.a fieldTypeToken, boolean primitive) {
        super(name, serialized, deserialized);
        this.reflectedField = field;
        this.staticType = staticType;
        this.typeAdapter = typeAdapter;
        this.gson = gson;
        this.fieldTypeToken = fieldTypeToken;
        this.primitive = primitive;
    }

    @Override
    public void read(x7.a jsonReader, Object obj) throws IllegalAccessException {
        // A null result on a reference field is stored, overwriting any value the object already
        // held.
        Object value = this.typeAdapter.a(jsonReader);
        // a null read leaves a primitive field at its current value
        if (value == null && this.primitive) {
            return;
        }
        this.reflectedField.set(obj, value);
    }

    @Override
    public boolean writeField(Object obj) throws IllegalAccessException {
        boolean availableOnTop = false;
        if (!this.b) {
            return false;
        }
        Object value = this.reflectedField.get(obj);
        if (value != obj) {
            availableOnTop = true;
        }
        return availableOnTop;
    }
}
