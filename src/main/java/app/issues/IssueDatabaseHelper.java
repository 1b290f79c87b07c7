/*
 * Schema for the shared SQLite file. SQLiteOpenHelper calls onCreate only when the file does not
 * yet exist, and it creates all four tables at version 1.
 */
package app.issues;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's one database file, "magazine.db", with its four tables: issues, bookmarks,
 * hotspots (page links) and articles (contents).
 */
public class IssueDatabaseHelper extends SQLiteOpenHelper {

	public IssueDatabaseHelper(Context context) {
		// With version 1 and an empty onUpgrade, an edited schema reaches only installs that
		// create the file fresh.
		super(context, "magazine.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// issueguid is UNIQUE, so the table holds at most one row per issue.
		db.execSQL("CREATE TABLE issues (_id INTEGER PRIMARY KEY AUTOINCREMENT, issueguid TEXT UNIQUE, "
				+ "title TEXT, synopsis TEXT, pages INTEGER, previewpages INTEGER, issueno INTEGER, "
				+ "coverurl TEXT, purchased INTEGER, price INTEGER, sku TEXT, categoryorder INTEGER, "
				+ "catname TEXT)");
		// UNIQUE(issueguid, page) makes a second bookmark on the same page fail, and insert then
		// returns -1.
		db.execSQL("CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "issueguid TEXT NOT NULL, issuename TEXT, page INTEGER NOT NULL, title TEXT, "
				+ "issueinfo TEXT, UNIQUE(issueguid, page))");
		// ServerApi.store inserts reply keys as column names, so these names must match the
		// server's link data.
		db.execSQL("CREATE TABLE hotspots (_id INTEGER PRIMARY KEY AUTOINCREMENT, issueguid TEXT, "
				+ "page INTEGER, linkleft REAL, linktop REAL, linkright REAL, linkbottom REAL, "
				+ "linktype INTEGER, red INTEGER, green INTEGER, blue INTEGER, pagejump INTEGER, "
				+ "linkurl TEXT, videourl TEXT, videotext TEXT, galleryname TEXT, galleryid TEXT, "
				+ "email TEXT, phone TEXT)");
		db.execSQL("CREATE TABLE articles (_id INTEGER PRIMARY KEY AUTOINCREMENT, issueguid TEXT, "
				+ "title TEXT, description TEXT, pagenumber INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
