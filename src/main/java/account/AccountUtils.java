/*
 * Reads the Google accounts on the device and the credentials kept in default shared preferences,
 * and registers a temporary id by storing it with a _temp suffix before starting a background
 * registration task.
 */
package account;

import analytics.AnalyticsTracker;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.app.main.R;

public final class AccountUtils {
    public static Account[] getAccounts(Context context) {
        return AccountManager.get(context).getAccountsByType("com.google");
    }

    /**
     * Missing preferences come back as empty strings, not null.
     */
    public static Credentials loadCredentials(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        String username = preferences.getString("username", "");
        String password = preferences.getString("password", "");
        String androidId = preferences.getString("prefsandroidid", "");

        Credentials credentials = new Credentials();

        credentials.username = username;
        credentials.password = password;
        credentials.androidId = androidId;

        // temporary is set only from the username, for example "abc_temp"; the stored id is not
        // checked.
        if (credentials.username.endsWith("_temp")) {
            credentials.temporary = true;
        }
        return credentials;
    }

    public static void registerTempId(Context context, String androidId, boolean temporary) {
        // The suffix is added before both the stored preference and the task, so each sees
        // "id_temp".
        androidId += "_temp";

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putString("prefsandroidid", androidId);
        // commit writes synchronously, so the id is stored before the task starts.
        editor.commit();

        AnalyticsTracker tracker = AnalyticsTracker.create(context, context.getString(R.string.tracker_id), context
                .getString(R.string.tracker_key));

        new RegisterTempIdTask(context, tracker, androidId, temporary).execute();
    }

}
