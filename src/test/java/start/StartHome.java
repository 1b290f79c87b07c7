/*
 * Launches the home screen against the server named by the server system property and prints, for
 * each category, every visible text on screen. It waits for the first category title to load, then
 * taps next until the title stops changing. It asserts nothing.
 */
package start;

import android.app.Application;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import newui.NewHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app: launches newui.NewHome in Robolectric against the store stand-in named by
 * -Dserver (default http://localhost:8080/) and prints what the home screen shows, one category
 * at a time. Run with: mvn -B -q test -Dtest=StartHome
 */
@RunWith(RobolectricTestRunner.class)
public class StartHome {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The preference is written before the activity is built so the home screen reads this
		// address.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("server_url", System.getProperty("server", "http://localhost:8080/")).commit();
		NewHome home = Robolectric.buildActivity(NewHome.class).setup().get();
		TextView category = (TextView) home.findViewById(com.app.main.R.id.cat_title_text);
		// Waits at most 100 × 50 ms = 5 s for a title. Each round idles the main looper so posted
		// results land. An empty title after that is not a failure.
		for (int i = 0; i < 100 && category.getText().length() == 0; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		String last = null;
		// Stops once tapping next leaves the title as it was.
		while (!category.getText().toString().equals(last)) {
			last = category.getText().toString();
			StringBuilder shown = new StringBuilder();
			print(home.getWindow().getDecorView(), shown);
			System.out.println(shown);
			home.findViewById(com.app.main.R.id.cat_next).performClick();
			ShadowLooper.idleMainLooper();
		}
	}

	/**
	 * Walks the view tree depth first, skipping hidden views with their whole subtree, and joins
	 * non-empty texts with " | ".
	 */
	private static void print(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(out.length() == 0 ? "" : " | ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
