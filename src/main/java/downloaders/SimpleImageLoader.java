package downloaders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
public final class SimpleImageLoader {

	/**
	 * Unlike ImageLoader, this pool is created once at class load and not replaced per instance.
	 */
	static BitmapPool memoryCache = new BitmapPool();
	private static DiskImageCache diskCache;
	private static BitmapFactory.Options decodeOptions;
	private static boolean lowResOnly;
	final static int defaultPlaceholder = R.drawable.default_cover;
	static int sampleSize;


	/**
	 * Constructs new image loader, always decoding with a sample size of 2
	 * @param c Context to pull disk cache data from
	 * @param scaleFactor unused
	 * @param loadLowRes unused
	 */
	public SimpleImageLoader(Context c, int scaleFactor, boolean loadLowRes){
		// The diskCache is static, so fetchBitmap needs one instance to exist first, or it throws
		// NullPointerException.
		diskCache = new DiskImageCache(c);

		decodeOptions = new BitmapFactory.Options();
		// Fixed at 2, so each side is halved whatever scaleFactor says.
		sampleSize = 2;
		decodeOptions.inSampleSize = sampleSize;
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
    	decodeOptions.inInputShareable = true;
    	decodeOptions.inDither = false;
    	// Always true, so the "low/0000.jpg" branch in fetchBitmap never runs.
    	lowResOnly = true;
	}

	/**
	 * Loads image from disk, network, etc
	 * @param url
	 * @param v imageview to set image on
	 * @param isLowRes unused
	 */
	public static void loadImage(String url, ImageView v, boolean isLowRes){
		try{
			// isLowRes is dropped; the task always gets false.
			new SimpleImageLoadTask(v, url, false).execute();
		}
		catch(Exception e){e.printStackTrace();}
	}
	
	/**
	 * Fetches bitmap from network or local disk cache
	 */
	static Bitmap fetchBitmap(String url){
		
		Bitmap bmp = null;
		File cacheFile = diskCache.getFile(url);
		// Falls back to the network when the cache file is missing or cannot be decoded.
		if(cacheFile!=null){
			bmp=decodeFile(cacheFile);
			if(bmp!=null)
				return bmp;
		}
		try {
			URL imageUrl;
			if(lowResOnly || url.endsWith(".jpg"))
				imageUrl = new URL(url);
			else
				imageUrl = new URL(url + "/low/0000.jpg");
			HttpURLConnection conn= (HttpURLConnection)imageUrl.openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            try (InputStream lis = conn.getInputStream();
                    // A null cacheFile makes this throw; the catch turns that into a null result.
                    OutputStream os = new FileOutputStream(cacheFile)) {
                DownloadConfirmListener.copyStream(lis, os);
            }
			// Decoded from the file just written, so sample size 2 is applied.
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
	    	// Out of memory gives a null result after asking for a GC.
	    	System.gc();
	    }
	    return b;
	}
}
