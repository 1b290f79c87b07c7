/*
 * Ties LibraryIssues to the download service: on connect it stores the service and registers a
 * DownloadHandler for status messages, and on disconnect it sets the reference back to null.
 */
package ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import downloaders.DownloadServiceBinder;

final class DownloadServiceConnection implements ServiceConnection {
	final LibraryIssues owner;

	DownloadServiceConnection(LibraryIssues owner) {
		this.owner = owner;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		owner.downloadService = ((DownloadServiceBinder) service).getService();
		owner.downloadService.setClientHandler(new DownloadHandler(owner));
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		owner.downloadService = null;
	}
}
