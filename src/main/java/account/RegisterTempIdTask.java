package account;

import analytics.AnalyticsTracker;

import android.content.Context;
import android.os.AsyncTask;

import api.ServerApi;

/**
 * Registers a temporary android id with the server, then logs in with it. The context must be a
 * NewHome (LoginTask refreshes it).
 */
final class RegisterTempIdTask extends AsyncTask {
    Context context;
    AnalyticsTracker tracker;
    String androidId;
    boolean temporary;

    RegisterTempIdTask(Context context, AnalyticsTracker tracker, String androidId, boolean temporary) {
        this.context = context;
        this.tracker = tracker;
        this.androidId = androidId;
        this.temporary = temporary;
    }

    protected final Object doInBackground(Object[] params) {
        // Runs off the UI thread. The result is true only for an answer with "ok": true.
        Boolean registered = new ServerApi(tracker).registerTempId(context, androidId);

        tracker.start();
        tracker.stop();
        return registered;
    }

    protected final void onPostExecute(Object result) {
        if (((Boolean) result).booleanValue()) {
            // A failed registration stops here. On success, login runs on the UI thread with the
            // negation of temporary.
            new LoginTask(context, androidId, !temporary).execute();
        }
    }
}
