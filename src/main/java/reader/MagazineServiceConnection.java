/*
 * Attaches the reader to the download service when it binds. It stores the service, gives it a
 * PageHandler for progress messages, and shows the progress bar if the open issue is already
 * queued. On disconnect, the stored service reference is cleared.
 */
package reader;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;

import downloaders.DownloadServiceBinder;

// Page download service connection - setup and teardowm
final class MagazineServiceConnection implements ServiceConnection {
	final ReadMagazine magazine;

	MagazineServiceConnection(ReadMagazine readMagazine) {
		this.magazine = readMagazine;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		this.magazine.downloadService = ((DownloadServiceBinder) service).getService();
		this.magazine.downloadService.setClientHandler(new PageHandler(
				this.magazine, (byte) 0));

		if (this.magazine.downloadService.isQueued(ReadMagazine.issue.guid)) {
			this.magazine.progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		this.magazine.downloadService = null;
	}
}
