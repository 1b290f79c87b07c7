package access;

import static org.junit.Assert.*;
import static testutil.T2Util.*;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import customobjects.IssueObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.TestStore;

@RunWith(RobolectricTestRunner.class)
public class IssueAccessCheckerTest {
	@Test
	public void progressCountsPagesWithBothFiles() throws Exception {
		HttpServer server = TestStore.start();
		IssueObject i = saved("news-001");
		server.stop(0);
		Context c = TestStore.app();
		assertEquals(0, IssueAccessChecker.getDownloadProgress(c, i.title, i.guid));
		pages(i, 0, 3);
		file(i, "low/0003.jpg").createNewFile();
		assertEquals(37, IssueAccessChecker.getDownloadProgress(c, i.title, i.guid));
		assertTrue(IssueAccessChecker.isPageAvailable(c, i.title, 3));
		assertFalse(IssueAccessChecker.isPageAvailable(c, i.title, 4));
		assertFalse(IssueAccessChecker.isPageAvailable(c, i.title, -1));
		assertFalse(IssueAccessChecker.isPageAvailable(null, i.title, 0));
		pages(i, 3, 8);
		assertEquals(100, IssueAccessChecker.getDownloadProgress(c, i.title, i.guid));
		new java.io.File(c.getExternalCacheDir(), "Unknown").mkdirs();
		assertEquals(0, IssueAccessChecker.getDownloadProgress(c, "Unknown", "none"));
	}
}
