/*
 * Opens a tapped bookmarked page. On phones, or on tablets with no action mode active, a tap reads
 * the page from the owner's adapter. It opens the library screen while the owner's issue is below
 * 99 download progress, and otherwise opens the reader at that page. On a tablet with an active
 * selection mode, the tap only ends that mode.
 */
package ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.dialogs.DeviceUtils;

import customobjects.PageItem;

import access.IssueAccessChecker;

import reader.ReadMagazine;

final class BookmarksPageClickListener implements AdapterView.OnItemClickListener
{
	final BookmarksFragment.BookmarksPagesFragment owner;
	
	private BookmarksPageClickListener(final BookmarksFragment.BookmarksPagesFragment owner)
	{
		super();
		this.owner = owner;
	}
	
	BookmarksPageClickListener(final BookmarksFragment.BookmarksPagesFragment owner, final byte unused)
	{
		this(owner);
	}
	
	@Override
	public final void onItemClick(final android.widget.AdapterView<?> parent, final View view, final int position, final long id)
	{
		if (!DeviceUtils.isTablet() || BookmarksFragment.actionMode == null)
		{
			final PageItem pageItem = (PageItem)this.owner.adapter.getItem(position);
			// A null item at the tapped position is ignored.
			if (pageItem != null)
			{
				Intent intent;
				if (IssueAccessChecker.getDownloadProgress(this.owner.getActivity(), this.owner.issue.title, this.owner.issue.guid) < 99)
				{
					intent = new Intent(this.owner.getActivity(), LibraryIssues.class);
				}
				else
				{
					intent = new Intent(this.owner.getActivity(), ReadMagazine.class);
					intent.putExtra("issueobject", this.owner.issue);
					intent.putExtra("page", pageItem.page);
				}
				this.owner.startActivity(intent);
			}
		}
		else
		{
			BookmarksFragment.actionMode.finish();
		}
	}
}
