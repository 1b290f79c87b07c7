package app.issues;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import customobjects.BookmarkItem;
import customobjects.PageItem;

import java.util.ArrayList;

/**
 * Adds, removes and lists bookmarked pages. Call open() and close() around the calls, or begin() and
 * commit() to run several of them in one transaction.
 */
public final class BookmarkEditor {

	private SQLiteDatabase database;
	private IssueDatabaseHelper dbHelper;

	public BookmarkEditor(Context con) {
		// The application context keeps the helper from holding on to an activity.
		dbHelper = new IssueDatabaseHelper(con.getApplicationContext());
	}

	public BookmarkEditor open() {
		database = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		dbHelper.close();
	}

	public void begin() {
		open();
		// Pair every begin() with commit(). setTransactionSuccessful outside a transaction throws
		// IllegalStateException.
		database.beginTransaction();
	}

	public void commit() {
		database.setTransactionSuccessful();
		database.endTransaction();
		close();
	}

	/**
	 * Returns the new row id, or -1 when the page is already bookmarked.
	 */
	public final long addBookmark(final String guid, final String issueName, final int page,
			final String title, final String info) {
		final ContentValues values = new ContentValues();
		values.put("issueguid", guid);
		values.put("issuename", issueName);
		values.put("page", page);
		values.put("title", title);
		values.put("issueinfo", info);
		// insert catches the UNIQUE(issueguid, page) conflict instead of throwing, and any other
		// insert failure also gives -1.
		return database.insert("bookmarks", null, values);
	}

	/**
	 * Same as above, with the issue name taken from the issues table.
	 */
	public final long addBookmark(final String guid, final int page) {
		String issueName = null;
		final Cursor c = database.query("issues", new String[] { "title" }, "issueguid = ?",
				new String[] { guid }, null, null, null);
		// An unknown guid leaves the name null, and the bookmark is still added.
		if (c.moveToFirst()) {
			issueName = c.getString(0);
		}
		c.close();
		// page is 0-based and the title is 1-based, so page 0 is titled "Page 1".
		return addBookmark(guid, issueName, page, "Page " + (page + 1), null);
	}

	/**
	 * Returns the number of rows deleted.
	 */
	public final long removeBookmark(final String guid, final int page) {
		return database.delete("bookmarks", "issueguid = ? AND page = ?",
				new String[] { guid, String.valueOf(page) });
	}

	/**
	 * Returns the issue's bookmarks as PageItem, by page.
	 */
	public final ArrayList getBookmarks(final String guid) {
		final ArrayList pages = new ArrayList();
		final Cursor c = database.query("bookmarks", null, "issueguid = ?",
				new String[] { guid }, null, null, "page");
		while (c.moveToNext()) {
			final PageItem item = new PageItem();
			item.page = c.getInt(c.getColumnIndex("page"));
			item.issueGuid = guid;
			item.issueName = c.getString(c.getColumnIndex("issuename"));
			item.title = c.getString(c.getColumnIndex("title"));
			pages.add(item);
		}
		c.close();
		return pages;
	}

	/**
	 * Returns the issues that have bookmarks as BookmarkItem, oldest first.
	 */
	public final ArrayList getBookmarkedIssues() {
		final ArrayList issues = new ArrayList();
		// LEFT JOIN keeps bookmarks whose issue row is gone, with a null cover. GROUP BY gives one
		// row per issue, ordered by its first bookmark. issuename comes from one of the group's
		// rows.
		final Cursor c = database.rawQuery("SELECT b.issueguid, b.issuename, i.coverurl "
				+ "FROM bookmarks b LEFT JOIN issues i ON i.issueguid = b.issueguid "
				+ "GROUP BY b.issueguid ORDER BY MIN(b._id)", null);
		while (c.moveToNext()) {
			final BookmarkItem item = new BookmarkItem();
			item.issueGuid = c.getString(0);
			item.issueName = c.getString(1);
			item.title = item.issueName;
			item.imageUrl = c.getString(2);
			issues.add(item);
		}
		c.close();
		return issues;
	}
}
