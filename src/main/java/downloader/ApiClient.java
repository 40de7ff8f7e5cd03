/*
 * getInstance creates the client and the shared ServiceHolder on the first call. request runs the
 * Instagram GET on the io scheduler and delivers events on the main thread, through a new
 * ApiObserver that forwards them to the caller.
 */
package downloader;

import android.app.Activity;

import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends the Instagram post request and hands its answer to the screen's observer.
 */
public class ApiClient {
    public static ApiClient instance;

    public static ApiClient getInstance(Activity activity) {
        if (instance == null) {
            instance = new ApiClient();
        }
        // request reads ServiceHolder.instance, so getInstance must run first or request throws
        // NullPointerException.
        if (ServiceHolder.instance == null) {
            ServiceHolder.instance = new ServiceHolder();
        }
        return instance;
    }

    public void request(DisposableObserver<JsonObject> observer, String url, String cookie) {
        ServiceHolder.instance.getApiServices().getInstagramData(url, cookie)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<JsonObject>(this, observer));
    }
}
