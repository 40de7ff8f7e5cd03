// Stand-in for the ad SDK's config exchange (a plain stand-in): the config server's base URL, on a
// made-up host that the site server (stubs/server) answers.
package adcore;

public class ServerConfig {
    public static final String BASE_URL = "http://config.adsdk.example/";

    public static String getBaseUrl(String path) {
        return BASE_URL + path;
    }
}
