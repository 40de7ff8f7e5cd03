/*
 * Reads the saved login from the private instagram_session preferences. getInstance builds a new
 * store on every call. Both getters return an empty string when nothing is saved.
 */
package instagram;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored Instagram login: user id and session id.
 */
public class SessionStore {
    public final SharedPreferences prefs;

    public SessionStore(Context context) {
        prefs = context.getSharedPreferences("instagram_session", Context.MODE_PRIVATE);
    }

    public static SessionStore getInstance(Context context) {
        return new SessionStore(context);
    }

    public String getUserId() {
        return prefs.getString("user_id", "");
    }

    public String getSessionId() {
        return prefs.getString("session_id", "");
    }
}
