/*
 * Gson puts the edges array here; getEdges returns null when that array is absent.
 */
package instagram;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SidecarEdges {

    @SerializedName("edges")
    public List<MediaEdge> edges;

    public List<MediaEdge> getEdges() {
        return edges;
    }
}
