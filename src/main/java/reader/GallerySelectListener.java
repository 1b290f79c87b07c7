package reader;

import android.view.View;
import android.widget.AdapterView;

// Shows the page number of the thumbnail in the middle of the gallery
final class GallerySelectListener implements AdapterView.OnItemSelectedListener {
	final ReadMagazine magazine;

	GallerySelectListener(ReadMagazine readMagazine) {
		this.magazine = readMagazine;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		this.magazine.titleView.setText("Page " + (position + 1));
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
	}
}
