/*
 * Caches the four child views of one contents row so that a recycled row is refilled without new
 * view lookups; the byte argument is ignored.
 */
package reader;

import android.widget.ImageView;
import android.widget.TextView;

// Contents holder class
final class ContentsHolder {
	ImageView image;
	TextView title;
	TextView subtitle;
	TextView number;
	final ContentsAdapter adapter;

	private ContentsHolder(ContentsAdapter owner) {
		this.adapter = owner;
	}

	ContentsHolder(ContentsAdapter owner, byte garbage) {
		this(owner);
	}
}
