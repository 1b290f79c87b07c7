package reader;

import android.view.View;

// Opens the text reader
final class ArticleButtonListener implements View.OnClickListener {
	final ReadMagazine magazine;

	ArticleButtonListener(ReadMagazine readMagazine) {
		this.magazine = readMagazine;
	}

	@Override
	public final void onClick(View v) {
		this.magazine.openTextReader();
	}
}
