/*
 * Tests the bookmarks screen, which lists the issues that have bookmarks and, for a chosen issue,
 * a grid of its bookmarked pages. Tapping a page opens the reader when the issue's page files are
 * cached, or else the library. Checking pages and using the action mode's remove item deletes them
 * from the bookmark database.
 */
package ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.issues.BookmarkEditor;
import com.app.main.R;
import customobjects.IssueObject;
import java.io.File;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import testutil.StoreIssues;
import testutil.TestStore;

@RunWith(RobolectricTestRunner.class)
public class BookmarksScreenTest {
	@Rule
	public TestStore store = new TestStore();

	@Test
	public void issuesThenPagesOpenReaderOrLibraryAndRemove() throws Exception {
		// Bookmarks are shown against saved library issues, so every store issue is saved first.
		StoreIssues.saveAll();
		BookmarkEditor editor = new BookmarkEditor(TestStore.app()).open();
		// news-002 gets pages 5, 2 and 0, and sci-001 gets page 0.
		editor.addBookmark("news-002", 5);
		editor.addBookmark("news-002", 2);
		editor.addBookmark("sci-001", 0);
		editor.addBookmark("news-002", 0);
		editor.close();
		// Six low and six high files, 0000 to 0005, mark World Weekly 2 as cached; sci-001 gets
		// none.
		File issue = new File(TestStore.app().getExternalCacheDir(), "World Weekly 2");
		for (String size : new String[] { "low", "high" }) {
			new File(issue, size).mkdirs();
			for (int i = 0; i < 6; i++)
				new File(issue, size + "/000" + i + ".jpg").createNewFile();
		}

		Activity bookmarks = Robolectric.buildActivity(BookmarksFragment.class).setup().get();
		ListView list = (ListView) bookmarks.findViewById(android.R.id.list);
		assertEquals("Science Now 1", title(list, 0, R.id.magazine_title));
		assertEquals("World Weekly 2", title(list, 1, R.id.magazine_title));

		list.performItemClick(null, 0, 0);
		GridView grid = pages(bookmarks);
		// Labels are the stored page plus one, so page 0 shows as "Page 1".
		assertEquals("Page 1", title(grid, 0, R.id.item_title));
		grid.performItemClick(null, 0, 0);
		// sci-001 has no cached files, so its page leads to the library.
		assertEquals(LibraryIssues.class.getName(), next(grid).getComponent().getClassName());

		list.performItemClick(null, 1, 0);
		grid = pages(bookmarks);
		// The three bookmarks list in order 0, 2, 5, so row 2 reads "Page 6" and opens the reader
		// at page 5.
		assertEquals(3, grid.getCount());
		assertEquals("Page 6", title(grid, 2, R.id.item_title));
		grid.performItemClick(null, 2, 2);
		Intent read = next(grid);
		assertEquals(reader.ReadMagazine.class.getName(), read.getComponent().getClassName());
		assertEquals("news-002", ((IssueObject) read.getParcelableExtra("issueobject")).guid);
		assertEquals(5, read.getIntExtra("page", -1));

		// Removing row 0 (page 0) leaves pages 2 and 5, so row 0 now reads "Page 3".
		grid.setItemChecked(0, true);
		assertTrue(BookmarksFragment.actionMode.getMenu().performIdentifierAction(R.id.remove_bookmark, 0));
		assertEquals(2, grid.getCount());
		assertEquals("Page 3", title(grid, 0, R.id.item_title));
		editor.open();
		assertEquals(2, editor.getBookmarks("news-002").size());
		editor.close();
	}

	/**
	 * A null convert view makes the adapter build a fresh row.
	 */
	static String title(android.widget.AbsListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/**
	 * Builds the pages screen from the intent the list screen started, then idles the looper so
	 * its grid fills.
	 */
	static GridView pages(Activity from) {
		Activity pages = Robolectric.buildActivity(BookmarksFragment.BookmarksPagesActivity.class,
				shadowOf(from).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper();
		return (GridView) pages.findViewById(R.id.pages_grid);
	}

	static Intent next(GridView grid) {
		return shadowOf((Activity) grid.getContext()).getNextStartedActivity();
	}
}
