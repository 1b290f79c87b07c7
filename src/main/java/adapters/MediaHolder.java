package adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a MediaAdapter row
 */
final class MediaHolder {

	ImageView image;
	ImageView icon;
	TextView title;

	/**
	 * The adapter assigns all three fields directly; they start null.
	 */
	MediaHolder(final MediaAdapter adapter) {
	}
}
