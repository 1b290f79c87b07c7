package reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import analytics.AnalyticsTracker;
import com.magazine.app.R;
import customobjects.ArticleItem;
import customobjects.IssueObject;

// Table of contents of an issue; a tap returns the article's page with RESULT_FIRST_USER
public class Contents extends Activity implements AdapterView.OnItemClickListener {
	static Context context;
	IssueObject issue;
	AnalyticsTracker tracker;
	ListView contentList;
	TextView statusText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contents);
		context = getApplicationContext();
		issue = getIntent().getParcelableExtra("issueobject");
		tracker = AnalyticsTracker.create(this, getString(R.string.app_name),
				getString(R.string.loading));

		contentList = (ListView) findViewById(R.id.contentlist);
		contentList.setEmptyView(findViewById(R.id.aB));
		contentList.setOnItemClickListener(this);
		statusText = (TextView) findViewById(R.id.contentstatus);

		new LoadContentsTask(this, (byte) 0).execute();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		ArticleItem article = (ArticleItem) parent.getItemAtPosition(position);
		setResult(RESULT_FIRST_USER, new Intent().putExtra("page", article.pageNumber));
		finish();
	}
}
