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
		// the finished item (m.obj) leaves the queue; if it was no longer the head, the head already runs
		boolean head = service.queue.indexOf(m.obj)==0;
		service.queue.remove(m.obj);
		// start next queued item
		if(head && service.queue.size()>0)
			DownloadService.startNextQueuedDownload(service);
		else if(service.queue.size()==0 && service.requests.isEmpty())
			service.stopSelf();
		// notify the update handler after a download has completed
		if(service.updateHandler!=null)
			service.updateHandler.sendEmptyMessage(0);
	}
}
