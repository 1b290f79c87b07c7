/*
 * Checks how IssueAccessChecker reads download state from an issue's folder in the external cache.
 * Progress counts only pages with both files, while a single page counts as available once its low
 * file exists.
 */
package access;

import static org.junit.Assert.*;
import static testutil.StoreIssues.*;

import android.content.Context;

import customobjects.IssueObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.TestStore;

@RunWith(RobolectricTestRunner.class)
public class IssueAccessCheckerTest {
	@Rule
	public TestStore store = new TestStore();

	@Test
	public void progressCountsPagesWithBothFiles() throws Exception {
		IssueObject i = saved("news-001");
		// The store is stopped, so these checks run on nothing but the files created here.
		store.stop();
		Context c = TestStore.app();
		assertEquals(0, IssueAccessChecker.getDownloadProgress(c, i.title, i.guid));
		pages(i, 0, 3);
		file(i, "low/0003.jpg").createNewFile();
		// Three complete pages of eight give 3 * 100 / 8 = 37 with integer division; page 3's lone
		// low file adds nothing.
		assertEquals(37, IssueAccessChecker.getDownloadProgress(c, i.title, i.guid));
		assertTrue(IssueAccessChecker.isPageAvailable(c, i.title, 3));
		assertFalse(IssueAccessChecker.isPageAvailable(c, i.title, 4));
		assertFalse(IssueAccessChecker.isPageAvailable(c, i.title, -1));
		pages(i, 3, 8);
		assertEquals(100, IssueAccessChecker.getDownloadProgress(c, i.title, i.guid));
		// An existing but empty folder for an unknown title reports 0.
		new java.io.File(c.getExternalCacheDir(), "Unknown").mkdirs();
		assertEquals(0, IssueAccessChecker.getDownloadProgress(c, "Unknown", "none"));
	}
}
