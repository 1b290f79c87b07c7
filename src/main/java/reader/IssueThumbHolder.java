/*
 * Caches the image and label of one bookmark row for reuse by IssueThumbAdapter; the byte argument
 * is ignored.
 */
package reader;

import android.widget.ImageView;
import android.widget.TextView;

// Bookmarks adapter for holding views
final class IssueThumbHolder {
	ImageView image;
	TextView label;
	final IssueThumbAdapter adapter;

	private IssueThumbHolder(IssueThumbAdapter owner) {
		this.adapter = owner;
	}

	IssueThumbHolder(IssueThumbAdapter owner, byte garbage) {
		this(owner);
	}
}
