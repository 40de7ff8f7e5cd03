/*
 * Gson fills url and type from the same-named keys; a missing key leaves null.
 */
package twitter;

import com.google.gson.annotations.SerializedName;

public class TweetMedia {

    @SerializedName("url")
    public String url;

    @SerializedName("type")
    public String type;

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }
}
