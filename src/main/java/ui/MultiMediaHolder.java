/*
 * Keeps the image and title views of one cell for MultiMediaMagazinesAdapter.
 */
package ui;

import android.widget.ImageView;
import android.widget.TextView;

final class MultiMediaHolder
{
	ImageView image;
	TextView title;
	final MultiMediaMagazinesAdapter adapter;
	
	MultiMediaHolder(final MultiMediaMagazinesAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}
}
