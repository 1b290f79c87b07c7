package reader;

import android.view.View;
import android.widget.AdapterView;

import customobjects.ArticleItem;

// Article tapped in the contents panel: go to its (1-based) page
final class ContentItemClickListener implements AdapterView.OnItemClickListener {
	final ReadMagazine magazine;

	ContentItemClickListener(ReadMagazine readMagazine) {
		this.magazine = readMagazine;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		ArticleItem article = (ArticleItem) parent.getItemAtPosition(position);
		this.magazine.setCurrentPage(article.pageNumber - 1);
		this.magazine.hideMenuPanel();
	}
}
