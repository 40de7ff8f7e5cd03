/*
 * Declares the Retrofit calls. @Url overrides the base URL per call: an absolute address replaces
 * it, and a relative one resolves against it.
 */
package downloader;

import com.google.gson.JsonObject;

import app.download.ApiResponse;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;
import twitter.TweetResponse;

/**
 * The remote calls of the downloader screens; each takes its full URL from the caller.
 */
public interface ApiServices {

    @GET
    Observable<JsonObject> getInstagramData(@Url String url, @Header("Cookie") String cookie);

    /**
     * FormUrlEncoded sends link as the url field of the POST body.
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse> getTiktokData(@Url String url, @Field("url") String link);

    @FormUrlEncoded
    @POST
    Observable<TweetResponse> callTwitter(@Url String url, @Field("id") String id);
}
