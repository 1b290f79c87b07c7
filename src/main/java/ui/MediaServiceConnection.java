/*
 * Keeps the fragment's downloadService in step with the binding: it is set on connect and null
 * after a disconnect, so callers must check it first. It registers no client handler.
 */
package ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import downloaders.DownloadServiceBinder;

final class MediaServiceConnection implements ServiceConnection
{
	final MultiMediaFragment.MultiMediaItemsFragment fragment;
	
	MediaServiceConnection(final MultiMediaFragment.MultiMediaItemsFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void onServiceConnected(final ComponentName name, final IBinder service)
	{
		this.fragment.downloadService = ((DownloadServiceBinder)service).getService();
	}
	
	@Override
	public final void onServiceDisconnected(final ComponentName name)
	{
		this.fragment.downloadService = null;
	}
}
