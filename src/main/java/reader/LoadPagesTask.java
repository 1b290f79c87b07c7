/*
 * Fills the reader's shared contents list with the issue's articles on a background thread and
 * builds a PageListAdapter from it. It tries stored articles first; only when none are stored does
 * it run a server fetch through the reader's tracker, followed by a second store read. The result
 * flag is true when articles were found. onPostExecute then sets the adapter on contentList and
 * shows the gallery menu item, or hides that item on failure.
 */
package reader;

import android.os.AsyncTask;

import api.ServerApi;
import issues.ContentsEditor;

import java.util.ArrayList;

// Page loading task
// Fetches the contents from the server when none are stored
final class LoadPagesTask extends AsyncTask {
	final ReadMagazine magazine;
	private PageListAdapter adapter;

	private LoadPagesTask(ReadMagazine readMagazine) {
		this.magazine = readMagazine;
	}

	LoadPagesTask(ReadMagazine readMagazine, byte garbage) {
		this(readMagazine);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		boolean ret = true;
		this.magazine.contents = new ArrayList();
		ContentsEditor pe = new ContentsEditor(ReadMagazine.appContext);
		pe.open();
		this.magazine.contents = pe
				.getArticles(ReadMagazine.issue.guid);

		if (this.magazine.contents.size() > 0) {
			pe.close();
			this.adapter = new PageListAdapter(
					this.magazine, this.magazine.contents);
		} else {
			ServerApi api = new ServerApi(
					this.magazine.tracker);
			api.fetchContents(this.magazine.getApplicationContext(),
					ReadMagazine.issue.guid);
			this.magazine.tracker.complete();
			this.magazine.tracker.cleanup();

			// Lets see if it worked
			this.magazine.contents = new ArrayList();
			this.magazine.contents = pe.getArticles(ReadMagazine.issue.guid);
			pe.close();

			if (this.magazine.contents.size() > 0) {
				this.adapter = new PageListAdapter(this.magazine,
						this.magazine.contents);
			}

			if (this.magazine.contents.size() <= 0) {
				ret = false;
			}
		}

		return Boolean.valueOf(ret);
	}

	@Override
	protected final void onPostExecute(Object result) {
		boolean b = ((Boolean) result).booleanValue();
		super.onPostExecute(Boolean.valueOf(b));

		if (b) {
			this.magazine.contentList.setAdapter(this.adapter);
			// The menu item may still be null, in which case only the list is updated.
			if (this.magazine.galleryMenuItem != null)
				this.magazine.galleryMenuItem.setVisible(true);
		} else {
			if (this.magazine.galleryMenuItem != null)
				this.magazine.galleryMenuItem.setVisible(false);
		}
	}
}
