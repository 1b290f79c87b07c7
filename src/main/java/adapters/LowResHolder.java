package adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a LowResAdapter row
 */
final class LowResHolder {

	ImageView image;
	TextView title;

	/**
	 * Both fields start null until the adapter assigns them.
	 */
	LowResHolder(final LowResAdapter adapter) {
	}
}
