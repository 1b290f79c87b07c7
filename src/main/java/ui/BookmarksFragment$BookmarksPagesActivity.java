package ui;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.app.res.StringRes;

/**
 * Single-pane host for the pages fragment. The intent extras become the fragment's arguments.
 */
public class BookmarksFragment$BookmarksPagesActivity extends SherlockFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only on first creation. After recreation the fragment manager restores the fragment
		// itself, and adding it again would duplicate it.
		if (savedInstanceState == null) {
			BookmarksFragment$BookmarksPagesFragment details = new BookmarksFragment$BookmarksPagesFragment();
			details.setArguments(this.getIntent().getExtras());
			this.getSupportFragmentManager().beginTransaction().add(android.R.id.content, details).commit();
		}

		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.getSupportActionBar().setTitle(getString(StringRes.bookmarked_pages));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean handled = false;

		// Up just finishes this activity.
		if (item.getItemId() == android.R.id.home) {
			finish();
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}
}
