/*
 * Checks that a login the server refuses leaves the stored temporary id untouched in both the
 * username and the device id preferences.
 */
package account;

import static org.junit.Assert.*;

import android.os.AsyncTask;

import newui.NewHome;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.LoginsAndDialogs;
import testutil.TestStore;

@RunWith(RobolectricTestRunner.class)
public class LoginTaskTest {
	@Rule
	public TestStore store = new TestStore();

	@Test
	public void rejectedIdIsNotStored() throws Exception {
		NewHome home = Robolectric.buildActivity(NewHome.class).setup().get();
		// The home screen stores its temporary id in the background, so the test waits for it
		// before reading.
		TestStore.await(() -> LoginsAndDialogs.pref("username").length() > 0);
		String id = LoginsAndDialogs.pref("username");
		LoginTask task = new LoginTask(home, "unknown_temp", false);
		task.execute();
		TestStore.await(() -> task.getStatus() == AsyncTask.Status.FINISHED);
		// Joining both values lets one assertion show that neither preference changed.
		assertEquals(id + "/" + id, LoginsAndDialogs.pref("username") + "/" + LoginsAndDialogs.pref("prefsandroidid"));
	}
}
