/*
 * Holder for one cell's image, label and progress views; it keeps no other state.
 */
package adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of an ExtraLowThumbAdapter cell
 */
final class ExtraLowHolder {

	ImageView image;
	TextView label;
	LinearLayout progressLayout;

	ExtraLowHolder(final ExtraLowThumbAdapter adapter) {
	}
}
