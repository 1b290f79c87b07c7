/*
 * Runs DownloadService against the test store and checks the files, hotspots, client messages and
 * notifications it produces. Issues are enqueued, the service works through them and stops itself
 * once the queue is empty, and each test waits for that stop before checking. With a client
 * Handler set, progress arrives as Bundles; with no client attached, the second test finds a
 * finished notification instead.
 */
package downloaders;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.issues.MagazineDatabase;

import com.app.main.R;

import customobjects.IssueObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import reader.ReadMagazine;

import testutil.TestStore;
import static testutil.StoreIssues.*;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
	@Rule
	public TestStore store = new TestStore();

	@Test
	public void downloadsQueuedIssuesNewestFirstThenStops() throws Exception {
		IssueObject a = saved("news-001"), b = saved("trv-001");
		DownloadService service = TestStore.bindDownloadService();
		List<Bundle> got = new ArrayList<>();
		// The handler runs on the main looper and records every Bundle the service sends.
		service.setClientHandler(new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message m) {
				got.add(m.getData());
			}
		});
		service.enqueue(a);
		service.enqueue(b);
		// A new IssueObject whose guid is already queued is not added again, so the size stays 2.
		service.enqueue(issue("news-001"));
		assertEquals(2, service.getQueueSize());
		// The issue enqueued last sits at the head of the queue.
		assertEquals("trv-001", ((QueuedIssue) service.queue.get(0)).issue.guid);
		assertTrue(service.isQueued("news-001") && service.isQueued("trv-001") && !service.isQueued("sci-001"));

		TestStore.await(() -> shadowOf(service).isStoppedBySelf());
		for (IssueObject i : new IssueObject[] {a, b}) {
			for (int p = 0; p < i.pageCount; p++) {
				// Every page must have both its low and its high image, named by the page number
				// padded to four digits.
				assertTrue(file(i, "low/" + String.format("%04d.jpg", p)).exists() && file(i, "high/" + String.format("%04d.jpg", p)).exists());
			}
			assertTrue(file(i, "gallery/photos/0002.jpg").exists());
			MagazineDatabase db = new MagazineDatabase(service).open();
			Cursor c = db.getHotspots(i.guid);
			// Each issue gets seven hotspot rows.
			assertEquals(7, c.getCount());
			c.close();
			db.close();
		}
		assertEquals(0, service.getQueueSize());
		// The first issue is downloaded last, so the final message names it and its last page,
		// pageCount - 1.
		Bundle last = got.get(got.size() - 1);
		assertEquals(a.title, last.getString("dowloadingtitle"));
		assertEquals(a.pageCount - 1, last.getInt("page"));
		// While trv-001 downloads, its messages list the first issue's title as still queued.
		assertTrue(got.stream().anyMatch(d -> b.title.equals(d.getString("dowloadingtitle")) && d.getInt("page") == b.pageCount - 1
				&& d.getStringArrayList("queuedissues").equals(Arrays.asList(a.title))));
	}

	@Test
	public void notifiesWhenNoClientIsAttached() throws Exception {
		IssueObject i = saved("trv-001");
		DownloadService service = TestStore.bindDownloadService();
		service.enqueue(i);
		TestStore.await(() -> shadowOf(service).isStoppedBySelf());
		ShadowNotificationManager nm = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
		// Nothing remains under id 0; the finished notification sits under id 1, titled with the
		// app name and the issue title, and opens the reader on that issue.
		assertNull(nm.getNotification(0));
		Notification done = nm.getNotification(1);
		assertEquals(service.getString(R.string.app_name) + " | " + i.title, done.extras.getString(Notification.EXTRA_TITLE));
		Intent read = shadowOf(done.contentIntent).getSavedIntent();
		assertEquals(ReadMagazine.class.getName(), read.getComponent().getClassName());
		assertEquals(i.guid, ((IssueObject) read.getParcelableExtra("issueobject")).guid);
	}
}
