package downloaders;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.RemoteViews;

import com.app.main.R;
import com.notify.builder.NotificationBuilder;

import customobjects.IssueObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import reader.ReadMagazine;
import utils.Utils;

/**
 * Background service for downloading
 * single issues, queueing them
 * and dispatching status info on
 * their progress
 *
 */
public class DownloadService extends Service {

	/**
	 * Not assigned by any code here; start and stop are tracked through downloaderThread and
	 * coverDownloader, not this flag.
	 */
	public boolean running = false;
	
	/**
	 * Holds all queued items
	 */
	ArrayList queue = new ArrayList();

	/**
	 * Holds all pending download requests
	 */
	ArrayList requests = new ArrayList();

	/**
	 * Not assigned or read in this class.
	 */
	ServiceListener listener;
	
	// handler passed along with cover download requests
	Handler replyHandler;

	// handler notified after a download has completed
	Handler updateHandler;

	// downloader threads
	IssueDownloadThread downloaderThread;
    CoverDownloadThread coverDownloader;

	/**
	 * One binder per service instance; every bound client gets the same object and reaches this
	 * service through it.
	 */
	private final IBinder binder = new DownloadServiceBinder(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

	@Override
    public void onCreate() {
        super.onCreate();
        // The same lookup runs in setClientHandler, so mNM is never null once onCreate has run.
        mNM = (NotificationManager)this.getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
		// Clears notifications left over from a previous run of the process.
		mNM.cancelAll();		
    }
 
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("LocalService", "Received start id " + startId + ": " + intent);

        // START_STICKY asks the system to restart the service after it is killed, possibly with a
        // null intent, which only gets logged here.
        return START_STICKY;
    }
    
	/**
	 * Notification mngr
	 */
	NotificationManager mNM;
	Notification downloadingNotification;
	Notification downloadedNotification;
	Handler clientHandler;
	public boolean reordering;
    
    /**
     * Returns current size of the queue
     */
    public final int getQueueSize(){
    	// Returns 0 when queue is null; isQueued and enqueue make no such check.
    	return queue!=null?queue.size():0;
    }
    
    /**
     * Sets the client update handler
     * and clears all notifications
     * @param h Client handler
     */
    public final void setClientHandler(Handler h){
    	this.clientHandler = h;
    	mNM = (NotificationManager)this.getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
		mNM.cancelAll();		
    }
    
    /**
     * Checks if specified item is currently enqueueed
     * @param s id of the issue
     */
    public final boolean isQueued(String s){
    	// Matches on issue guid only. A QueuedIssue whose issue has a null guid throws here.
    	for(QueuedIssue q:(ArrayList<QueuedIssue>)this.queue)
    		if(q.issue.guid.equals(s))
    			return true;
    	return false;
    }
    
    /**
     * Enqueues passed item
     * @param o issue to enqueue
     */
    public final void enqueue(IssueObject o){
    	// Dedupe uses QueuedIssue.equals, which compares issue guids as isQueued does.
    	QueuedIssue i = new QueuedIssue(this,o);
    	// don't enqueue if already queued...
    	if(!queue.contains(i)){
    		// enqueue item
	    	queue.add(i);
	    	// keeps the service alive while unbound; it stops itself once nothing is queued
	    	startService(new Intent(this, DownloadService.class));
	    	// if already downloading...
			if(downloaderThread !=null){
				// push the newly queued item to the very beginning
				int last = queue.size()-1;
				// The flag is set only while the list is rearranged, so other code can tell that
				// index 0 is changing. Example: queue [A, B] plus C becomes [C, A, B].
				reordering = true;
				QueuedIssue qi = (QueuedIssue)this.queue.get(last);
				queue.remove(last);
				queue.add(0, qi);
				reordering = false;
				// create new thread for the newly queued item
				downloaderThread = new IssueDownloadThread(this, (QueuedIssue)queue.get(0), new DownloadCompleteHandler(this), new QueueStatusHandler(this));
				downloaderThread.start();
			}
			// When the branch above has just started a thread, isAlive is true and this call does
			// nothing.
			this.startNextDownload();
    	}
    }
    
    /**
     * Starts next queued item in download
     */
    final void startNextDownload(){
    	// if no download thread running, start first item
    	if(downloaderThread==null||!downloaderThread.isAlive())
	    	if(queue.size()>0){
				// Only index 0 starts; the completion handler starts the next head afterwards.
				downloaderThread = new IssueDownloadThread(this, (QueuedIssue)queue.get(0), new DownloadCompleteHandler(this), new QueueStatusHandler(this));
				// One below normal priority, so downloads compete less with the UI thread.
				downloaderThread.setPriority(Thread.NORM_PRIORITY-1);
				downloaderThread.start();
	    	}
    }
    
    /**
     * Each call replaces replyHandler, so only the latest caller's handler is kept.
     */
    public final void queueCoverDownload(String mediaUrl, String issueName, String mediaTitle, Handler handler) {
    	this.replyHandler = handler;
        requests.add(new DownloadRequest(this, mediaUrl, issueName, mediaTitle));
        startService(new Intent(this, DownloadService.class));
		// A new thread starts only when none is alive; otherwise the request just waits in
		// requests.
		if(coverDownloader==null || !coverDownloader.isAlive()){
			// Takes requests.get(0), which may be an older pending request rather than the one
			// just added.
			coverDownloader = new CoverDownloadThread(this, (DownloadRequest)requests.get(0));
			coverDownloader.setPriority(Thread.NORM_PRIORITY-1);
			coverDownloader.start();
		}
    }

    /**
     * Checks if client handler for status update delegation is present
     * @return True if client handler is present, false otherwise
     */
    final boolean hasClientHandler() {
    	return this.clientHandler!=null;
    }

    /**
     * Returns the client update handler
     * @return Handler client update handler
     */
    public final Handler getClientHandler() {
    	return this.clientHandler;
    }

    /**
     * Updates the progress of the downloading notification,
     * or cancels it while a client handler is present
     */
    static void updateProgressNotification(DownloadService service, int progress){
    	if(service.hasClientHandler()){
    		// Notification id 0 is the downloading notification; it is removed while a client
    		// shows the progress itself.
    		service.mNM.cancel(0);
    	} else {
    		try{
    			if(service.downloadingNotification!=null){
    				// The bar max is 100, so progress is read as a percentage: 42 gives a bar at
    				// 42 and the text "42%".
    				service.downloadingNotification.contentView.setProgressBar(R.id.progressBar, 100, progress, false);
    				service.downloadingNotification.contentView.setTextViewText(R.id.progressText, progress + "%");
    				service.mNM.notify(0, service.downloadingNotification);
    			}
    		}
    		catch(Exception e){e.printStackTrace();}
    	}
    }

    /**
     * Shows the notification for a finished download
     */
    static void showDownloadedNotification(DownloadService service, IssueObject issue){
    	if(!service.hasClientHandler()){
    		Intent intent = new Intent(service, ReadMagazine.class);
    		intent.putExtra("magazine", issue.title);
    		intent.putExtra("issueobject", issue);
    		intent.putExtra("magcoverurl", issue.coverUrl);
    		// Request code 1 keeps this PendingIntent apart from the downloading one (code 0).
    		// FLAG_CANCEL_CURRENT swaps in the extras of the latest issue.
    		PendingIntent pendingIntent = PendingIntent.getActivity(service, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    		NotificationManager nm = (NotificationManager)service.getSystemService(NOTIFICATION_SERVICE);
    		NotificationBuilder builder = new NotificationBuilder(service);
    		String title = service.getString(R.string.app_name) + " | " + issue.title;
    		builder.setContentIntent(pendingIntent).setSmallIcon(android.R.drawable.stat_sys_download_done).setTicker(title).setOnlyAlertOnce(true).setAutoCancel(true).setContentTitle(title).setContentText("Issue downloaded");
    		// sets up the image loader's caches before the cover is fetched
    		new ImageLoader(service, 2, false);
    		// May go to the network on a disk cache miss, which blocks the calling thread.
    		Bitmap cover = ImageLoader.getBitmap(issue.coverUrl);
    		if(cover!=null)
    			builder.setLargeIcon(cover);
    		service.downloadedNotification = builder.build();
    		// Id 1 keeps the finished notification separate from the progress one (id 0).
    		nm.notify(1, service.downloadedNotification);
    	}
    }

    /**
     * Shows the notification for a running download
     */
    static void showDownloadingNotification(DownloadService service, IssueObject issue, int progress){
    	try{
    		if(!service.hasClientHandler()){
    			Intent intent = new Intent(service, ReadMagazine.class);
    			intent.putExtra("magazine", issue.title);
    			intent.putExtra("issueobject", issue);
    			intent.putExtra("magcoverurl", issue.coverUrl);
    			PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    			NotificationManager nm = (NotificationManager)service.getSystemService(NOTIFICATION_SERVICE);
    			String title = service.getString(R.string.app_name) + " | " + issue.title;
    			NotificationBuilder builder = new NotificationBuilder(service);
    			// The builder is only set up when supported; the other branch sets the flags
    			// directly on a Notification.
    			if(Utils.supportsNotificationBuilder())
    				builder.setContentIntent(pendingIntent).setSmallIcon(android.R.drawable.stat_sys_download_done).setTicker(title).setOngoing(true).setOnlyAlertOnce(true).setAutoCancel(true);
    			// sets up the image loader's caches before the cover is fetched
    			new ImageLoader(service, 4, false);
    			Bitmap cover = ImageLoader.getBitmap(issue.coverUrl);
    			RemoteViews views = new RemoteViews(service.getPackageName(), R.layout.download_notification);
    			views.setTextViewText(R.id.notificationTitle, title);
    			views.setProgressBar(R.id.progressBar, 100, progress, false);
    			views.setTextViewText(R.id.progressText, progress + "%");
    			if(cover!=null)
    				views.setImageViewBitmap(R.id.notificationImage, cover);
    			if(!Utils.supportsNotificationBuilder()){
    				service.downloadingNotification = new Notification(android.R.drawable.stat_sys_download, title, System.currentTimeMillis());
    				service.downloadingNotification.flags |= Notification.FLAG_ONGOING_EVENT;
    				service.downloadingNotification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
    				service.downloadingNotification.contentView = views;
    				service.downloadingNotification.contentIntent = pendingIntent;
    			} else {
    				builder.setContent(views);
    				service.downloadingNotification = builder.buildCustom();
    			}
    			// Reuses id 0, so this replaces any earlier downloading notification.
    			nm.notify(0, service.downloadingNotification);
    		}
    	}
    	catch(Exception e){e.printStackTrace();}
    }

    /**
     * Writes a jpg thumbnail next to a downloaded video
     */
    static void createVideoThumbnail(DownloadService service, String issueDir, String video){
    	String path = service.getExternalCacheDir() + "/" + issueDir + "/video/" + Utils.getFileName(video);
    	// A null result means the video could not be read, and then nothing is written.
    	Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
    	if(thumbnail!=null){
    		// The jpg sits next to the video, named after it with ".jpg" added.
    		File file = new File(path + ".jpg");
    		try(FileOutputStream out = new FileOutputStream(file)){
    			// Quality 100 is the highest JPEG setting.
    			thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, out);
    		}
    		catch(IOException e){e.printStackTrace();}
    	}
    }

    /**
     * Starts a thread for the first pending cover download request
     */
    static void startCoverDownload(DownloadService service){
    	// Throws IndexOutOfBoundsException if requests is empty; callers must check first.
    	service.coverDownloader = new CoverDownloadThread(service, (DownloadRequest)service.requests.get(0));
    	service.coverDownloader.setPriority(Thread.NORM_PRIORITY-1);
    	service.coverDownloader.start();
    }

    /**
     * Starts a download thread for the first queued item
     */
    static void startNextQueuedDownload(DownloadService service){
    	// Clears the reorder flag before the next head starts.
    	service.reordering = false;
    	// Throws if queue is empty; DownloadCompleteHandler checks the size first.
    	service.downloaderThread = new IssueDownloadThread(service, (QueuedIssue)service.queue.get(0), new DownloadCompleteHandler(service), new QueueStatusHandler(service));
    	service.downloaderThread.setPriority(Thread.NORM_PRIORITY-1);
    	service.downloaderThread.start();
    }
}
