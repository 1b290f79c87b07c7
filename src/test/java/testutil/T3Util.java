package testutil;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import customobjects.IssueObject;

import downloaders.DownloadService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import reader.ReadMagazine;

/** news-001 (8 pages) of the stand-in, its download, and the reader opened on it. */
public final class T3Util {
	public static IssueObject issue(HttpServer server) {
		return new IssueObject("World Weekly 1", "news-001", "Issue 1", "", 8, 2, 1,
				"http://localhost:" + server.getAddress().getPort() + "/files/news-001", 0, "sku", true, 1, "News");
	}

	/** Downloads the issue's pages, links and gallery through the app's DownloadService. */
	public static void download(DownloadService service, IssueObject issue) throws Exception {
		service.enqueue(issue);
		TestStore.await(() -> service.getQueueSize() == 0);
	}

	public static ActivityController<ReadMagazine> reader(IssueObject issue, int page) {
		Intent i = new Intent(TestStore.app(), ReadMagazine.class).putExtra("issueobject", issue);
		return Robolectric.buildActivity(ReadMagazine.class, page == 0 ? i : i.putExtra("page", page));
	}
}
