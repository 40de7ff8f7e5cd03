/*
 * Gson fills media from the response's media array in order; getMedia is null when the key is
 * absent.
 */
package twitter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The media API's answer for one tweet: {"media": [{"url": ..., "type": ...}, ...]}.
 */
public class TweetResponse {

    @SerializedName("media")
    public List<TweetMedia> media;

    public List<TweetMedia> getMedia() {
        return media;
    }
}
