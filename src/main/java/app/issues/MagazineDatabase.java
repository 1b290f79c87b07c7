package app.issues;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import customobjects.BookmarkItem;
import customobjects.MediaIssue;

import java.util.ArrayList;

/**
 * Reads an issue's page links (hotspots) and the media among them. Call open() first and close()
 * when finished.
 */
public final class MagazineDatabase {

	private SQLiteDatabase database;
	private IssueDatabaseHelper dbHelper;

	public MagazineDatabase(Context con) {
		// The application context keeps the helper from holding on to an activity.
		dbHelper = new IssueDatabaseHelper(con.getApplicationContext());
	}

	public MagazineDatabase open() {
		database = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Returns every column of the issue's hotspot rows. The caller closes the cursor.
	 */
	public final Cursor getHotspots(final String guid) {
		// The cursor is usable only until close() is called.
		return database.query("hotspots", null, "issueguid = ?", new String[] { guid }, null,
				null, null);
	}

	/**
	 * Returns the issue's videos (one a URL, guid = the URL, title = its text) and galleries (one a
	 * gallery name, guid = the name) as MediaIssue, by page.
	 */
	public final ArrayList getMediaItems(final String guid) {
		final ArrayList items = new ArrayList();
		final Cursor c = database.query("hotspots", null,
				"issueguid = ? AND linktype IN (2, 3)", new String[] { guid },
				"linktype, videourl, galleryname", null, "page");
		while (c.moveToNext()) {
			final MediaIssue item = new MediaIssue(c.getInt(c.getColumnIndex("page")),
					c.getFloat(c.getColumnIndex("linkleft")), c.getFloat(c.getColumnIndex("linktop")),
					c.getFloat(c.getColumnIndex("linkright")),
					c.getFloat(c.getColumnIndex("linkbottom")));
			if (c.getInt(c.getColumnIndex("linktype")) == 2) {
				item.setVideoLink(c.getString(c.getColumnIndex("videourl")),
						c.getString(c.getColumnIndex("videotext")));
				item.guid = item.url;
			} else {
				item.setGalleryLink(c.getString(c.getColumnIndex("galleryname")),
						c.getString(c.getColumnIndex("galleryid")));
				item.guid = item.galleryName;
			}
			items.add(item);
		}
		c.close();
		return items;
	}

	/**
	 * Returns the issues that have videos or galleries as BookmarkItem, oldest first.
	 */
	public final ArrayList getMagazines() {
		final ArrayList items = new ArrayList();
		// Only issues with at least one video or gallery link are returned. Links without an
		// issues row are left out. Order is by issue number, then insertion.
		final Cursor c = database.query("issues", null,
				"issueguid IN (SELECT issueguid FROM hotspots WHERE linktype IN (2, 3))", null,
				null, null, "issueno, _id");
		while (c.moveToNext()) {
			final BookmarkItem item = new BookmarkItem();
			item.issueGuid = c.getString(c.getColumnIndex("issueguid"));
			item.issueName = c.getString(c.getColumnIndex("title"));
			item.title = item.issueName;
			item.imageUrl = c.getString(c.getColumnIndex("coverurl"));
			items.add(item);
		}
		c.close();
		return items;
	}
}
