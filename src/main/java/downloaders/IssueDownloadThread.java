package downloaders;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import analytics.AnalyticsTracker;

import api.ServerApi;

import app.dialogs.DeviceUtils;
import app.issues.MagazineDatabase;

import com.app.main.R;

import customobjects.IssueObject;
import customobjects.MediaIssue;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads the links, pages and galleries of the queue's head issue
 */
public final class IssueDownloadThread extends Thread {

	final DownloadService service;
	final QueuedIssue item;
	final Handler complete;
	final Handler status;

	IssueDownloadThread(DownloadService service, QueuedIssue item, Handler complete, Handler status){
		this.service = service;
		this.item = item;
		this.complete = complete;
		this.status = status;
	}

	@Override
	public final void run() {
		IssueObject issue = item.issue;
		String dir = service.getExternalCacheDir() + "/" + issue.title;
		DownloadService.showDownloadingNotification(service, issue, 0);
		try{
			// the reader and the multimedia screen read the issue's links and media from the database
			new ServerApi(AnalyticsTracker.getInstance(service.getApplicationContext(), service.getString(R.string.app_name),
					service.getString(R.string.tracker_id))).fetchLinks(service, issue.guid);
			for(int i = 0; i < issue.pageCount; i++){
				// a newer enqueue took the head: stop without a message, the item resumes later
				if(!service.reordering && service.queue.get(0) != item)
					return;
				String name = DeviceUtils.pageFileName(i);
				fetch(issue.coverUrl + "/low/" + name, new File(dir + "/low/" + name));
				fetch(issue.coverUrl + "/high/" + name, new File(dir + "/high/" + name));
				Message m = status.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("page", i);
				m.setData(b);
				status.sendMessage(m);
				DownloadService.updateProgressNotification(service, (i + 1) * 100 / issue.pageCount);
			}
			MagazineDatabase db = new MagazineDatabase(service);
			db.open();
			ArrayList media = db.getMediaItems(issue.guid);
			db.close();
			for(MediaIssue m : (ArrayList<MediaIssue>) media)
				if(m.linkType == 3)
					try{
						// gallery images run from 0000 up to the first one the server lacks
						for(int n = 0; ; n++)
							fetch(issue.coverUrl + "/gallery/" + m.galleryName + "/" + DeviceUtils.pageFileName(n),
									new File(dir + "/gallery/" + m.galleryName + "/" + DeviceUtils.pageFileName(n)));
					}
					catch(FileNotFoundException e){}
			service.mNM.cancel(0);
			DownloadService.showDownloadedNotification(service, issue);
			new IssueSaveThread(service, issue).start();
		}
		catch(Exception e){e.printStackTrace();}
		// done or failed: DownloadCompleteHandler removes the item and starts the next one
		complete.sendMessage(complete.obtainMessage(0, item));
	}

	/**
	 * Downloads url into f unless f exists, through a .tmp file renamed when complete
	 */
	public static void fetch(String url, File f) throws IOException {
		if(f.exists())
			return;
		f.getParentFile().mkdirs();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		File tmp = new File(f.getPath() + ".tmp");
		try (InputStream is = conn.getInputStream(); OutputStream os = new FileOutputStream(tmp)) {
			DownloadConfirmListener.copyStream(is, os);
		}
		tmp.renameTo(f);
	}
}
