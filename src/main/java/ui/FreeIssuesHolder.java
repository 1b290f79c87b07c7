/*
 * Keeps the title, subtitle, cover image and progress views of one cell for FreeIssuesAdapter.
 */
package ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class FreeIssuesHolder {
	final FreeIssuesAdapter owner;
	TextView title;
	TextView subtitle;
	ImageView image;
	LinearLayout progress;

	FreeIssuesHolder(FreeIssuesAdapter owner) {
		this.owner = owner;
	}
}
