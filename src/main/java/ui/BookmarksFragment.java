package ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.ActionMode;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.app.res.IdRes;
import com.app.res.LayoutRes;

/**
 * Hosts the bookmarked magazines list. Up closes the screen.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB) public class BookmarksFragment extends SherlockFragmentActivity {

	/**
	 * Shared by the bookmark fragments, which finish it after navigation or removal. It is null
	 * when no action mode is open.
	 */
	static ActionMode actionMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(LayoutRes.bookmarks);

		BookmarksFragment$BookmarksMagazinesFragment newFragment = BookmarksFragment$BookmarksMagazinesFragment.newInstance();

		FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(IdRes.bookmarks_container, newFragment);
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		fragmentTransaction.commit();

		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean handled = false;

		// Up just finishes this activity instead of navigating to a parent.
		if (item.getItemId() == android.R.id.home) {
			finish();
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}
}
