package downloaders;

import android.os.Binder;

/**
 * Hands bound clients the service instance
 */
public final class DownloadServiceBinder extends Binder {

	private final DownloadService service;

	DownloadServiceBinder(DownloadService service){
		this.service = service;
	}

	public final DownloadService getService(){
		return service;
	}
}
