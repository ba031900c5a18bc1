package mic.app.gastosdiarios_clasico.google;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service, which is not rebuilt: events are only written to the log.
 */
public class SetAnalytics {

    private static final String TAG = "ANALYTICS";

    public SetAnalytics(Context context) {
        Log.i(TAG, "analytics stand-in for " + context.getClass().getSimpleName());
    }

    /**
     * Writes "screen: event" to the log under the tag ANALYTICS; nothing is sent anywhere.
     */
    public void setTracker(String event, String screen) {
        Log.i(TAG, screen + ": " + event);
    }
}
