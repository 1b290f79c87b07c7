package testutil;

import android.content.Intent;

import customobjects.IssueObject;

import downloaders.DownloadService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import reader.ReadMagazine;

/** An issue's download through the app's DownloadService, and the reader opened on the issue. */
public final class DownloadAndReader {
	/** Downloads the issue's pages, links and gallery through the app's DownloadService. */
	public static void download(DownloadService service, IssueObject issue) throws Exception {
		service.enqueue(issue);
		// Waits through TestStore.await, so a queue that is not empty after 15 seconds fails the
		// test.
		TestStore.await(() -> service.getQueueSize() == 0);
	}

	/**
	 * Returns the controller without running setup, so the caller picks the lifecycle steps.
	 */
	public static ActivityController<ReadMagazine> reader(IssueObject issue, int page) {
		Intent i = new Intent(TestStore.app(), ReadMagazine.class).putExtra("issueobject", issue);
		// Page 0 adds no "page" extra, and the reader falls back to its own start page.
		return Robolectric.buildActivity(ReadMagazine.class, page == 0 ? i : i.putExtra("page", page));
	}
}
