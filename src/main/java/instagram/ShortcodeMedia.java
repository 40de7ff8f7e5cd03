/*
 * Gson fills these from shortcode_media. sidecar leads through SidecarEdges and MediaEdge to each
 * child MediaNode.
 */
package instagram;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The post itself: a video URL, its picture sizes, and the children of a multi-item post.
 */
public class ShortcodeMedia {

    @SerializedName("is_video")
    public boolean isVideo;

    @SerializedName("video_url")
    public String videoUrl;

    @SerializedName("display_resources")
    public List<DisplayResource> variants;

    @SerializedName("edge_sidecar_to_children")
    public SidecarEdges sidecar;

    public SidecarEdges getSidecar() {
        return sidecar;
    }

    /**
     * Tests the URL, not the isVideo flag, so a post flagged as video but lacking video_url
     * reports false.
     */
    public boolean hasVideoUrl() {
        return videoUrl != null;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public List<DisplayResource> getVariants() {
        return variants;
    }
}
