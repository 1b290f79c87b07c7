package downloaders;

import android.os.Handler;
import android.os.Message;

/**
 * Handler to be executed when download is complete
 */
final class DownloadCompleteHandler extends Handler {

	final DownloadService service;

	DownloadCompleteHandler(DownloadService service){
		super();
		this.service = service;
	}

	@Override
	public final void handleMessage(Message m) {
		// Runs on the thread that created this handler, so queue changes happen on that thread.
		super.handleMessage(m);
		// start next queued item
		if(service.queue.size()>0)
			DownloadService.startNextQueuedDownload(service);
		// notify the update handler after a download has completed
		if(service.updateHandler!=null)
			service.updateHandler.sendEmptyMessage(0);
	}
}
