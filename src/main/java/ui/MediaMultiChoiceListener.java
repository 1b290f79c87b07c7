/*
 * Runs the multi-select action mode of the media grid. It inflates the media context menu, keeps
 * the live mode in the static MultiMediaFragment.actionMode, and passes a menu action to the
 * fragment only when the first checked item is a video.
 */
package ui;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.app.main.R;

import customobjects.MediaIssue;

final class MediaMultiChoiceListener implements AbsListView.MultiChoiceModeListener
{
	final MultiMediaFragment.MultiMediaItemsFragment fragment;
	
	MediaMultiChoiceListener(final MultiMediaFragment.MultiMediaItemsFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final boolean onActionItemClicked(final ActionMode mode, final MenuItem item)
	{
		// The adapter's ids are positions; the action applies to the first checked item, and only
		// to a video, as in the context menu.
		this.fragment.contextPosition = (int)this.fragment.itemsGrid.getCheckedItemIds()[0];
		// For any other link type it returns false without calling handleContextItem, so the
		// action is reported as not handled.
		return ((MediaIssue)this.fragment.itemsAdapter.getItem(this.fragment.contextPosition)).linkType == 2
				&& this.fragment.handleContextItem(item.getItemId());
	}
	
	@Override
	public final boolean onCreateActionMode(final ActionMode mode, final Menu menu)
	{
		this.fragment.getActivity().getMenuInflater().inflate(R.menu.media_context, menu);
		// Because the field is static, the mode reference is shared by every instance of the
		// fragment; onDestroyActionMode sets it back to null.
		MultiMediaFragment.actionMode = mode;
		return true;
	}
	
	@Override
	public final void onDestroyActionMode(final ActionMode mode)
	{
		MultiMediaFragment.actionMode = null;
	}
	
	@Override
	public final boolean onPrepareActionMode(final ActionMode mode, final Menu menu)
	{
		return false;
	}
	
	@Override
	public final void onItemCheckedStateChanged(final ActionMode mode, final int position, final long id, final boolean checked)
	{
	}
}
