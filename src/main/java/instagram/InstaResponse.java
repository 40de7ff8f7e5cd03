/*
 * Gson fills graphql from the top-level key. Without it getGraphql returns null, so callers check
 * it before going deeper.
 */
package instagram;

import com.google.gson.annotations.SerializedName;

/**
 * The post JSON: {"graphql": {"shortcode_media": {...}}}.
 */
public class InstaResponse {

    @SerializedName("graphql")
    public Graphql graphql;

    public Graphql getGraphql() {
        return graphql;
    }
}
