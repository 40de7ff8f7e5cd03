/*
 * Gson-mapped payload nested under an ApiResponse's data key, holding four strings read from the
 * JSON keys named in each annotation.
 */
package app.download;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoData implements Serializable {

    @SerializedName("mainvideo")
    public String mainVideo;

    @SerializedName("videowithoutWaterMark")
    public String videoWithoutWatermark;

    @SerializedName("userdetail")
    public String userDetail;

    @SerializedName("thumbnail")
    public String thumbnail;

}
