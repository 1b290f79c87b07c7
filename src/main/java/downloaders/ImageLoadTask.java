package downloaders;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * Loads one image through ImageLoader's caches and sets it on a view, unless the view was
 * given another URL meanwhile
 */
final class ImageLoadTask extends AsyncTask {

	private final ImageView v;
	private final String url;
	private final boolean placeholder;
	private final boolean useCrop;

	ImageLoadTask(ImageView v, String url, boolean placeholder, boolean cache, boolean useCrop){
		this.v = v;
		this.url = url;
		this.placeholder = placeholder;
		this.useCrop = useCrop;
	}

	@Override
	protected final void onPreExecute() {
		v.setTag(url);
		if(placeholder)
			v.setImageResource(ImageLoader.defaultPlaceholder);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		CacheKey k = new CacheKey(url, ImageLoader.sampleSize);
		Bitmap b = ImageLoader.getCachedBitmap(k);
		if(b == null){
			b = ImageLoader.fetchBitmap(url);
			if(b != null)
				ImageLoader.putBitmap(k, b);
		}
		return b;
	}

	@Override
	protected final void onPostExecute(Object b) {
		if(b != null && v.getTag() == url){
			if(useCrop)
				v.setScaleType(ImageView.ScaleType.CENTER_CROP);
			v.setImageBitmap((Bitmap) b);
		}
	}
}
