/*
 * Applies the category chosen in the action bar list by passing its position to filterIssues, and
 * reports the selection as handled.
 */
package ui;

import com.actionbarsherlock.app.ActionBar;

final class FilterNavigationListener implements ActionBar.OnNavigationListener {
	final LibraryIssues owner;

	FilterNavigationListener(LibraryIssues owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onNavigationItemSelected(int itemPosition, long itemId) {
		owner.filterIssues(itemPosition);
		return true;
	}
}
