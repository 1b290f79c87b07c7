/*
 * Builds a pager sized to the issue's preview page count, then starts a thread that fetches the
 * pages into the issue's mid folder and reports each one through a PreviewHandler.
 */
package ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockActivity;
import com.app.main.R;

import customobjects.IssueObject;

import downloaders.IssueDownloader;

/**
 * Pages through a store issue's preview pages (mid/) while they are fetched. Takes "issueobject".
 */
public class Preview extends SherlockActivity {
	/**
	 * These statics are overwritten by each new Preview, so every open preview shares the latest
	 * issue's values.
	 */
	static Context context;
	static String cacheDir;
	static String issueName;
	static IssueDownloader downloader;
	PreviewPagerAdapter pageAdapter;
	ProgressBar progressBar;
	int pageCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview);

		IssueObject issue = getIntent().getParcelableExtra("issueobject");
		context = this;
		cacheDir = getExternalCacheDir().getPath();
		issueName = issue.title;
		downloader = new IssueDownloader(this);
		pageCount = issue.previewPageCount;

		pageAdapter = new PreviewPagerAdapter(pageCount);
		((ViewPager) findViewById(R.id.preview_pager)).setAdapter(pageAdapter);
		progressBar = (ProgressBar) findViewById(R.id.preview_progress);
		progressBar.setMax(pageCount);

		// The folder path ends with a slash because the thread appends each page file name to it
		// directly.
		new PreviewDownloadThread(issue, cacheDir + "/" + issueName + "/mid/", new PreviewHandler(this, (byte) 0)).start();
	}
}
