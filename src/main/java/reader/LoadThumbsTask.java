/*
 * Reads the issue's bookmarks into the reader's shared bookmarkList in the background, and builds
 * an IssueThumbAdapter when there is at least one.
 */
package reader;

import android.os.AsyncTask;

import app.issues.BookmarkEditor;

import java.util.ArrayList;

// Task for loading bookmarks data
final class LoadThumbsTask extends AsyncTask {
	final ReadMagazine magazine;
	private IssueThumbAdapter adapter;

	private LoadThumbsTask(ReadMagazine readMagazine) {
		this.magazine = readMagazine;
	}

	LoadThumbsTask(ReadMagazine readMagazine, byte garbage) {
		this(readMagazine);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		this.magazine.bookmarkList = new ArrayList();
		BookmarkEditor pe = new BookmarkEditor(
				ReadMagazine.appContext);
		pe.open();
		this.magazine.bookmarkList = pe
				.getBookmarks(ReadMagazine.issue.guid);
		pe.close();

		// A null list from the store is treated like an empty one.
		if (this.magazine.bookmarkList != null
				&& this.magazine.bookmarkList.size() > 0) {
			this.adapter = new IssueThumbAdapter(this.magazine,
					this.magazine.bookmarkList);
		}

		// The result is always true, so onPostExecute always sets the adapter; with no bookmarks,
		// that adapter is null.
		return Boolean.valueOf(true);
	}

	@Override
	protected final void onPostExecute(Object result) {
		boolean b = ((Boolean) result).booleanValue();
		super.onPostExecute(Boolean.valueOf(b));

		if (b) {
			this.magazine.bookmarkView.setAdapter(this.adapter);
		}
	}
}
