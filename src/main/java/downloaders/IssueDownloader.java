package downloaders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Decodes downloaded issue images
 */
public final class IssueDownloader {

	public IssueDownloader(Context c){
	}

	/**
	 * Decodes f scaled down by sampleSize, in RGB_565 if lowQuality; null if missing or out of memory
	 */
	public final Bitmap decodeBitmap(File f, int sampleSize, boolean lowQuality){
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inSampleSize = sampleSize;
		if(lowQuality)
			o.inPreferredConfig = Bitmap.Config.RGB_565;
		try{
			return BitmapFactory.decodeFile(f.getPath(), o);
		}
		catch(OutOfMemoryError e){
			System.gc();
			return null;
		}
	}
}
