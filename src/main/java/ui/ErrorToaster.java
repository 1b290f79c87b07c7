package ui;

import android.widget.Toast;

import com.app.main.R;

final class ErrorToaster implements Runnable
{
	final String message;
	final MediaDownloadHandler outer;
	
	ErrorToaster(MediaDownloadHandler outer, final String message)
	{
		super();
		this.outer = outer;
		this.message = message;
	}
	
	
	@Override
	public final void run()
	{
		final Toast toast = Toast.makeText(this.outer.fragment.getActivity(), this.outer.fragment.getActivity().getString(R.string.error_prefix) + " - " + message, 0);
		toast.show();
		this.outer.fragment.itemsAdapter.notifyDataSetChanged();
	}
}
