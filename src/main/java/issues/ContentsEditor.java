package issues;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.issues.IssueDatabaseHelper;

import customobjects.ArticleItem;

import java.util.ArrayList;

/**
 * Reads an issue's contents (the articles table). Call open() first and close() when finished.
 */
public final class ContentsEditor {

	private SQLiteDatabase database;
	private IssueDatabaseHelper dbHelper;

	public ContentsEditor(Context con) {
		dbHelper = new IssueDatabaseHelper(con.getApplicationContext());
	}

	public ContentsEditor open() {
		database = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Returns the issue's articles as ArticleItem, by page; empty when there are none.
	 */
	public final ArrayList getArticles(final String guid) {
		final ArrayList articles = new ArrayList();
		final Cursor c = database.query("articles", null, "issueguid = ?",
				new String[] { guid }, null, null, "pagenumber");
		while (c.moveToNext()) {
			final ArticleItem item = new ArticleItem();
			item.pageNumber = c.getInt(c.getColumnIndex("pagenumber"));
			item.title = c.getString(c.getColumnIndex("title"));
			item.description = c.getString(c.getColumnIndex("description"));
			articles.add(item);
		}
		c.close();
		return articles;
	}
}
