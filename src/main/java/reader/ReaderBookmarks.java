/*
 * Lists the bookmarked pages of one issue, named by the issueguid and issuename intent extras. It
 * uses a LowResAdapter over bookmarks read once from the bookmark store in onCreate.
 */
package reader;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import adapters.LowResAdapter;
import com.magazine.app.R;
import customobjects.PageItem;
import app.issues.BookmarkEditor;

import java.util.ArrayList;

// Main activity for reader bookmarks
public class ReaderBookmarks extends Activity {
	private String issueGuid, issueName;
	LowResAdapter adapter;

	// Load the bookmarks
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.B);
		// The result stays RESULT_CANCELED unless it is set again before the activity finishes.
		setResult(RESULT_CANCELED);

		this.issueGuid = getIntent().getStringExtra("issueguid");
		this.issueName = getIntent().getStringExtra("issuename");

		// Listview stuff
		ListView lv = (ListView) findViewById(R.id.y);
		lv.setOnItemClickListener(new BookmarkClickListener(this));
		// An issue with no bookmarks shows the view with id aB in place of the list.
		lv.setEmptyView(findViewById(R.id.aB));

		BookmarkEditor pe = new BookmarkEditor(this);
		pe.open();
		ArrayList<PageItem> pageList = pe.getBookmarks(this.issueGuid);
		pe.close();

		adapter = new LowResAdapter(getApplicationContext(), pageList, this.issueName);
		lv.setAdapter(adapter);

		Button b = (Button) findViewById(R.id.bl);
		b.setOnClickListener(new BookmarkButtonListener(this));
	}
}
