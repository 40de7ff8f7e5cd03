// Stand-in for the push-notification SDK (a plain stand-in): holds its config; init does nothing.
package push;

import android.content.Context;

public class PushSdk {
    public static PushConfig config = new PushConfig(null, null);

    public enum DisplayType { Notification }

    public interface NotificationHandler {
    }

    public static class PushConfig {
        public Context context;
        public Object extra;
        public NotificationHandler handler;
        public DisplayType displayType;
        public boolean enabled;

        public PushConfig(Context context, Object extra) {
            this.context = context;
            this.extra = extra;
        }
    }

    public static void init(Context context, String projectNumber, String applicationId, NotificationHandler handler, Object extra) {
    }
}
