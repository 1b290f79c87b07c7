package ui;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.app.res.StringRes;

/*
 * Activity containing the grid of multimedia items for a magazine
 */
public class MultiMediaFragment$MultiMediaItemsActivity extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On recreation the FragmentManager restores the fragment itself, so adding it again would
		// create a duplicate.
		if (savedInstanceState == null) {
			MultiMediaFragment$MultiMediaItemsFragment list = new MultiMediaFragment$MultiMediaItemsFragment();
			// The extras carry "issueguid" and "issuename", which are the same argument keys that
			// newInstance writes.
			list.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, list).commit();
		}
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getString(StringRes.multimedia_title));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
