package reader;

import android.view.View;
import android.widget.AdapterView;

import customobjects.PageItem;

// Bookmark tapped in the bottom panel: go to its page
final class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
	final ReadMagazine magazine;

	BookmarkItemClickListener(ReadMagazine readMagazine) {
		this.magazine = readMagazine;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		this.magazine.setCurrentPage(((PageItem) parent.getItemAtPosition(position)).page);
		this.magazine.hideBottomPanel();
	}
}
