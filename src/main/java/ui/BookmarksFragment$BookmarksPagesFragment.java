package ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.app.res.IdRes;
import com.app.res.LayoutRes;
import com.app.res.MenuRes;

import adapters.ExtraLowThumbAdapter;
import customobjects.IssueObject;
import customobjects.PageItem;
import app.issues.BookmarkEditor;
import app.issues.IssueDatabase;
import app.dialogs.DeviceUtils;
import app.dialogs.TooltipDialogs;

import java.util.ArrayList;

/**
 * Grid of the bookmarked pages of one issue. Pages are removed through a multi-choice action mode
 * on Honeycomb and later, and through a context menu on older versions.
 */
public class BookmarksFragment$BookmarksPagesFragment extends SherlockFragment {
	GridView gridView;
	ExtraLowThumbAdapter adapter;
	String issueGuid;
	private String issueName;
	int selectedPosition;
	IssueObject issue;

	/**
	 * The argument keys must match those read in onCreateView and those used for the intent
	 * extras.
	 */
	public static BookmarksFragment$BookmarksPagesFragment newInstance(String issueGuid, String issueName) {
		BookmarksFragment$BookmarksPagesFragment f = new BookmarksFragment$BookmarksPagesFragment();

		Bundle args = new Bundle();
		args.putString("issueguid", issueGuid);
		args.putString("issuename", issueName);
		f.setArguments(args);

		return f;
	}

	@SuppressLint("NewApi") 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Without a container no view is built, and the fields set below stay unset.
		if (container == null) {
			return null;
		}

		// The arguments are re-read every time the view is built.
		this.issueGuid = getArguments().getString("issueguid");
		this.issueName = getArguments().getString("issuename");

		this.setHasOptionsMenu(true);

		View v = inflater.inflate(LayoutRes.bookmarks_pages, null);
		this.gridView = (GridView) v.findViewById(IdRes.pages_grid);
		this.gridView.setVisibility(View.VISIBLE);
		this.gridView.setEmptyView(v.findViewById(IdRes.empty));

		// Multi-choice action mode where available, context menu otherwise
		if (DeviceUtils.isHoneycombOrLater()) {
			this.gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
			this.gridView.setMultiChoiceModeListener(new BookmarksActionModeListener(this, (byte) 0));
		} else {
			this.registerForContextMenu(this.gridView);
		}

		// The column count follows the current orientation.
		this.gridView.setNumColumns(DeviceUtils.getColumnCount(4, this.getResources().getConfiguration().orientation, this.getActivity()));
		this.gridView.setOnItemClickListener(new BookmarksPageClickListener(this, (byte) 0));

		reloadPages();

		return v;
	}

	/**
	 * Re-reads the issue's bookmarked pages and the issue, then replaces the adapter. Each
	 * database is opened and closed around its own read.
	 */
	final void reloadPages() {
		BookmarkEditor bookmarks = new BookmarkEditor(this.getActivity());
		bookmarks.open();
		ArrayList items = bookmarks.getBookmarks(issueGuid);
		bookmarks.close();

		IssueDatabase db = new IssueDatabase(this.getActivity());
		db.open();
		this.issue = db.getIssue(issueGuid);
		db.close();

		this.adapter = new ExtraLowThumbAdapter(this.getActivity(), items, issue);
		this.gridView.setAdapter(this.adapter);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		if (v == this.gridView) {
			android.view.MenuInflater inflater = this.getSherlockActivity().getMenuInflater();
			inflater.inflate(MenuRes.bookmark_page_context, menu);
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			// The position is saved here because onContextItemSelected receives no position.
			// handleContextItem reads it.
			this.selectedPosition = info.position;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return this.handleContextItem(item.getItemId());
	}

	/**
	 * Returns true only for remove_bookmark. selectedPosition must already point at the chosen
	 * page.
	 */
	final boolean handleContextItem(int nativeCode) {
		boolean handled = false;

		if (nativeCode == IdRes.remove_bookmark) {
			PageItem itemSelected = (PageItem) this.gridView.getItemAtPosition(this.selectedPosition);
			BookmarkEditor bookmarks = new BookmarkEditor(this.getActivity());
			bookmarks.open();
			bookmarks.removeBookmark(itemSelected.issueGuid, itemSelected.page);
			bookmarks.close();
			// Reloads so the grid no longer shows the removed page.
			this.reloadPages();

			// Ends the action mode once the removal is done.
			if (DeviceUtils.isHoneycombOrLater() && BookmarksFragment.actionMode != null) {
				BookmarksFragment.actionMode.finish();
			}

			handled = true;
		}

		return handled;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(MenuRes.bookmark_pages_options, menu);
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {

		boolean handled = false;

		// Shows the sync tooltip.
		if (item.getItemId() == IdRes.sync_tip) {
			TooltipDialogs.showSyncTip(this.getSherlockActivity(), true);
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

}
