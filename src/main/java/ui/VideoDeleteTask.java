/*
 * In the background, deletes a downloaded video and its thumbnail, taking the video URL as the
 * first argument, then refreshes the media grid.
 */
package ui;

import android.os.AsyncTask;

import java.io.File;

import utils.Utils;

final class VideoDeleteTask extends AsyncTask
{
	final MultiMediaFragment.MultiMediaItemsFragment fragment;
	
	VideoDeleteTask(final MultiMediaFragment.MultiMediaItemsFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
	
	@Override
	protected final Object doInBackground(final Object[] params)
	{
		// The thumbnail sits next to the video, named after it with ".jpg" added.
		final File video = new File(this.fragment.getActivity().getExternalCacheDir() + "/" + MultiMediaFragment.MultiMediaItemsFragment.issueName + "/video/" + Utils.getFileName((String)params[0]));
		new File(video.getPath() + ".jpg").delete();
		// The result says whether the video file was removed; onPostExecute ignores it and
		// refreshes the grid either way.
		return video.delete();
	}
	
	@Override
	protected final void onPostExecute(final Object result)
	{
		this.fragment.itemsAdapter.notifyDataSetChanged();
	}
}
