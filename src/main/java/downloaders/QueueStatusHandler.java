/*
 * Turns a download thread's status message into a client update: the queue head counts as the
 * issue being downloaded, and its title, the other queued titles and the message's page go to the
 * service's client handler.
 */
package downloaders;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * Handler to be executed by download thread when status has changed
 */
final class QueueStatusHandler extends Handler{

	final DownloadService service;

	QueueStatusHandler(DownloadService service){
		super();
		this.service = service;
	}

	@Override
	public final void handleMessage(Message m) {
		super.handleMessage(m);
		QueuedIssue i = null;
		String currentlyDownloading;
		try{
			// An empty queue makes get(0) throw, and the message is then dropped without an
			// update.
			i = (QueuedIssue) service.queue.get(0);
			currentlyDownloading = i.issue.title;
		}
		catch(IndexOutOfBoundsException e){return;}
		if(service.clientHandler!=null){
			Message msg = service.clientHandler.obtainMessage();
			ArrayList<String> queuedTitles = new ArrayList<String>();
			// Matching is by title, so a queued issue with the same title as the head is also left
			// out.
			for(QueuedIssue is:(ArrayList<QueuedIssue>)service.queue)
				if(!is.issue.title.equals(currentlyDownloading))
					queuedTitles.add(is.issue.title);
			Bundle b = new Bundle();
			int page = m.getData().getInt("page");
			b.putString("dowloadingtitle", currentlyDownloading);
			b.putStringArrayList("queuedissues", queuedTitles);
			b.putInt("page", page);
			msg.setData(b);
			service.clientHandler.sendMessage(msg);
		}
	}
}
