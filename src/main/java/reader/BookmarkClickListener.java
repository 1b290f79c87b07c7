package reader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

// Bookmark picked: return its 1-based page with RESULT_FIRST_USER
final class BookmarkClickListener implements AdapterView.OnItemClickListener {
	final ReaderBookmarks owner;

	BookmarkClickListener(ReaderBookmarks readerBookmarks) {
		this.owner = readerBookmarks;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		int page = (Integer) this.owner.adapter.getItem(position);
		this.owner.setResult(Activity.RESULT_FIRST_USER, new Intent().putExtra("page", page + 1));
		this.owner.finish();
	}
}
