/*
 * Drives the NewHome screen against the test store: paging the issue list by category, opening an
 * issue, menu navigation, cross-promos and the temporary login. start waits for the list adapter
 * because issues load in the background. Started screens are read with the shadow's next-started
 * lookups, and each lookup consumes one intent, so every check follows the click that starts its
 * screen.
 */
package newui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AdapterView;

import account.AccountUtils;
import api.ServerApi;
import app.issues.IssueDatabase;
import app.dialogs.DeviceUtils;
import CustomClasses.CrossPromoView;
import com.app.main.R;
import customobjects.IssueObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import testutil.LoginsAndDialogs;
import testutil.StoreIssues;
import testutil.TestStore;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	@Rule
	public TestStore store = new TestStore();

	/**
	 * The issue list view on the home screen.
	 */
	static AdapterView list(NewHome home) {
		return (AdapterView) home.findViewById(R.id.cat_list);
	}

	/**
	 * The IssueObject at position i of the list's adapter.
	 */
	static IssueObject item(NewHome home, int i) {
		return (IssueObject) list(home).getAdapter().getItem(i);
	}

	static NewHome start() throws Exception {
		NewHome home = Robolectric.buildActivity(NewHome.class).setup().get();
		TestStore.await(() -> list(home).getAdapter() != null);
		return home;
	}

	/**
	 * Class name of the next activity the screen started; each call consumes that intent.
	 */
	static String started(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void home() throws Exception {
		NewHome home = start();
		ArrayList shown = new ArrayList();
		// Collects filterName:guid for three category groups, pressing next after each; the list
		// shows one category at a time.
		for (int g = 0; g < 3; g++, home.findViewById(R.id.cat_next).performClick()) {
			for (int i = 0; i < list(home).getAdapter().getCount(); i++)
				shown.add(item(home, i).filterName + ":" + item(home, i).guid);
		}
		assertEquals("[News:news-001, News:news-002, Science:sci-001, Science:sci-002, Travel:trv-001]", shown.toString());
		// After the third press the list shows the Travel group, so item 0 is trv-001, and at this
		// point a tap on it opens Preview.
		IssueObject issue = item(home, 0);
		list(home).performItemClick(null, 0, 0);
		Intent preview = shadowOf(home).getNextStartedActivity();
		assertEquals(ui.Preview.class.getName(), preview.getComponent().getClassName());
		assertEquals("trv-001", ((IssueObject) preview.getParcelableExtra("issueobject")).guid);
		// Saving the issue and creating both files for every page makes it count as downloaded, so
		// the next tap opens the reader.
		new IssueDatabase(home).open().saveIssue(issue.title, issue.guid, issue.pageCount, 0, "", issue.coverUrl, 1, true, 0, "", 3, "Travel");
		// Even p gives a low file and odd p a high one for page p / 2: p = 5 creates the high file
		// of page 2.
		for (int p = 0; p < issue.pageCount * 2; p++) {
			File f = new File(home.getExternalCacheDir(), issue.title + (p % 2 == 0 ? "/low/" : "/high/") + DeviceUtils.pageFileName(p / 2));
			f.getParentFile().mkdirs();
			f.createNewFile();
		}
		list(home).performItemClick(null, 0, 0);
		assertEquals(reader.ReadMagazine.class.getName(), started(home));
		// Each menu entry must start its own screen, matched by position across the two arrays.
		int[] items = { R.id.home_library, R.id.home_bookmarks, R.id.home_multimedia, R.id.home_free, R.id.home_about };
		Class[] screens = { ui.LibraryIssues.class, ui.BookmarksFragment.class, ui.MultiMediaFragment.class, ui.FreeIssue.class, About.class };
		for (int i = 0; i < items.length; i++) {
			assertTrue(shadowOf(home).clickMenuItem(items[i]));
			assertEquals(screens[i].getName(), started(home));
		}
		shadowOf(home).clickMenuItem(R.id.home_account);
		assertEquals(ui.AccountMain.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// setIssues replaces the shown list outright.
		home.issuesView.setIssues(new ArrayList(Arrays.asList(StoreIssues.issue("news-001"))));
		assertEquals("news-001", item(home, 0).guid);
	}

	@Test
	public void promosShownOnce() throws Exception {
		NewHome home = start();
		ViewGroup promos = (ViewGroup) home.findViewById(R.id.cp_holder);
		// The first load adds three promos; the second load's task runs inline and the looper is
		// idled, so it finishes before the count is checked again, and the count must still be 3.
		TestStore.await(() -> promos.getChildCount() == 3);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		((CrossPromoView) home.findViewById(R.id.home_promos)).load(home, "home");
		ShadowLooper.idleMainLooper();
		assertEquals(3, promos.getChildCount());
	}

	@Test
	public void tempIdLoginAndRefresh() throws Exception {
		NewHome home = start();
		// On first start the device id ends in "_temp" and is also used as username and password.
		String id = LoginsAndDialogs.pref("prefsandroidid");
		assertTrue(id.endsWith("_temp"));
		assertEquals(id, LoginsAndDialogs.pref("username"));
		assertEquals(id, LoginsAndDialogs.pref("password"));
		assertTrue(AccountUtils.loadCredentials(home).temporary);
		assertNotNull(new ServerApi(null).getLibrary(home));
		// nanoTime keeps the address unique across runs.
		String email = "h" + System.nanoTime() + "@example.com";
		ServerApi api = new ServerApi(null);
		assertTrue(api.createAccount(home, "A", "B", email, "pw", true, false));
		api.cacheCredentials(home, email, "pw");
		assertTrue(api.addFreeIssue(home, "news-001", true, ""));
		shadowOf(home).clickMenuItem(R.id.home_account);
		// The account screen returning RESULT_FIRST_USER with keyrefresh makes home reload, after
		// which the free issue shows as purchased.
		shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_FIRST_USER,
				new Intent().putExtra("keyrefresh", true));
		TestStore.await(() -> item(home, 0).purchased);
		// A new home screen keeps the same device id and still sees the purchase.
		NewHome again = start();
		assertEquals(id, LoginsAndDialogs.pref("prefsandroidid"));
		assertTrue(item(again, 0).purchased);
	}
}
