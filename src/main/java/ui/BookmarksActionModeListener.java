/*
 * Drives the multi-select contextual action mode for the bookmarked-pages grid. Creating the mode
 * inflates the bookmarks menu, sets a count title and publishes the mode in the static
 * BookmarksFragment.actionMode. Destroying the mode clears that field again, so other listeners
 * can tell whether a selection is active. Every check change refreshes the title.
 */
package ui;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;

import app.issues.BookmarkEditor;

import com.app.main.R;

import customobjects.PageItem;

final class BookmarksActionModeListener implements AbsListView.MultiChoiceModeListener
{
	final BookmarksFragment.BookmarksPagesFragment owner;
	
	private BookmarksActionModeListener(final BookmarksFragment.BookmarksPagesFragment owner)
	{
		super();
		this.owner = owner;
	}
	
	BookmarksActionModeListener(final BookmarksFragment.BookmarksPagesFragment owner, final byte unused)
	{
		this(owner);
	}
	
	private void updateTitle(final ActionMode mode)
	{
		final int checkedCount = this.owner.gridView.getCheckedItemCount();
		// A count of zero also falls to the default branch and shows "0 Bookmarks selected".
		switch (checkedCount)
		{
			case 1:
			{
				mode.setTitle("1 Bookmark selected");
				break;
			}
			default:
			{
				mode.setTitle(checkedCount + " Bookmarks selected");
				break;
			}
		}
	}
	
	@Override
	public final boolean onActionItemClicked(final ActionMode mode, final MenuItem item)
	{
		final int checkedCount = this.owner.gridView.getCheckedItemCount();
		final long[] checkedIds = this.owner.gridView.getCheckedItemIds();
		// With exactly one item checked, any action except select-all or done goes to the owner's
		// single-item handler, and then the mode closes.
		if (checkedCount == 1 && item.getItemId() != R.id.action_select_all && item.getItemId() != R.id.action_done)
		{
			// Checked ids are used as adapter positions, both here and in the bookmark loop below.
			this.owner.selectedPosition = (int)checkedIds[0];
			this.owner.handleContextItem(item.getItemId());
			mode.finish();
			return true;
		}
		// With several items checked, every checked page is added inside one begin/commit batch,
		// then the pages are reloaded and the mode ends.
		if (item.getItemId() == R.id.action_bookmark)
		{
			final BookmarkEditor editor = new BookmarkEditor(this.owner.getActivity());
			editor.begin();
			for (int index = 0; index < checkedIds.length; ++index)
			{
				final PageItem pageItem = (PageItem)this.owner.adapter.getItem((int)checkedIds[index]);
				editor.addBookmark(pageItem.issueGuid, pageItem.page);
			}
			editor.commit();
			this.owner.reloadPages();
			mode.finish();
			return true;
		}
		if (item.getItemId() == R.id.action_select_all)
		{
			// Select-all returns without finishing, so the mode stays open with every position
			// checked.
			for (int position = 0; position < this.owner.gridView.getCount(); ++position)
			{
				this.owner.gridView.setItemChecked(position, true);
			}
			return true;
		}
		if (item.getItemId() == R.id.action_done)
		{
			mode.finish();
			return true;
		}
		// Any other menu item simply ends the mode.
		mode.finish();
		return true;
	}
	
	@Override
	public final boolean onCreateActionMode(final ActionMode mode, final Menu menu)
	{
		final MenuInflater menuInflater = this.owner.getSherlockActivity().getMenuInflater();
		menuInflater.inflate(R.menu.bookmarks_actions, menu);
		this.updateTitle(mode);
		BookmarksFragment.actionMode = mode;
		return true;
	}
	
	@Override
	public final void onDestroyActionMode(final ActionMode mode)
	{
		BookmarksFragment.actionMode = null;
	}
	
	@Override
	public final boolean onPrepareActionMode(final ActionMode mode, final Menu menu)
	{
		// Returning false tells the framework the menu was not changed.
		return false;
	}
	
	@Override
	public final void onItemCheckedStateChanged(final ActionMode mode, final int position, final long id, final boolean checked)
	{
		this.updateTitle(mode);
	}
}
