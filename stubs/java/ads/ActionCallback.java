// Stand-in for the ad SDK (a plain stand-in, no ads): the callback an ad call runs when it is done.
package ads;

public interface ActionCallback {
    void onAction();
}
