/*
 * Caches the image and three text views of one article row for reuse by PageListAdapter; the byte
 * argument is ignored.
 */
package reader;

import android.widget.ImageView;
import android.widget.TextView;

// Article bookmarks holder
final class PageListHolder {
	ImageView image;
	TextView title;
	TextView subtitle;
	TextView number;
	final PageListAdapter adapter;

	private PageListHolder(PageListAdapter owner) {
		this.adapter = owner;
	}

	PageListHolder(PageListAdapter owner, byte garbage) {
		this(owner);
	}

}
