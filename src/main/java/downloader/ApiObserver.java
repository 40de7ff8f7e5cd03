/*
 * Wraps the caller's DisposableObserver so each subscription gets its own observer. Every event is
 * forwarded unchanged.
 */
package downloader;

import io.reactivex.observers.DisposableObserver;

/**
 * A fresh observer for each request that hands every event on to the screen's observer.
 */
public class ApiObserver<T> extends DisposableObserver<T> {
    public final ApiClient client;
    public final DisposableObserver<T> observer;

    public ApiObserver(ApiClient client, DisposableObserver<T> observer) {
        this.client = client;
        this.observer = observer;
    }

    @Override
    public void onNext(T value) {
        observer.onNext(value);
    }

    @Override
    public void onError(Throwable e) {
        // The caller receives the network or parsing exception as it was raised.
        observer.onError(e);
    }

    @Override
    public void onComplete() {
        observer.onComplete();
    }
}
