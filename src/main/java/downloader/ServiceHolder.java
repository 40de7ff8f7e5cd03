/*
 * Builds ApiServices once per holder, with Gson for bodies and RxJava2 adapters so the methods
 * return Observables. ApiClient.getInstance creates the shared instance.
 */
package downloader;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit client of the downloader screens.
 */
public class ServiceHolder {
    public static ServiceHolder instance;
    public final ApiServices apiServices;

    public ServiceHolder() {
        // Calls with an absolute @Url ignore this base; relative ones resolve against it.
        apiServices = new Retrofit.Builder()
                .baseUrl("https://www.instagram.com/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiServices.class);
    }

    public ApiServices getApiServices() {
        return apiServices;
    }
}
