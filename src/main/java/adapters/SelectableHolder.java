package adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a SelectableIssueAdapter row
 */
final class SelectableHolder {

	/**
	 * The adapter assigns these fields directly; all start null.
	 */
	ImageView image;
	ImageView check;
	TextView title;
}
