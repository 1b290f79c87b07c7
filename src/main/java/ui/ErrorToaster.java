/*
 * Shows a toast made of the error_prefix string, a dash and the given message through the
 * handler's fragment, then tells that fragment's items adapter that its data changed.
 */
package ui;

import android.widget.Toast;

import com.app.main.R;

final class ErrorToaster implements Runnable
{
	final String message;
	final MediaDownloadHandler handler;
	
	ErrorToaster(MediaDownloadHandler handler, final String message)
	{
		super();
		this.handler = handler;
		this.message = message;
	}
	
	
	@Override
	public final void run()
	{
		final Toast toast = Toast.makeText(this.handler.fragment.getActivity(), this.handler.fragment.getActivity().getString(R.string.error_prefix) + " - " + message, Toast.LENGTH_SHORT);
		toast.show();
		this.handler.fragment.itemsAdapter.notifyDataSetChanged();
	}
}
