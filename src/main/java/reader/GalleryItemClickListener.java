package reader;

import android.view.View;
import android.widget.AdapterView;

// Thumbnail tapped in the controls gallery: go to that page
final class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	final ReadMagazine magazine;

	GalleryItemClickListener(ReadMagazine readMagazine) {
		this.magazine = readMagazine;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		this.magazine.setCurrentPage(position);
	}
}
