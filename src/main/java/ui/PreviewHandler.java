/*
 * Updates the preview screen each time a page arrives. It refreshes the page adapter and sets the
 * progress bar to the message's page plus one. When the last page, pageCount - 1, is reported, the
 * bar is hidden; for example, page 9 of 10 sets progress 10 and hides the bar.
 */
package ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PreviewHandler extends Handler
{
	final Preview preview;
	
	private PreviewHandler(final Preview preview)
	{
		super();
		this.preview = preview;
	}
	
	PreviewHandler(final Preview preview, final byte unused)
	{
		this(preview);
	}
	
	@Override
	public final void handleMessage(final Message message)
	{
		this.preview.pageAdapter.notifyDataSetChanged();
		final int page = message.getData().getInt("page");
		this.preview.progressBar.setIndeterminate(false);
		this.preview.progressBar.setProgress(page + 1);
		if (page == this.preview.pageCount - 1)
		{
			this.preview.progressBar.setVisibility(View.GONE);
		}
	}
}
