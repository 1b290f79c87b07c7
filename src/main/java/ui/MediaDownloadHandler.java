package ui;

import android.os.Handler;
import android.os.Message;

final class MediaDownloadHandler extends Handler
{
	final MultiMediaFragment.MultiMediaItemsFragment fragment;
	
	MediaDownloadHandler(final MultiMediaFragment.MultiMediaItemsFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
	
	/**
	 * what 0: the video and its thumbnail are done; what 1: failed, with the "error" text.
	 */
	@Override
	public final void handleMessage(final Message message)
	{
		// Any what other than 1 counts as success and redraws the grid.
		if (message.what == 1)
		{
			// The toast goes through the activity's UI thread.
			this.fragment.getActivity().runOnUiThread(new ErrorToaster(this, message.getData().getString("error")));
		}
		else
		{
			this.fragment.itemsAdapter.notifyDataSetChanged();
		}
	}
}
