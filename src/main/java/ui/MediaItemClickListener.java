/*
 * Opens the tapped media item. Link type 2 plays the video at media.guid in VideoPlayer, link type
 * 3 opens IssueGallery with the gallery name, and any other type does nothing.
 */
package ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import customobjects.MediaIssue;

import reader.IssueGallery;

final class MediaItemClickListener implements AdapterView.OnItemClickListener
{
	final MultiMediaFragment.MultiMediaItemsFragment fragment;
	
	MediaItemClickListener(final MultiMediaFragment.MultiMediaItemsFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
	{
		final MediaIssue media = (MediaIssue)this.fragment.itemsAdapter.getItem(position);
		Intent intent = null;
		if (media.linkType == 2)
		{
			intent = new Intent(this.fragment.getActivity(), VideoPlayer.class);
			intent.putExtra("videourl", media.guid);
		}
		else if (media.linkType == 3)
		{
			intent = new Intent(this.fragment.getActivity(), IssueGallery.class);
			intent.putExtra("galleryname", media.galleryName);
		}
		if (intent != null)
		{
			// Both targets also get the fragment's static issue name, which VideoPlayer uses to
			// look for a downloaded copy in the issue's video folder.
			intent.putExtra("issuename", MultiMediaFragment.MultiMediaItemsFragment.issueName);
			this.fragment.startActivity(intent);
		}
	}
}
