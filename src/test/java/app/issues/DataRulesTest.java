package app.issues;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;

import api.ServerApi;
import com.sun.net.httpserver.HttpServer;
import customobjects.*;
import issues.ContentsEditor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.T4Util;
import testutil.TestStore;

@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {
	HttpServer server;
	String files;

	@Before
	public void setUp() throws Exception {
		server = TestStore.start();
		files = "http://localhost:" + server.getAddress().getPort() + "/files/";
		T4Util.saveStoreIssues();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void bookmarksAddRefuseDuplicateListAndRemove() {
		BookmarkEditor e = new BookmarkEditor(TestStore.app()).open();
		assertTrue(e.addBookmark("news-002", 4) > 0);
		assertTrue(e.addBookmark("news-001", "World Weekly 1", 1, "Page 2", "Issue") > 0);
		assertTrue(e.addBookmark("news-002", 0) > 0);
		assertTrue(e.addBookmark("news-002", 4) <= 0);
		ArrayList<PageItem> pages = e.getBookmarks("news-002");
		assertEquals(2, pages.size());
		assertEquals(0, pages.get(0).page);
		assertEquals(4, pages.get(1).page);
		assertEquals("news-002", pages.get(1).issueGuid);
		assertEquals("World Weekly 2", pages.get(1).issueName);
		assertEquals("Page 5", pages.get(1).title);
		ArrayList<BookmarkItem> issues = e.getBookmarkedIssues();
		assertEquals(2, issues.size());
		assertEquals("news-002", issues.get(0).issueGuid);
		assertEquals("World Weekly 2", issues.get(0).title);
		assertEquals(files + "news-002", issues.get(0).imageUrl);
		assertEquals("news-001", issues.get(1).issueGuid);
		assertEquals(1, e.removeBookmark("news-002", 4));
		assertEquals(0, e.removeBookmark("news-002", 4));
		assertEquals(1, e.removeBookmark("news-002", 0));
		assertTrue(e.getBookmarks("news-002").isEmpty());
		assertEquals(1, e.getBookmarkedIssues().size());
		e.close();
	}

	@Test
	public void hotspotsMediaAndContentsFromTheStore() throws Exception {
		ServerApi api = new ServerApi(null);
		assertTrue(api.fetchLinks(TestStore.app(), "news-002"));
		assertTrue(api.fetchLinks(TestStore.app(), "sci-001"));
		ContentValues again = new ContentValues();
		again.put("issueguid", "news-002");
		again.put("page", 5);
		again.put("linktype", 3);
		again.put("galleryname", "photos");
		new IssueDatabaseHelper(TestStore.app()).getWritableDatabase().insert("hotspots", null, again);

		MagazineDatabase db = new MagazineDatabase(TestStore.app()).open();
		Cursor c = db.getHotspots("news-002");
		assertEquals(8, c.getCount());
		for (String column : new String[] { "page", "linkleft", "linktop", "linkright", "linkbottom", "linktype", "red",
				"green", "blue", "pagejump", "linkurl", "videourl", "videotext", "galleryname", "galleryid", "email", "phone" })
			assertTrue(column, c.getColumnIndex(column) >= 0);
		c.close();
		ArrayList<MediaIssue> media = db.getMediaItems("news-002");
		assertEquals(2, media.size());
		assertEquals(2, media.get(0).linkType);
		assertEquals(files + "news-002/video/clip.mp4", media.get(0).guid);
		assertEquals("Video: World Weekly 2", media.get(0).title);
		assertEquals(3, media.get(1).linkType);
		assertEquals("photos", media.get(1).guid);
		ArrayList<BookmarkItem> magazines = db.getMagazines();
		assertEquals(2, magazines.size());
		assertEquals("Science Now 1", magazines.get(0).title);
		assertEquals("news-002", magazines.get(1).issueGuid);
		db.close();

		ContentsEditor contents = new ContentsEditor(TestStore.app()).open();
		assertTrue(contents.getArticles("news-001").isEmpty());
		api.fetchContents(TestStore.app(), "news-001");
		ArrayList<ArticleItem> articles = contents.getArticles("news-001");
		assertEquals(5, articles.size());
		assertEquals("Cover story", articles.get(1).title);
		assertEquals(7, articles.get(4).pageNumber);
		contents.close();
	}

	@Test
	public void issuesSurviveDatabaseAndParcel() throws Exception {
		IssueDatabase db = new IssueDatabase(TestStore.app()).open();
		IssueObject read = null;
		for (Object o : db.getAllIssues())
			if (((IssueObject) o).guid.equals("news-002"))
				read = (IssueObject) o;
		IssueObject one = db.getIssue("sci-002");
		db.close();
		assertEquals("World Weekly 2", read.title);
		assertEquals("Issue", read.issueInfo);
		assertEquals("Cities, climate and a long interview", read.description);
		assertEquals(6, read.pageCount);
		assertEquals(2, read.previewPageCount);
		assertEquals(2, read.issueNumber);
		assertEquals(files + "news-002", read.coverUrl);
		assertEquals(199, read.price);
		assertEquals("sku.news-002", read.sku);
		assertEquals(1, read.filterId);
		assertEquals("News", read.filterName);
		assertEquals("Science Now 2", one.title);
		assertEquals(5, one.pageCount);
		assertEquals("Science", one.filterName);

		read.purchased = true;
		read.downloadState = 3;
		Parcel p = Parcel.obtain();
		read.writeToParcel(p, 0);
		p.setDataPosition(0);
		Object copy = IssueObject.CREATOR.createFromParcel(p);
		for (Field f : IssueObject.class.getFields())
			assertEquals(f.getName(), f.get(read), f.get(copy));
	}
}
