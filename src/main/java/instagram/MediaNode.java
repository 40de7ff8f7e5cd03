/*
 * Gson fills these fields from the child's JSON. Absent keys leave video false and the URL and
 * list null, so readers check isVideo and null before use.
 */
package instagram;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One item of a multi-item post.
 */
public class MediaNode {

    @SerializedName("is_video")
    public boolean video;

    @SerializedName("video_url")
    public String videoUrl;

    @SerializedName("display_resources")
    public List<DisplayResource> variants;

    public boolean isVideo() {
        return video;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public List<DisplayResource> getVariants() {
        return variants;
    }
}
