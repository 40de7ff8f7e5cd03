/*
 * Wraps one child of a multi-item post; Gson puts the JSON node object into node.
 */
package instagram;

import com.google.gson.annotations.SerializedName;

public class MediaEdge {

    @SerializedName("node")
    public MediaNode node;

    public MediaNode getNode() {
        return node;
    }
}
