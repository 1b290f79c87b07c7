package adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of a DownloadListAdapter row; extra stays null in the grid layout
 */
final class DownloadHolder {

	/**
	 * Check for null before use, since the grid layout leaves this unset.
	 */
	TextView extra;
	TextView titleText;
	TextView statusText;
	TextView percentText;
	ImageView image;
	LinearLayout progressLayout;

	DownloadHolder(final DownloadListAdapter adapter) {
	}
}
