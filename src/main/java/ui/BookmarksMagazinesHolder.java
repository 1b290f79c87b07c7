/*
 * Keeps the image and title views of one cell for BookmarksMagazinesAdapter.
 */
package ui;

import android.widget.ImageView;
import android.widget.TextView;

final class BookmarksMagazinesHolder
{
	ImageView image;
	TextView title;
	final BookmarksMagazinesAdapter adapter;
	
	BookmarksMagazinesHolder(final BookmarksMagazinesAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}
}
