package downloaders;

import android.os.Bundle;
import android.os.Message;

import java.io.File;

import utils.Utils;

/**
 * Downloads a requested video and its thumbnail, replies to the requesting handler and starts the
 * next request
 */
final class CoverDownloadThread extends Thread {

	final DownloadService service;
	final DownloadRequest r;

	CoverDownloadThread(DownloadService service, DownloadRequest r){
		this.service = service;
		this.r = r;
	}

	@Override
	public final void run() {
		String error = null;
		try{
			IssueDownloadThread.fetch(r.mediaUrl, new File(service.getExternalCacheDir() + "/" + r.issueName + "/video/"
					+ Utils.getFileName(r.mediaUrl)));
			DownloadService.createVideoThumbnail(service, r.issueName, r.mediaUrl);
		}
		catch(Exception e){
			e.printStackTrace();
			error = e.toString();
		}
		service.requests.remove(r);
		if(service.replyHandler != null){
			Message m = service.replyHandler.obtainMessage(error == null ? 0 : 1);
			Bundle b = new Bundle();
			b.putString("guid", r.mediaUrl);
			b.putString("error", error);
			m.setData(b);
			service.replyHandler.sendMessage(m);
		}
		if(!service.requests.isEmpty())
			DownloadService.startCoverDownload(service);
		else if(service.queue.isEmpty())
			service.stopSelf();
	}
}
