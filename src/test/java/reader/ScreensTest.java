/*
 * Drives the video player, the issue gallery and both text reader screens in Robolectric against
 * the store server that the TestStore rule starts for the test. The single test first checks where
 * the video player gets its video from. It then downloads the issue through the bound download
 * service and pages through a gallery. Finally it picks an article in each text reader. start
 * builds a screen with the given extras through its whole lifecycle, and pick taps a list row and
 * checks the result the finished screen returns.
 */
package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import analytics.AnalyticsTracker;
import api.ServerApi;
import com.app.main.R;
import customobjects.IssueObject;

import java.io.File;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testutil.DownloadAndReader;
import testutil.StoreIssues;
import testutil.TestStore;
import textReaderUi.TextReaderActivity;
import textReaderUi.TextReaderRoot;
import tr_models.ArticleObject;
import ui.VideoPlayer;

/**
 * Legacy graphics mode lets the shadow Canvas record what gets drawn as text, which the gallery
 * check reads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ScreensTest {
	/**
	 * Starts a fresh server before each test and writes its address to the server_url preference;
	 * stops it afterwards.
	 */
	@Rule
	public TestStore store = new TestStore();

	/**
	 * The extras are copied onto an explicit intent for the screen, and setup() runs create, start
	 * and resume, so views exist on return.
	 */
	static <T extends Activity> T start(Class<T> screen, Intent extras) {
		return Robolectric.buildActivity(screen, new Intent(TestStore.app(), screen).putExtras(extras)).setup().get();
	}

	/** Taps the list's row and checks the row's text and the result (RESULT_FIRST_USER, "page"). */
	static void pick(Activity screen, int row, String title, int page) {
		// The row is found as a child index, so it must be laid out on screen.
		ListView list = (ListView) screen.findViewById(R.id.contentlist);
		assertEquals(title, ((TextView) list.getChildAt(row)).getText().toString());
		list.performItemClick(list.getChildAt(row), row, 0);
		assertEquals(Activity.RESULT_FIRST_USER, shadowOf(screen).getResultCode());
		assertEquals(page, shadowOf(screen).getResultIntent().getIntExtra("page", 0));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void videoGalleryAndTextReaders() throws Exception {
		// The issue is read from the server's store list; an unknown guid fails with an
		// AssertionError.
		IssueObject issue = StoreIssues.issue("news-001");
		String url = issue.coverUrl + "/video/clip.mp4";
		Intent video = new Intent().putExtra("issuename", issue.title).putExtra("videourl", url);
		VideoPlayer player = start(VideoPlayer.class, video);
		// No local copy exists yet, so the player is expected to stream from the remote URL.
		assertEquals(url, shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
		// An empty file at the issue's cache path is enough for the next start to play the local
		// file instead.
		File local = new File(TestStore.app().getExternalCacheDir(), issue.title + "/video/clip.mp4");
		local.getParentFile().mkdirs();
		local.createNewFile();
		player = start(VideoPlayer.class, video);
		VideoView view = (VideoView) player.findViewById(R.id.video_view);
		assertEquals(Uri.fromFile(local).toString(), shadowOf(view).getVideoURIString());
		// Signalling prepared stands in for the player finishing loading, which must hide the
		// loading layout.
		shadowOf(view).getOnPreparedListener().onPrepared(null);
		assertEquals(View.GONE, player.findViewById(R.id.video_loading_layout).getVisibility());

		// Blocks until the download queue is empty, failing after 15 seconds.
		DownloadAndReader.download(TestStore.bindDownloadService(), issue);
		IssueGallery gallery = start(IssueGallery.class,
				new Intent().putExtra("issuename", issue.title).putExtra("galleryname", "photos"));
		CustomViewPager pager = (CustomViewPager) gallery.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		// Idling the main looper lets the pager lay out pages after the jump to item 2.
		shadowOf(Looper.getMainLooper()).idle();
		Canvas canvas = new Canvas();
		pager.getChildAt(0).draw(canvas);
		// The drawn child must name 0002.jpg, the file for item 2 of the three photos.
		assertTrue(shadowOf(canvas).getDescription().contains("gallery/photos/0002.jpg"));

		// Picking "Feature" must return page 3, its constructor's second number.
		ArrayList articles = new ArrayList();
		articles.add(new ArticleObject("Intro", 1, 1));
		articles.add(new ArticleObject("Feature", 3, 5));
		pick(start(TextReaderActivity.class, new Intent().putParcelableArrayListExtra("articlearray", articles)
				.putExtra("guid", issue.guid)), 1, "Feature", 3);
		// The contents are fetched first so TextReaderRoot finds the issue's articles, where row 2
		// is "Interview" at page 4.
		new ServerApi(AnalyticsTracker.getInstance(TestStore.app(), "a", "b")).fetchContents(TestStore.app(), issue.guid);
		pick(start(TextReaderRoot.class, new Intent().putExtra("guid", issue.guid)), 2, "Interview", 4);
	}
}
