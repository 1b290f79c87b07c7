/*
 * Shows a plain list of article titles and, when one is tapped, finishes with RESULT_FIRST_USER
 * and that article's start page as the "page" extra. loadArticles fills two parallel lists, and a
 * subclass can override it to fill them from another source. onCreate must call it before building
 * the adapter, which wraps the titles list.
 */
package textReaderUi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.main.R;

import java.util.ArrayList;

import tr_models.ArticleObject;

// Lists the articles passed in ("articlearray"); a tap returns the article's page with RESULT_FIRST_USER
public class TextReaderActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * The two lists are parallel: entry i of titles and entry i of pages belong to the same
	 * article.
	 */
	final ArrayList titles = new ArrayList();
	final ArrayList pages = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_reader);
		loadArticles();
		ListView list = (ListView) findViewById(R.id.contentlist);
		list.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, titles));
		list.setOnItemClickListener(this);
	}

	void loadArticles() {
		// The "articlearray" extra must be present, since the loop iterates the returned list
		// directly.
		ArrayList<ArticleObject> articles = getIntent().getParcelableArrayListExtra("articlearray");
		for (ArticleObject article : articles) {
			titles.add(article.title);
			pages.add(article.startPage);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The list position indexes pages directly because the adapter shows titles in the same
		// order.
		setResult(RESULT_FIRST_USER, new Intent().putExtra("page", (Integer) pages.get(position)));
		finish();
	}
}
