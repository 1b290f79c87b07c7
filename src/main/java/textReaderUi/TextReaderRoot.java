package textReaderUi;

import customobjects.ArticleItem;
import issues.ContentsEditor;

// Lists all articles of the issue ("guid"), as stored in the contents table
public class TextReaderRoot extends TextReaderActivity {
	@Override
	void loadArticles() {
		ContentsEditor editor = new ContentsEditor(this);
		editor.open();
		// Reads the contents table instead of the intent's list; each row's pageNumber becomes the
		// returned page.
		for (Object o : editor.getArticles(getIntent().getStringExtra("guid"))) {
			ArticleItem article = (ArticleItem) o;
			titles.add(article.title);
			pages.add(article.pageNumber);
		}
		editor.close();
	}
}
