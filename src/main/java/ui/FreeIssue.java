/*
 * Lists free issues, loaded by FreeIssuesLoadTask when the screen starts, with item clicks handled
 * by FreeIssueClickListener. requestFreeIssue shows a progress dialog and starts FreeIssueAddTask.
 * The package-visible fields expose the list, issue data, chosen position and context to code
 * outside this class.
 */
package ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.main.R;

import app.dialogs.AlertDialogs;

import java.util.ArrayList;

public class FreeIssue extends Activity {

	ListView issueList;
	/**
	 * Stays null until something assigns the loaded issues.
	 */
	ArrayList issues = null;
	int selectedPosition;
	Context context;

	static void requestFreeIssue(FreeIssue activity) {
		AlertDialogs.showProgress(activity.context);
		new FreeIssueAddTask(activity, (byte) 0).execute(new Void[0]);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.free_issue);
		context = this;

		issueList = (ListView) findViewById(R.id.free_issue_list);
		issueList.setEmptyView(findViewById(R.id.empty));
		issueList.setOnItemClickListener(itemClickListener);

		FreeIssuesLoadTask task = new FreeIssuesLoadTask(this, (byte) 0);
		task.execute();
	}

	/**
	 * Initialized with the instance fields, before onCreate runs, so the listener exists when
	 * onCreate attaches it.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new FreeIssueClickListener(this);

	// Back navigation is disabled on this screen.
	@Override
	public void onBackPressed() {
	}
}
