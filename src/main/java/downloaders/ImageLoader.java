package downloaders;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.app.main.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A simple image cache class,
 * that asynchronously downloads images to 
 * cache and sets them on specified imageviews
 *
 *
 */
public final class ImageLoader {
	
	private static LruCache memoryCache;
	private static DiskImageCache diskCache;
	private static BitmapFactory.Options decodeOptions;
	private static boolean lowResOnly;
	final static int defaultPlaceholder = R.drawable.default_cover;
	static int sampleSize;
	
	
	/**
	 * Constructs new image loader
	 * @param c Context to pull memory and disk cache data from
	 * @param scaleFactor Image pixel scalefactor when decoding the image. scalefactor 2 results in pixel dimension being halved (i.e. 4x the scale) 
	 * @param loadLowRes if false, urls not ending in ".jpg" are loaded from their "low/0000.jpg" image
	 */
	public ImageLoader(Context c, int scaleFactor, boolean loadLowRes){
		int memClass = ((ActivityManager) c.getSystemService(
				Context.ACTIVITY_SERVICE)).getMemoryClass();

	    // Use 1/8th of the available memory for this memory cache.
	    int cacheSize = 1024 * 1024 * memClass / 8;
	    // Each construction replaces the static caches and options, so the last caller's settings
	    // apply to every static method.
	    memoryCache = new MemoryImageCache(this, cacheSize);
		diskCache = new DiskImageCache(c);
		
		decodeOptions = new BitmapFactory.Options();
		sampleSize = scaleFactor;
		decodeOptions.inSampleSize = scaleFactor;
		// RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha.
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
    	decodeOptions.inInputShareable = true;
    	decodeOptions.inDither = false;
    	lowResOnly = loadLowRes;
	}
	
	/**
	 * Loads image from disk, network, etc
	 * @param url 
	 * @param v imageview to set image on
	 * @param placeholder passed on to the load task
	 * @param cache unused
	 * @param useCrop passed on to the load task
	 */
	public static void loadImage(String url, ImageView v, boolean placeholder, boolean cache, boolean useCrop){
		try{
			// Always passes true in place of the cache argument.
			new ImageLoadTask(v, url, placeholder, true, useCrop).execute();				
		}
		catch(Exception e){e.printStackTrace();}
	}
	
	/**
	 * Loads image
	 */
	public final void loadImage(String url, ImageView v, boolean placeholder){
		loadImage(url, v, placeholder, true, true);
	}
	
	/**
	 * Loads image
	 */
	public final void loadImage(String url, ImageView v){
		loadImage(url, v, true, true, true);
	}
	
	/**
	 * Fetches bitmap from network or local disk cache
	 */
	static Bitmap fetchBitmap(String url){
		
		Bitmap bmp = null;
		// The disk cache file is also where network downloads are written, so a miss is filled for
		// next time.
		File cacheFile = diskCache.getFile(url);
		if(cacheFile!=null){
			// A missing or undecodable cache file falls through to the network.
			bmp=decodeFile(cacheFile);
			if(bmp!=null)
				return bmp;
		}
		try {
			URL imageUrl;
			// Non-.jpg URLs are treated as folders, and their low/0000.jpg image is loaded.
			if(lowResOnly || url.endsWith(".jpg"))
				imageUrl = new URL(url);
			else
				imageUrl = new URL(url + "/low/0000.jpg");
			HttpURLConnection conn= (HttpURLConnection)imageUrl.openConnection();
            // 30 s for connect and for read.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            try (InputStream lis = conn.getInputStream();
                    // A null cacheFile ends up in the catch below, so the result is null.
                    OutputStream os = new FileOutputStream(cacheFile)) {
                DownloadConfirmListener.copyStream(lis, os);
            }  
			// The bitmap is read back from the file just written, so decodeOptions also apply to
			// network images.
			bmp = decodeFile(cacheFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmp;
	}
	
	/**
	 * Attempts to decode file from local system cache
	 */
	private static Bitmap decodeFile(File f){
		Bitmap b = null;
	    try (FileInputStream in = new FileInputStream(f)) {
	        b = BitmapFactory.decodeStream(in, null, decodeOptions);
	    } catch (IOException e) {
	    } catch (OutOfMemoryError e){
	    	// On OutOfMemoryError it asks for a GC and returns null; the caller gets no image, not
	    	// a crash.
	    	System.gc();
	    }
	    return b;
	}
	
	/**
	 * Returns bitmap from disk cache or network
	 */
	public static Bitmap getBitmap(String s){
		return fetchBitmap(s);
	}	
	
	/**
	 * Puts bitmap in in-memory cache
	 */
	public static void putBitmap(CacheKey key, Bitmap b){
		// The first bitmap stored under a key is kept; later puts for that key are ignored.
		if(ImageLoader.getCachedBitmap(key)==null)
			memoryCache.put(key, b);
	}
	
	/**
	 * Attempts to get cached bitmap by key
	 */
	public static Bitmap getCachedBitmap(CacheKey k){
		return (Bitmap) memoryCache.get(k);
	}
	
	
}
