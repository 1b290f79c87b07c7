package downloaders;

import java.util.HashMap;

/**
 * SimpleImageLoader's memory cache of URL to Bitmap
 */
final class BitmapPool extends HashMap {
}
