package app.issues;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;

import com.app.main.R;

import customobjects.IssueObject;

import java.util.ArrayList;

/**
 * Callers must call open() before any query, since database stays null until then, and close()
 * when finished.
 */
public final class IssueDatabase {

	private SQLiteDatabase database;
	private IssueDatabaseHelper dbHelper;
	private Context context;

	/**
	 * Constructor.
	 * 
	 * @param con
	 *            Context
	 */
	public IssueDatabase(Context con) {
		this.context = con;
		// The helper takes the application context so it does not keep the caller's Context alive.
		// The caller's context is still kept for string lookups.
		dbHelper = new IssueDatabaseHelper(con.getApplicationContext());
	}

	/**
	 * Opens a database connection for writing.
	 * 
	 * @return this IssueDatabase
	 */
	public IssueDatabase open() {
		database = dbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Closes a database connection.
	 */
	public void close() {
		dbHelper.close();
	}

	/**
	 * Saves an issue to database.
	 * 
	 * @param title
	 *            Issue title
	 * @param guid
	 *            Issue id
	 * @param pages
	 *            Total page count
	 * @param previewPages
	 *            Preview page count
	 * @param synopsis
	 *            Issue synopsis
	 * @param coverUrl
	 *            Url to issue cover image
	 * @param issueNo
	 *            Issue number
	 * @param purchased
	 *            Issue purchased or not
	 * @param price
	 *            Issue price
	 * @param sku
	 *            Issue sku
	 * @param order
	 *            Category order
	 * @param category
	 *            Issue category name
	 */
	public final void saveIssue(final String title, final String guid,
			final int pages, final int previewPages, final String synopsis,
			final String coverUrl, final int issueNo, final boolean purchased,
			final int price, final String sku, final int order,
			final String category) {

		// SQLite has no boolean column type, so purchased is stored as 1 or 0.
		int bookPurchased = 0;
		if (purchased) {
			bookPurchased = 1;
		}

		final ContentValues values = new ContentValues();
		final String condition = "issueguid = ?";

		// Looks up an existing row with the same guid so its _id can be reused. Because replace()
		// deletes a conflicting row and inserts a new one, carrying the old _id over keeps the
		// issue's primary key stable across re-saves.
		final Cursor c = database.query("issues", null, condition,
				new String[] { guid }, null, null, null);
		// Only the first match is used. If no row has this guid, _id stays unset and the database
		// assigns a new one on insert.
		if (c.getCount() > 0) {
			c.moveToFirst();
			final int id = c.getInt(c.getColumnIndex("_id"));
			values.put("_id", id);
		}
		c.close();

		values.put("title", title);
		values.put("issueguid", guid);
		values.put("synopsis", synopsis);
		values.put("pages", pages);
		values.put("previewpages", previewPages);
		values.put("issueno", issueNo);
		values.put("coverurl", coverUrl);
		values.put("purchased", bookPurchased);
		values.put("price", price);
		values.put("sku", sku);
		values.put("categoryorder", order);
		values.put("catname", category);

		// Acts as insert-or-update. Whether a second row with the same guid can appear depends on
		// the table's constraints, so callers should not assume duplicates are rejected here.
		database.replace("issues", null, values);
	}

	/**
	 * Returns the issue with the given id from "issues" table.
	 * 
	 * @param guid
	 *            IssueId
	 * @return IssueObject
	 */
	public final IssueObject getIssue(final String guid) {

		final String condition = "issueguid = ?";

		final Cursor c = database.query("issues", null, condition,
				new String[] { guid }, null, null, null);

		// A guid that is not in the table closes the cursor and throws, as IssueAccessChecker
		// expects.
		if (!c.moveToFirst()) {
			c.close();
			throw new CursorIndexOutOfBoundsException(0, 0);
		}
		// Synopsis, preview pages and issue number are not read here and are passed as null and 0,
		// and purchased is always false, even though saveIssue stores all of them.
		final IssueObject issue = new IssueObject(
				c.getString(c.getColumnIndex("title")), guid,
				context.getString(R.string.issue_label), null,
				c.getInt(c.getColumnIndex("pages")), 0, 0,
				c.getString(c.getColumnIndex("coverurl")),
				c.getInt(c.getColumnIndex("price")),
				c.getString(c.getColumnIndex("sku")), false,
				c.getInt(c.getColumnIndex("categoryorder")),
				c.getString(c.getColumnIndex("catname")));
		c.close();

		return issue;
	}

	/**
	 * Returns all issues from "issues" table.
	 * 
	 * @return ArrayList<IssueObject>
	 */
	public final ArrayList getAllIssues() {

		final ArrayList issues = new ArrayList();

		// Sorted by issue number, newest first. An empty table gives an empty list.
		final Cursor c = database.query("issues", null, null, null, null, null,
				"issueno desc");
		final ArrayList allIssues = readIssues(c, issues);
		c.close();

		return allIssues;
	}

	/**
	 * Reads all issues from the cursor into the given list.
	 * 
	 * @param cursor
	 * @param issues
	 * @return ArrayList<IssueObject>
	 */
	private ArrayList readIssues(final Cursor cursor, final ArrayList issues) {

		// Reads every row into the caller's list and returns that same list, so the result also
		// holds anything already in it.
		final int count = cursor.getCount();
		for (int i = 0; i < count; i++) {
			cursor.moveToPosition(i);
			final String title = cursor.getString(cursor
					.getColumnIndex("title"));
			final String id = cursor.getString(cursor
					.getColumnIndex("issueguid"));
			final String synopsis = cursor.getString(cursor
					.getColumnIndex("synopsis"));
			final int pages = cursor.getInt(cursor.getColumnIndex("pages"));
			final int previewPages = cursor.getInt(cursor
					.getColumnIndex("previewpages"));
			final int issueNo = cursor.getInt(cursor.getColumnIndex("issueno"));
			final String coverUrl = cursor.getString(cursor
					.getColumnIndex("coverurl"));
			final int price = cursor.getInt(cursor.getColumnIndex("price"));
			final String sku = cursor.getString(cursor.getColumnIndex("sku"));
			final int order = cursor.getInt(cursor
					.getColumnIndex("categoryorder"));
			final String category = cursor.getString(cursor
					.getColumnIndex("catname"));

			final IssueObject issueItem = new IssueObject(title, id,
					context.getString(R.string.issue_label), synopsis, pages,
					previewPages, issueNo, coverUrl, price, sku, false, order,
					category);
			issues.add(issueItem);
		}

		return issues;
	}

}
