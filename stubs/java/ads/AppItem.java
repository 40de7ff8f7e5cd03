// Stand-in for the ad SDK (a plain stand-in, no ads): one promoted app of the config's lists.
package ads;

public class AppItem {
    public String id;
    public String name;
    public String packageName;
    public String logoUrl;
    public String status;
    public String rating;
    public String size;
    public boolean installed;

    public AppItem(String id, String name, String packageName, String logoUrl, String status, String rating, String size, boolean installed) {
        this.id = id;
        this.name = name;
        this.packageName = packageName;
        this.logoUrl = logoUrl;
        this.status = status;
        this.rating = rating;
        this.size = size;
        this.installed = installed;
    }
}
