package downloaders;

import android.content.Context;

import java.io.File;

/**
 * Files of downloaded images, named by the hash of their URL, in the app cache
 */
final class DiskImageCache {

	private final File dir;

	DiskImageCache(Context c){
		dir = new File(c.getCacheDir(), "images");
		dir.mkdirs();
	}

	/**
	 * Returns the cache file for url (it may not exist yet), or null for a null url
	 */
	final File getFile(String url){
		return url == null ? null : new File(dir, Integer.toHexString(url.hashCode()) + ".jpg");
	}
}
