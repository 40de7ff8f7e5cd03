/*
 * Gson fills url from the JSON src key; getUrl returns null when that key is absent.
 */
package instagram;

import com.google.gson.annotations.SerializedName;

/**
 * One picture size of a post item.
 */
public class DisplayResource {

    @SerializedName("src")
    public String url;

    public String getUrl() {
        return url;
    }
}
