/*
 * Drives ReadMagazine and the screens around it over the eight-page issue news-001: reading while
 * it downloads, taps and drags, bookmarks, contents, page links and landscape spreads. Pages live
 * in the static ReadMagazine.viewPager, whose MagazineView children are found by pageNumber rather
 * than by child index. Input is sent to the current page as synthetic MotionEvents, and the main
 * looper is then idled so delayed handling runs. Most tests first download the issue through the
 * service bound in start, so all page images exist before the reader opens.
 */
package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.issues.BookmarkEditor;
import com.app.main.R;
import customobjects.IssueObject;
import customobjects.PageItem;
import downloaders.DownloadService;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import testutil.DownloadAndReader;
import testutil.StoreIssues;
import testutil.TestStore;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ReaderTest {
	@Rule
	public TestStore store = new TestStore();
	/**
	 * The issue under test, rebuilt for each test.
	 */
	IssueObject issue;
	/**
	 * Bound before each test; most tests download through it with DownloadAndReader.download, and
	 * one enqueues into it directly.
	 */
	DownloadService service;

	@Before
	public void start() throws Exception {
		issue = StoreIssues.issue("news-001");
		service = TestStore.bindDownloadService();
	}

	/**
	 * Draws the pager child showing the given page into a Robolectric canvas and returns its
	 * description, which names the drawn images; returns "" when no child shows that page.
	 */
	static String drawn(int page) {
		for (int i = 0; i < ReadMagazine.viewPager.getChildCount(); i++) {
			MagazineView v = (MagazineView) ReadMagazine.viewPager.getChildAt(i);
			if (v.pageNumber == page) {
				Canvas canvas = new Canvas();
				v.draw(canvas);
				return shadowOf(canvas).getDescription();
			}
		}
		return "";
	}

	/**
	 * The pager child whose pageNumber matches the pager's current item, or null if none does.
	 */
	static MagazineView current() {
		for (int i = 0; i < ReadMagazine.viewPager.getChildCount(); i++) {
			MagazineView v = (MagazineView) ReadMagazine.viewPager.getChildAt(i);
			if (v.pageNumber == ReadMagazine.viewPager.getCurrentItem()) {
				return v;
			}
		}
		return null;
	}

	static void tap(float x, float y, int taps) {
		// Taps are spaced 100 ms apart, each up 50 ms after its down, so two taps form a double
		// tap; the one-second idle afterwards lets delayed tap handling run.
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < taps; i++) {
			current().dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_DOWN, x, y, 0));
			current().dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i + 50, MotionEvent.ACTION_UP, x, y, 0));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
	}

	/** Drags across the current page at y 200, fast enough to fling. */
	static void drag(float from, float to) {
		long t = SystemClock.uptimeMillis();
		MagazineView v = current();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 200, 0));
		// Down, move and up within 40 ms give the speed a fling needs.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (from + to) / 2, 200, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, to, 200, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
	}

	/** Goes to the page and taps its link where it is drawn (upper part: Robolectric's canvas has no clip offset). */
	static void tapLink(ReadMagazine rm, int page) throws Exception {
		rm.setCurrentPage(page);
		TestStore.await(() -> current() != null && current().hotspotAreas.size() > 0);
		// Matrix values 0, 2, 4 and 5 are scale x, translate x, scale y and translate y, which map
		// page coordinates to the screen.
		float[] m = new float[9];
		current().matrix.getValues(m);
		Hotspot h = (Hotspot) current().hotspotAreas.get(0);
		// x is the hotspot's horizontal centre and y lies a quarter of the way down it: top 100
		// and bottom 200 give 125 before scaling.
		tap(m[2] + (h.left + h.right) / 2 * m[0], m[5] + (3 * h.top + h.bottom) / 4 * m[4], 1);
	}

	ReadMagazine open(int page) {
		return DownloadAndReader.reader(issue, page).setup().get();
	}

	/**
	 * Reads bookmarks through a fresh editor, so the check sees what is stored rather than what
	 * the reader shows.
	 */
	static ArrayList bookmarks(String guid) {
		BookmarkEditor editor = new BookmarkEditor(TestStore.app()).open();
		ArrayList list = editor.getBookmarks(guid);
		editor.close();
		return list;
	}

	/** Bookmarks the current page with the panel's button, checks what is stored, then jumps back to it from "from". */
	static void bookmark(ReadMagazine rm, int from, int stored, String label) throws Exception {
		shadowOf(rm).clickMenuItem(R.id.rmcp_bookmarks);
		assertEquals(View.VISIBLE, rm.bottomPanel.getVisibility());
		rm.findViewById(R.id.linktobook).performClick();
		TestStore.await(() -> rm.bookmarkView.getAdapter() != null);
		// Idling lets the list lay out its rows, which the item click below needs.
		shadowOf(Looper.getMainLooper()).idle();
		PageItem item = (PageItem) bookmarks("news-001").get(0);
		assertEquals(stored, item.page);
		assertEquals(label, item.title);
		// Jumping away to from and then tapping the first bookmark must return to the same pager
		// item and hide the panel.
		int at = ReadMagazine.viewPager.getCurrentItem();
		rm.setCurrentPage(from);
		rm.bookmarkView.performItemClick(rm.bookmarkView.getChildAt(0), 0, 0);
		assertEquals(at, ReadMagazine.viewPager.getCurrentItem());
		assertEquals(View.GONE, rm.bottomPanel.getVisibility());
	}

	static void removeBookmark(ReadMagazine rm) {
		// Long-pressing the first bookmark opens a dialog whose first item removes it.
		rm.bookmarkView.getChildAt(0).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		assertEquals(0, bookmarks("news-001").size());
	}

	@Test
	public void readsIssueWhileItDownloads() throws Exception {
		ActivityController<ReadMagazine> c = DownloadAndReader.reader(issue, 3).setup();
		ReadMagazine rm = c.get();
		// The reader opens on the requested page; with no files yet it draws the loading image.
		assertEquals(3, ReadMagazine.viewPager.getCurrentItem());
		assertTrue(drawn(3).contains("drawable/loading"));
		rm.setCurrentPage(4);
		rm.setCurrentPage(3); // the pager's children are no longer in page order
		// The download is enqueued while the reader is paused, so the resumed reader must be the
		// one that picks up the progress.
		c.pause();
		service.enqueue(issue);
		c.resume();
		// Steps the looper one task at a time, at most 100, so the progress bar is caught while
		// visible before the download ends.
		for (int i = 0; i < 100 && rm.progressBar.getVisibility() != View.VISIBLE; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertEquals(View.VISIBLE, rm.progressBar.getVisibility());
		TestStore.await(() -> rm.progressBar.getVisibility() == View.GONE);
		// After hiding, the bar keeps its last value, 87.
		assertEquals(87, rm.progressBar.getProgress());
		// The current page gets its high image while its neighbours show their low ones.
		TestStore.await(() -> drawn(3).contains("high/0003.jpg"));
		assertTrue(drawn(2).contains("low/0002.jpg"));
		assertTrue(drawn(4).contains("low/0004.jpg"));

		// A tap near the right edge turns forward, one near the left edge turns back, and one in
		// the middle toggles the controls.
		tap(318, 200, 1);
		assertEquals(4, ReadMagazine.viewPager.getCurrentItem());
		tap(2, 200, 1);
		assertEquals(3, ReadMagazine.viewPager.getCurrentItem());
		tap(160, 200, 1);
		assertEquals(View.VISIBLE, rm.controlsPanel.getVisibility());
		// The seek bar is zero-based while the title counts from 1: item 3 reads "Page 4".
		assertEquals(3, rm.seekBar.getProgress());
		assertEquals("Page 4", rm.titleView.getText().toString());
		// Passing the first cell back as convertView checks a recycled thumbnail cell, which must
		// have zero right padding.
		View cell = rm.pageAdapter.getView(1, rm.pageAdapter.getView(0, null, rm.pageGallery), rm.pageGallery);
		assertEquals(0, ((IssueGridHolder) cell.getTag()).thumbnail.getPaddingRight());
		tap(160, 200, 1);
		assertEquals(View.GONE, rm.controlsPanel.getVisibility());
		tap(160, 200, 2);
		// A double tap zooms the page to scale 3.
		assertEquals(3f, current().zoomScale, 0f);
		drag(160, 100);
		tap(160, 200, 2);
		// This drag, after the second double tap, must move the pager on to page 4.
		drag(250, 50);
		assertEquals(4, ReadMagazine.viewPager.getCurrentItem());
		// Measured at 320 by 400, content height plus both vertical offsets fills the 400, so the
		// page is centred vertically.
		current().measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		assertEquals(400f, current().contentHeight + 2 * current().offsetY, 0.01f);
	}

	@Test
	public void pausedBeforeConnectedAndReopened() throws Exception {
		// Paused before it has bound, the reader holds no service connection; resuming binds
		// exactly one.
		ActivityController<ReadMagazine> c = DownloadAndReader.reader(issue, 3).create().start().resume().pause();
		assertTrue(shadowOf(TestStore.app()).getBoundServiceConnections().isEmpty());
		c.resume();
		assertEquals(1, shadowOf(TestStore.app()).getBoundServiceConnections().size());
		// A new intent for page 5 starts a fresh reader with that page rather than reusing this
		// one.
		c.newIntent(DownloadAndReader.reader(issue, 5).getIntent());
		assertEquals(5, shadowOf(c.get()).getNextStartedActivity().getIntExtra("page", 0));
	}

	@Test
	public void contentsListGoesToArticlePage() throws Exception {
		Intent intent = new Intent(TestStore.app(), Contents.class).putExtra("issueobject", issue);
		Contents contents = Robolectric.buildActivity(Contents.class, intent).setup().get();
		TestStore.await(() -> contents.contentList.getAdapter() != null);
		// The contents list has five entries, and tapping row 2 returns RESULT_FIRST_USER with
		// page 4 to the caller.
		assertEquals(5, contents.contentList.getAdapter().getCount());
		contents.contentList.performItemClick(null, 2, 0);
		assertEquals(Activity.RESULT_FIRST_USER, shadowOf(contents).getResultCode());
		assertEquals(4, shadowOf(contents).getResultIntent().getIntExtra("page", 0));

		ReadMagazine rm = open(0);
		TestStore.await(() -> rm.contentList.getAdapter() != null);
		shadowOf(Looper.getMainLooper()).idle();
		// Once contents load, the gallery menu item is shown and opens the menu panel holding the
		// contents list.
		assertTrue(rm.galleryMenuItem.isVisible());
		shadowOf(rm).clickMenuItem(R.id.rmcp_gallery_button);
		assertEquals(View.VISIBLE, rm.menuPanel.getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Interview", ((TextView) rm.contentList.getChildAt(2).findViewById(R.id.au)).getText().toString());
		// Tapping row 2, "Interview", moves to pager item 3 and closes the panel.
		rm.contentList.performItemClick(rm.contentList.getChildAt(2), 2, 0);
		assertEquals(3, ReadMagazine.viewPager.getCurrentItem());
		assertEquals(View.GONE, rm.menuPanel.getVisibility());
	}

	@Test
	public void bookmarksInReader() throws Exception {
		DownloadAndReader.download(service, issue);
		ReadMagazine rm = open(2);
		// Bookmarking page 2 stores it labelled "Page 3".
		bookmark(rm, 6, 2, "Page 3");
		Intent intent = new Intent(TestStore.app(), ReaderBookmarks.class)
				.putExtra("issueguid", "news-001").putExtra("issuename", issue.title);
		ReaderBookmarks screen = Robolectric.buildActivity(ReaderBookmarks.class, intent).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.y);
		// ReaderBookmarks lists that one bookmark and, when it is tapped, returns page 3 with
		// RESULT_FIRST_USER.
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(list.getChildAt(0), 0, 0);
		ShadowActivity shadow = shadowOf(screen);
		assertEquals(Activity.RESULT_FIRST_USER, shadow.getResultCode());
		assertEquals(3, shadow.getResultIntent().getIntExtra("page", 0));
		removeBookmark(rm);
	}

	@Test
	public void pageLinks() throws Exception {
		DownloadAndReader.download(service, issue);
		ReadMagazine rm = open(0);
		ShadowActivity shadow = shadowOf(rm);
		// Pages 0 to 6 each carry one link of a different kind: a jump to page 7, a web address, a
		// video, a gallery, a phone number, an e-mail and audio.
		tapLink(rm, 0);
		assertEquals(7, ReadMagazine.viewPager.getCurrentItem());
		tapLink(rm, 1);
		assertEquals("https://www.example.com/news-001", shadow.getNextStartedActivity().getDataString());
		tapLink(rm, 2);
		Intent video = shadow.getNextStartedActivity();
		assertEquals("ui.VideoPlayer", video.getComponent().getClassName());
		assertEquals(issue.coverUrl + "/video/clip.mp4", video.getStringExtra("videourl"));
		assertEquals(issue.title, video.getStringExtra("issuename"));
		tapLink(rm, 3);
		Intent gallery = shadow.getNextStartedActivity();
		assertEquals("reader.IssueGallery", gallery.getComponent().getClassName());
		assertEquals("photos", gallery.getStringExtra("galleryname"));
		assertEquals(issue.title, gallery.getStringExtra("issuename"));
		tapLink(rm, 4);
		assertEquals("tel:+15550100", shadow.getNextStartedActivity().getDataString());
		tapLink(rm, 5);
		// The e-mail link starts a chooser, so the mail intent is taken from its EXTRA_INTENT.
		Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("editor@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// Registers a 600-second clip for the audio URL so the shadow media player can play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(issue.coverUrl + "/audio/track.mp3"),
				new ShadowMediaPlayer.MediaInfo(600000, 0));
		tapLink(rm, 6);
		TestStore.await(() -> rm.mediaPlayer != null && rm.mediaPlayer.isPlaying());
		// A second tap on the audio link pauses it and a third resumes it.
		tapLink(rm, 6);
		assertFalse(rm.mediaPlayer.isPlaying());
		tapLink(rm, 6);
		assertTrue(rm.mediaPlayer.isPlaying());
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeSpreads() throws Exception {
		DownloadAndReader.download(service, issue);
		ReadMagazine rm = open(0);
		// Eight pages fit in five spreads: page 0 alone, then pairs 1-2, 3-4 and 5-6, and page 7
		// alone, as the table maps.
		assertEquals(5, ReadMagazine.viewPager.getAdapter().getCount());
		int[] spreads = {0, 1, 1, 2, 2, 3, 3, 4};
		// Walking backwards from page 7 checks the spread of each page.
		for (int page = 7; page >= 0; page--) {
			rm.setCurrentPage(page);
			assertEquals(spreads[page], ReadMagazine.viewPager.getCurrentItem());
		}
		rm.setCurrentPage(4);
		shadowOf(Looper.getMainLooper()).idle();
		// Spread 2 draws the images of pages 3 and 4 together.
		assertTrue(drawn(2).contains("/0003.jpg") && drawn(2).contains("/0004.jpg"));
		rm.setCurrentPage(5);
		// At page 5 in landscape the bookmark stores page 6, labelled "Page 7".
		bookmark(rm, 0, 6, "Page 7");
		removeBookmark(rm);
	}

	@Test
	@Config(qualifiers = "land")
	public void lastPageRead() throws Exception {
		DownloadAndReader.download(service, issue);
		// Opening at page 5 and pausing records it as the last page read, so a later open at page
		// 0 shows spread 3.
		DownloadAndReader.reader(issue, 5).setup().pause();
		open(0);
		assertEquals(3, ReadMagazine.viewPager.getCurrentItem());
		RuntimeEnvironment.setQualifiers("port");
		ActivityController<ReadMagazine> c = DownloadAndReader.reader(issue, 0).setup();
		// In portrait the stored page 5 shows as pager item 5.
		assertEquals(5, ReadMagazine.viewPager.getCurrentItem());
		c.get().setCurrentPage(6);
		c.pause();
		RuntimeEnvironment.setQualifiers("land");
		c = DownloadAndReader.reader(issue, 0).setup();
		// Page 6, stored in portrait, lands in spread 3 in landscape.
		assertEquals(3, ReadMagazine.viewPager.getCurrentItem());
		c.get().setCurrentPage(0);
		c.pause();
		open(0);
		// Once page 0 is stored, opening at 0 shows spread 0.
		assertEquals(0, ReadMagazine.viewPager.getCurrentItem());
	}
}
