// Stand-in for the ad SDK's config exchange (a plain stand-in): the config request, a plain Volley
// StringRequest.
package adcore;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.personal.adsdk.ADS_SplashActivity;

public class ApiStringRequest extends StringRequest {
    public Context context;
    public ADS_SplashActivity activity;

    public ApiStringRequest(Context context, int method, String url, Response.Listener<String> listener,
                            Response.ErrorListener errorListener, ADS_SplashActivity activity) {
        super(method, url, listener, errorListener);
        this.context = context;
        this.activity = activity;
    }
}
