/*
 * Loads an issue's articles for the contents activity off the UI thread, then shows them or an
 * error. The background step reads stored articles first, and only when none exist does it fetch
 * from the server and read the store again. It returns true when either read yields articles.
 * onPostExecute then sets the prepared ContentsAdapter on the list, or otherwise shows the status
 * text and hides the view with id aB.
 */
package reader;

import android.os.AsyncTask;
import android.view.View;

import api.ServerApi;
import com.magazine.app.R;
import issues.ContentsEditor;

import java.util.ArrayList;

// Contents task
final class LoadContentsTask extends AsyncTask {
	final Contents contents;
	private ArrayList items;
	private ContentsAdapter adapter;

	private LoadContentsTask(Contents contentsActivity) {
		this.contents = contentsActivity;
	}

	LoadContentsTask(Contents contentsActivity, byte garbage) {
		this(contentsActivity);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		boolean ret = true;
		this.items = new ArrayList();
		ContentsEditor pe = new ContentsEditor(Contents.context);
		pe.open();
		this.items = pe.getArticles(this.contents.issue.guid);
		if (this.items.size() > 0) {
			pe.close();
			this.adapter = new ContentsAdapter(this.contents, this.items);
		} else {
			// API call here
			ServerApi api = new ServerApi(
					this.contents.tracker);
			// The store stays open across the fetch, and the re-read only sees articles that
			// fetchContents has stored before it returns.
			api.fetchContents(this.contents.getApplicationContext(), this.contents.issue.guid);
			this.contents.tracker.complete();
			this.contents.tracker.cleanup();

			this.items = new ArrayList();
			this.items = pe.getArticles(this.contents.issue.guid);
			pe.close();

			if (this.items.size() > 0) {
				this.adapter = new ContentsAdapter(this.contents,
						this.items);
			}

			if (this.items.size() <= 0) {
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
			// Show contents
			this.contents.contentList.setAdapter(adapter);
		} else {
			// Show error message
			this.contents.statusText
					.setVisibility(View.VISIBLE);
			this.contents
					.findViewById(R.id.aB)
					.setVisibility(View.GONE);
		}
	}

}
