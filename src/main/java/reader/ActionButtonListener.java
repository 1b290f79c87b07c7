package reader;

import android.view.View;

// Bookmarks the page on screen
final class ActionButtonListener implements View.OnClickListener {
	final ReadMagazine magazine;

	ActionButtonListener(ReadMagazine readMagazine) {
		this.magazine = readMagazine;
	}

	@Override
	public final void onClick(View v) {
		this.magazine.addBookmark(ReadMagazine.viewPager.getCurrentItem());
	}
}
