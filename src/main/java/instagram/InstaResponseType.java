/*
 * Subclassing TypeToken with a concrete argument lets gson read InstaResponse as the target type
 * at runtime.
 */
package instagram;

import com.google.gson.reflect.TypeToken;

import io.reactivex.observers.DisposableObserver;

/**
 * The gson type of the Instagram post answer.
 */
public class InstaResponseType extends TypeToken<InstaResponse> {

    public InstaResponseType(DisposableObserver<?> observer) {
    }
}
