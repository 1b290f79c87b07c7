/*
 * Checks an id with the server in the background and, when it is accepted, stores it and asks the
 * NewHome screen to refresh. With saveCredentials set, the stored username and password are cached
 * through the server API in the background; otherwise the id itself is saved as both username and
 * password on the main thread.
 */
package account;

import analytics.AnalyticsTracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import api.ServerApi;

import com.app.main.R;

import newui.NewHome;

final class LoginTask extends AsyncTask {
    Context context;
    String androidId;
    boolean saveCredentials;

    protected final Object doInBackground(Object[] params) {
        AnalyticsTracker tracker = AnalyticsTracker.create(context, context.getString(R.string.tracker_id), context
                .getString(R.string.tracker_key));
        ServerApi api = new ServerApi(tracker);
        Boolean accepted;

        accepted = api.checkAndroidId(androidId);

        // Caching happens only for accepted ids, reading the username and password already in
        // preferences, with empty strings when they are missing.
        if (saveCredentials && accepted.booleanValue()) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

            api.cacheCredentials(context, prefs.getString("username", ""), prefs.getString("password", ""));
        }

        tracker.start();
        tracker.stop();
        return accepted;
    }

    /**
     * Saves the id and refreshes only when the server accepted it. The context must be a NewHome,
     * or the cast throws and nothing is saved.
     */
    protected final void onPostExecute(Object result) {
        try {
            if (!((Boolean) result).booleanValue()) {
                return;
            }

            NewHome home = (NewHome) context;

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putString("prefsandroidid", androidId);

            // When credentials are not being saved, the id doubles as username and password, so
            // AccountUtils.loadCredentials will return it for both.
            if (!saveCredentials) {
                editor.putString("username", androidId);
                editor.putString("password", androidId);
            }

            // commit writes synchronously, so the values are stored before refresh is called.
            editor.commit();

            home.refresh(false, true);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LoginTask(Context context, String androidId, boolean saveCredentials) {
        this.context = context;
        this.androidId = androidId;
        this.saveCredentials = saveCredentials;
    }
}
