package reader;

import android.view.View;

// Closes the bookmarks without a result
final class BookmarkButtonListener implements View.OnClickListener {
	final ReaderBookmarks owner;

	BookmarkButtonListener(ReaderBookmarks readerBookmarks) {
		this.owner = readerBookmarks;
	}

	@Override
	public final void onClick(View v) {
		this.owner.finish();
	}
}
