/*
 * Submits one issue to the server API on its own thread, using an analytics tracker built from the
 * service's app name and tracker id; the tracker is dispatched and then stopped after the
 * submission call returns.
 */
package downloaders;

import analytics.AnalyticsTracker;

import com.app.main.R;

import customobjects.IssueObject;

/**
 * Detached thread that passes an issue to the server API
 */
final class IssueSaveThread extends Thread{

	final DownloadService service;

	private IssueObject i;

	public IssueSaveThread(DownloadService service, IssueObject i){
		this.service = service;
		this.i = i;
	}

	@Override
	public final void run() {
		super.run();
		AnalyticsTracker at = AnalyticsTracker.getInstance(service.getApplicationContext(),
				service.getString(R.string.app_name), service.getString(R.string.tracker_id));
		new api.ServerApi(at).submitIssue(service.getApplicationContext(), i);
		at.dispatch();
		at.stop();
	}

}
