/*
 * Tests the free issue list and the library screen against the test server. A temporary login is
 * registered before each test. library binds the download service, adds free issues to the account
 * on the server, opens the library and waits for its first load. The tests cover listing,
 * refreshing, deleting and opening issues, and filters and view modes.
 */
package ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.TextView;

import api.ServerApi;
import com.actionbarsherlock.app.ActionBar;
import com.app.main.R;
import customobjects.IssueObject;
import downloaders.DownloadService;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import testutil.LoginsAndDialogs;
import testutil.TestStore;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	@Rule
	public TestStore store = new TestStore();
	/**
	 * Direct server calls add issues and read the library, independent of the screens.
	 */
	ServerApi api = new ServerApi(null);
	DownloadService service;

	@Before
	public void setUp() throws Exception {
		LoginsAndDialogs.tempLogin();
	}

	/**
	 * Reduces issues to guids so lists compare as one string.
	 */
	static ArrayList guids(ArrayList issues) {
		ArrayList guids = new ArrayList();
		for (Object o : issues)
			guids.add(((IssueObject) o).guid);
		return guids;
	}

	LibraryIssues library(String... guids) throws Exception {
		service = TestStore.bindDownloadService();
		for (String g : guids)
			assertTrue(api.addFreeIssue(TestStore.app(), g, true, ""));
		LibraryIssues lib = Robolectric.buildActivity(LibraryIssues.class).setup().get();
		// The adapter exists and refreshing is false only after the background load.
		TestStore.await(() -> lib.adapter != null && !lib.refreshing);
		return lib;
	}

	@Test
	public void freeIssues() throws Exception {
		FreeIssue free = Robolectric.buildActivity(FreeIssue.class).setup().get();
		TestStore.await(() -> free.issueList.getAdapter() != null);
		assertEquals("[news-001, sci-001, trv-001]", guids(free.issues).toString());
		TextView title = (TextView) free.issueList.getAdapter().getView(1, null, free.issueList).findViewById(R.id.issue_title);
		assertEquals("Science Now 1", title.getText().toString());
		free.issueList.performItemClick(null, 1, 0);
		TestStore.await(free::isFinishing);
		// Tapping row 1 must add sci-001 to the account's library and close the screen.
		assertEquals("[sci-001]", guids(api.getLibrary(TestStore.app())).toString());
	}

	@Test
	public void library() throws Exception {
		LibraryIssues lib = library("sci-001");
		assertEquals("[sci-001]", guids(lib.issues).toString());
		// A completed load leaves a nonzero value under this key.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(lib).getLong("lastupdate_2", 0) > 0);
		// The issue is added on the server, so only the refresh can bring the count to 2; the
		// spinner's animation must be cleared once refreshing ends.
		assertTrue(api.addFreeIssue(lib, "trv-001", true, ""));
		shadowOf(lib).clickMenuItem(R.id.menu_refresh);
		android.view.View spinner = lib.refreshItem.getActionView();
		TestStore.await(() -> lib.adapter.getCount() == 2 && !lib.refreshing);
		assertNull(spinner.getAnimation());
		// A second library screen has both issues right after setup, without refreshing.
		LibraryIssues again = Robolectric.buildActivity(LibraryIssues.class).setup().get();
		assertEquals(2, again.adapter.getCount());
		assertFalse(again.refreshing);
		// With two issues the other one sits at 1 - sci; for example, sci 0 puts Travel Light 1 at
		// 1.
		int sci = guids(lib.issues).indexOf("sci-001");
		File page = new File(lib.getExternalCacheDir(), "Travel Light 1/low/0000.jpg");
		page.getParentFile().mkdirs();
		page.createNewFile();
		lib.issuesGrid.setItemChecked(1 - sci, true);
		// Deleting the checked issue and confirming must remove its whole cache folder.
		new IssueMultiChoiceListener(lib).onActionItemClicked(lib.nativeActionMode, lib.nativeActionMode.getMenu().findItem(R.id.menu_delete));
		LoginsAndDialogs.clickOk();
		assertFalse(new File(lib.getExternalCacheDir(), "Travel Light 1").exists());
		// With storage mounted and no cached pages, tapping sci-001 and confirming must queue its
		// download and open the reader.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		lib.issuesGrid.performItemClick(lib.issuesGrid.getChildAt(sci), sci, sci);
		LoginsAndDialogs.clickOk();
		assertTrue(service.isQueued("sci-001"));
		Intent read = shadowOf(lib).getNextStartedActivity();
		assertEquals(reader.ReadMagazine.class.getName(), read.getComponent().getClassName());
		assertEquals("sci-001", ((IssueObject) read.getParcelableExtra("issueobject")).guid);
		// With no network and no service yet, tapping the other issue must start nothing.
		shadowOf((ConnectivityManager) lib.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		lib.downloadService = null; // as before the service connects
		lib.issuesGrid.performItemClick(lib.issuesGrid.getChildAt(1 - sci), 1 - sci, 1 - sci);
		assertNull(shadowOf(lib).getNextStartedActivity());
	}

	@Test
	public void filterAndViewModes() throws Exception {
		LibraryIssues lib = library("news-001", "sci-001", "trv-001");
		ActionBar bar = lib.getSupportActionBar();
		// Filter 0 shows all three issues, and filters 1 to 3 each show one issue whose filterName
		// matches the filter's text.
		assertEquals(4, lib.filters.size());
		for (int f = 1; f < 4; f++) {
			bar.setSelectedNavigationItem(f);
			TestStore.await(() -> lib.adapter.getCount() == 1);
			String name = lib.filters.get(f).toString();
			assertEquals(name, ((IssueObject) lib.adapter.getItem(0)).filterName);
			for (int mode = 1; mode >= 0; mode--) {
				// Mode 1 shows one column and mode 0 three, and switching keeps the current
				// filter.
				shadowOf(lib).clickMenuItem(mode == 1 ? R.id.menu_view_mode_1 : R.id.menu_view_mode_0);
				ShadowLooper.idleMainLooper();
				assertEquals(mode, lib.adapter.mode);
				assertEquals(mode == 1 ? 1 : 3, lib.issuesGrid.getNumColumns());
				assertEquals(name, ((IssueObject) lib.adapter.getItem(0)).filterName);
				assertEquals(1, lib.adapter.getCount());
			}
		}
		bar.setSelectedNavigationItem(0);
		TestStore.await(() -> lib.adapter.getCount() == 3);
	}
}
