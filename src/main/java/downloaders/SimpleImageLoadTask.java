package downloaders;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * Loads one image through SimpleImageLoader's caches and sets it on a view, unless the view was
 * given another URL meanwhile
 */
final class SimpleImageLoadTask extends AsyncTask {

	private final ImageView v;
	private final String url;

	SimpleImageLoadTask(ImageView v, String url, boolean lowRes){
		this.v = v;
		this.url = url;
	}

	@Override
	protected final void onPreExecute() {
		v.setTag(url);
		v.setImageResource(SimpleImageLoader.defaultPlaceholder);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		Bitmap b = (Bitmap) SimpleImageLoader.memoryCache.get(url);
		if(b == null){
			b = SimpleImageLoader.fetchBitmap(url);
			if(b != null)
				SimpleImageLoader.memoryCache.put(url, b);
		}
		return b;
	}

	@Override
	protected final void onPostExecute(Object b) {
		if(b != null && v.getTag() == url)
			v.setImageBitmap((Bitmap) b);
	}
}
