/*
 * Runs the issue grid's multi-select action mode. It inflates the issue context menu, keeps the
 * live mode in LibraryIssues.nativeActionMode, titles the bar with the checked count and passes
 * menu actions to handleContextItem.
 */
package ui;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.app.main.R;

final class IssueMultiChoiceListener implements AbsListView.MultiChoiceModeListener {
	final LibraryIssues owner;

	IssueMultiChoiceListener(LibraryIssues owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
		mode.getMenuInflater().inflate(R.menu.issue_context, menu);
		owner.nativeActionMode = mode;
		return true;
	}

	@Override
	public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false means the menu needs no change after it is created.
		return false;
	}

	@Override
	public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		// The adapter's ids are positions; the first checked issue is the one acted on.
		owner.contextPosition = (int) owner.issuesGrid.getCheckedItemIds()[0];
		return owner.handleContextItem(item);
	}

	@Override
	public final void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
		// For example, three checked cells give the title "3 selected".
		mode.setTitle(owner.issuesGrid.getCheckedItemCount() + " selected");
	}

	@Override
	public final void onDestroyActionMode(ActionMode mode) {
		owner.nativeActionMode = null;
	}
}
