/*
 * Gson maps the shortcode_media object into media; getMedia returns null when it is missing.
 */
package instagram;

import com.google.gson.annotations.SerializedName;

public class Graphql {

    @SerializedName("shortcode_media")
    public ShortcodeMedia media;

    public ShortcodeMedia getMedia() {
        return media;
    }
}
