/*
 * Builds the about screen by loading its layout, filling the expandable licenses box with a title
 * and the licenses text, and turning on the action bar up arrow, which onOptionsItemSelected
 * handles by finishing the activity.
 */
package newui;

import CustomClasses.ExpandingTextBox;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.app.main.R;

public class About extends SherlockActivity {
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow enabled in onCreate reports this id, so finishing returns to the previous
		// screen.
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		final ExpandingTextBox expTextOSL = (ExpandingTextBox) findViewById(R.id.licenses_box);

		expTextOSL.setTitle("Open Source Licenses");
		expTextOSL.setBodyRes(R.string.licenses_text);

		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);

	}
}
