/*
 * Checks the bookmark and media tables against the test store's issues. BookmarkEditor adds, lists
 * and removes page bookmarks, and MagazineDatabase lists media and magazines from link data that
 * ServerApi fetches. setUp saves every test issue first; the titles and cover URLs checked below
 * match those issues.
 */
package app.issues;

import static org.junit.Assert.*;

import android.content.ContentValues;

import api.ServerApi;
import customobjects.*;
import java.util.ArrayList;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.StoreIssues;
import testutil.TestStore;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
	@Rule
	public TestStore store = new TestStore();
	String files;

	@Before
	public void setUp() throws Exception {
		// Expected URLs use the local store's port, so they are built at run time.
		files = "http://localhost:" + store.port() + "/files/";
		StoreIssues.saveAll();
	}

	@Test
	public void bookmarksAddRefuseDuplicateListAndRemove() {
		BookmarkEditor e = new BookmarkEditor(TestStore.app()).open();
		// The short form takes only guid and page; the issue name and label come from the saved
		// issue, as the checks on page 4 show.
		assertTrue(e.addBookmark("news-002", 4) > 0);
		assertTrue(e.addBookmark("news-001", "World Weekly 1", 1, "Page 2", "Issue") > 0);
		assertTrue(e.addBookmark("news-002", 0) > 0);
		// A second bookmark for the same guid and page is refused with a non-positive result.
		assertTrue(e.addBookmark("news-002", 4) <= 0);
		ArrayList<PageItem> pages = e.getBookmarks("news-002");
		// Bookmarks come back sorted by page, and each label is the page number plus one: page 4
		// reads "Page 5".
		assertEquals(2, pages.size());
		assertEquals(0, pages.get(0).page);
		assertEquals(4, pages.get(1).page);
		assertEquals("news-002", pages.get(1).issueGuid);
		assertEquals("World Weekly 2", pages.get(1).issueName);
		assertEquals("Page 5", pages.get(1).title);
		// Each bookmarked issue appears once, with its title and its cover URL under the store's
		// files path.
		ArrayList<BookmarkItem> issues = e.getBookmarkedIssues();
		assertEquals(2, issues.size());
		assertEquals("news-002", issues.get(0).issueGuid);
		assertEquals("World Weekly 2", issues.get(0).title);
		assertEquals(files + "news-002", issues.get(0).imageUrl);
		assertEquals("news-001", issues.get(1).issueGuid);
		// removeBookmark returns the number of rows deleted, so repeating a removal gives 0.
		assertEquals(1, e.removeBookmark("news-002", 4));
		assertEquals(0, e.removeBookmark("news-002", 4));
		assertEquals(1, e.removeBookmark("news-002", 0));
		assertTrue(e.getBookmarks("news-002").isEmpty());
		assertEquals(1, e.getBookmarkedIssues().size());
		e.close();
	}

	@Test
	public void mediaOncePerVideoOrGalleryAndMagazinesWithMedia() throws Exception {
		ServerApi api = new ServerApi(null);
		assertTrue(api.fetchLinks(TestStore.app(), "news-002"));
		assertTrue(api.fetchLinks(TestStore.app(), "sci-001"));
		// A second gallery hotspot with the same name on another page checks that getMediaItems
		// lists each video or gallery only once.
		ContentValues again = new ContentValues();
		again.put("issueguid", "news-002");
		again.put("page", 5);
		again.put("linktype", 3);
		again.put("galleryname", "photos");
		new IssueDatabaseHelper(TestStore.app()).getWritableDatabase().insert("hotspots", null, again);

		MagazineDatabase db = new MagazineDatabase(TestStore.app()).open();
		ArrayList<MediaIssue> media = db.getMediaItems("news-002");
		// news-002 yields one video, whose guid is its full URL and whose title is prefixed
		// "Video: ", and one gallery keyed by its name.
		assertEquals(2, media.size());
		assertEquals(2, media.get(0).linkType);
		assertEquals(files + "news-002/video/clip.mp4", media.get(0).guid);
		assertEquals("Video: World Weekly 2", media.get(0).title);
		assertEquals(3, media.get(1).linkType);
		assertEquals("photos", media.get(1).guid);
		// Only the two issues whose links were fetched count as magazines with media.
		ArrayList<BookmarkItem> magazines = db.getMagazines();
		assertEquals(2, magazines.size());
		assertEquals("Science Now 1", magazines.get(0).title);
		assertEquals("news-002", magazines.get(1).issueGuid);
		db.close();
	}
}
