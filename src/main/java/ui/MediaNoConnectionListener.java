/*
 * Handles the media grid's no-connection dialog. Any other button only lets the dialog close, and
 * a retry takes the same handleContextItem path as the download menu item.
 */
package ui;

import android.content.DialogInterface;

import com.app.main.R;

final class MediaNoConnectionListener implements DialogInterface.OnClickListener
{
	final MultiMediaFragment.MultiMediaItemsFragment fragment;
	
	MediaNoConnectionListener(final MultiMediaFragment.MultiMediaItemsFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		// OK retries the download of the same item.
		if (which == DialogInterface.BUTTON_POSITIVE)
		{
			this.fragment.handleContextItem(R.id.menu_download);
		}
	}
}
