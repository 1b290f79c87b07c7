package downloaders;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * ImageLoader's memory cache of CacheKey to Bitmap, sized in bytes
 */
final class MemoryImageCache extends LruCache {

	MemoryImageCache(ImageLoader owner, int maxBytes){
		super(maxBytes);
	}

	@Override
	protected final int sizeOf(Object key, Object value) {
		return ((Bitmap) value).getRowBytes() * ((Bitmap) value).getHeight();
	}
}
