/*
 * Background task for one download list row. doInBackground computes the issue's progress from
 * disk and stores it in the adapter's progressMap under the row position. onPostExecute then runs
 * on the UI thread and hands that position and the row's views to the adapter to redraw.
 */
package adapters;

import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import access.IssueAccessChecker;

import customobjects.IssueObject;

/**
 * Refreshes one row's download progress in the background, then its views
 */
final class ProgressUpdateTask extends AsyncTask {

	/**
	 * Shared adapter that supplies the items, the context and the progressMap this task writes to.
	 */
	final DownloadListAdapter adapter;
	private final int position;
	private final TextView statusText;
	private final LinearLayout progressLayout;
	private final TextView percentText;
	private final ImageView issueImage;

	ProgressUpdateTask(final DownloadListAdapter adapter, final int position, final TextView statusText,
			final LinearLayout progressLayout, final TextView percentText, final ImageView issueImage) {
		this.adapter = adapter;
		this.position = position;
		this.statusText = statusText;
		this.progressLayout = progressLayout;
		this.percentText = percentText;
		this.issueImage = issueImage;
	}

	@Override
	protected Object doInBackground(final Object[] params) {
		// The list may have shrunk since the task was created; a stale position skips the disk
		// check, but onPostExecute still runs.
		if (position < adapter.items.size()) {
			final IssueObject item = (IssueObject) adapter.items.get(position);
			adapter.progressMap.put(position, IssueAccessChecker.getDownloadProgress(adapter.context, item.title, item.guid));
		}
		return null;
	}

	@Override
	protected void onPostExecute(final Object result) {
		// Receives the position, so the adapter can look up the value just stored in progressMap.
		adapter.applyProgressViews(position, statusText, progressLayout, percentText, issueImage);
	}
}
