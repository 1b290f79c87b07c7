/*
 * Presents bookmarked magazine issues and, for a chosen issue, its bookmarked pages. The host
 * activity puts BookmarksMagazinesFragment in its container; clicking an issue either swaps a
 * BookmarksPagesFragment into the pages container when that container is visible, or starts
 * BookmarksPagesActivity, which hosts the same fragment with the issue passed as extras. Issue and
 * page data come from BookmarkEditor and IssueDatabase, each opened and closed around one query.
 * The static actionMode is shared by the nested classes and finished after an issue click or a
 * bookmark removal.
 */
package ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.app.SherlockListFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.app.main.R;

import adapters.ExtraLowThumbAdapter;

import app.dialogs.DeviceUtils;
import app.dialogs.TooltipDialogs;
import app.issues.BookmarkEditor;
import app.issues.IssueDatabase;

import customobjects.BookmarkItem;
import customobjects.IssueObject;
import customobjects.PageItem;

import java.util.ArrayList;
import java.util.Collections;

@TargetApi(Build.VERSION_CODES.HONEYCOMB) public class BookmarksFragment extends SherlockFragmentActivity {

	static ActionMode actionMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.bookmarks);

		// The container is replaced rather than added to, so any fragment already in it is swapped
		// out.
		BookmarksMagazinesFragment newFragment = BookmarksMagazinesFragment.newInstance();

		FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.bookmarks_container, newFragment);
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		fragmentTransaction.commit();

		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean handled = false;

		// The action bar's up button closes the activity; other items go to the superclass.
		if (item.getItemId() == android.R.id.home) {
			finish();
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	@SuppressLint("NewApi") public static class BookmarksMagazinesFragment extends SherlockListFragment {
		/**
		 * Static, so one loader is shared by every instance and replaced each time
		 * onActivityCreated runs.
		 */
		static downloaders.ImageLoader downloader;
		private ListView listView;
		private BookmarksMagazinesAdapter adapter;
		private boolean dualPane;

		public static BookmarksMagazinesFragment newInstance() {
			BookmarksMagazinesFragment f = new BookmarksMagazinesFragment();
			return f;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			super.onCreateView(inflater, container, savedInstanceState);
			// Inflated without a parent, so layout params from the container are not applied to
			// the root view.
			View v = inflater.inflate(R.layout.bookmarks_magazines, null);
			return v;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			downloader = new downloaders.ImageLoader(this.getSherlockActivity(), 2, false);

			listView = getListView();
			listView.setEmptyView(getView().findViewById(R.id.empty));
			listView.setVerticalScrollBarEnabled(false);

			// Opened and closed around the single read, so the editor is not held while the
			// fragment lives.
			BookmarkEditor bookmarks = new BookmarkEditor(this.getActivity());
			bookmarks.open();
			ArrayList<BookmarkItem> items = bookmarks.getBookmarkedIssues();
			bookmarks.close();

			// Newest bookmarks first
			Collections.reverse(items);

			this.adapter = new BookmarksMagazinesAdapter(this, items);
			listView.setAdapter(this.adapter);

			View detailsFrame = this.getActivity().findViewById(R.id.pages_container);
			// Two-pane mode holds only if the host layout has a pages container and it is visible;
			// otherwise clicks open a separate activity.
			this.dualPane = detailsFrame != null && detailsFrame.getVisibility() == View.VISIBLE;

			if (this.dualPane) {
				// Single choice keeps the clicked issue highlighted beside its pages.
				getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			}
		}

		@Override
		public void onListItemClick(ListView l, View v, int position, long id) {
			BookmarkItem item = (BookmarkItem) this.adapter.getItem(position);
			String issueGuid = item.issueGuid;
			String issueName = item.issueName;

			if (this.dualPane) {
				getListView().setItemChecked(position, true);

				BookmarksPagesFragment pagesDetails = (BookmarksPagesFragment) getFragmentManager().findFragmentById(R.id.pages_container);
				// A new pages fragment is built only when none is shown or it shows another issue;
				// clicking the issue already on screen leaves the current fragment in place.
				if (pagesDetails == null || !issueGuid.equals(pagesDetails.issueGuid)) {
					pagesDetails = BookmarksPagesFragment.newInstance(issueGuid, issueName);

					FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
					fragmentTransaction.replace(R.id.pages_container, pagesDetails);
					fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
					fragmentTransaction.commit();
				}
			} else {
				Intent pagesActivity = new Intent();
				pagesActivity.setClass(this.getActivity(), BookmarksPagesActivity.class);

				Bundle b = new Bundle();
				// Keys match those newInstance uses, because BookmarksPagesActivity passes these
				// extras straight on as the fragment's arguments.
				b.putString("issueguid", issueGuid);
				b.putString("issuename", issueName);

				pagesActivity.putExtras(b);

				startActivity(pagesActivity);
			}

			// Ends any running action mode after the click, in either layout.
			if (DeviceUtils.isHoneycombOrLater() && BookmarksFragment.actionMode != null) {
				BookmarksFragment.actionMode.finish();
			}
		}
	}

	public static class BookmarksPagesFragment extends SherlockFragment {
		GridView gridView;
		ExtraLowThumbAdapter adapter;
		/**
		 * Read from the arguments in onCreateView; the magazines fragment compares it to decide
		 * whether to replace this fragment.
		 */
		String issueGuid;
		private String issueName;
		/**
		 * Grid position of the long-pressed page, recorded by onCreateContextMenu and read by
		 * handleContextItem.
		 */
		int selectedPosition;
		IssueObject issue;

		public static BookmarksPagesFragment newInstance(String issueGuid, String issueName) {
			BookmarksPagesFragment f = new BookmarksPagesFragment();

			Bundle args = new Bundle();
			args.putString("issueguid", issueGuid);
			args.putString("issuename", issueName);
			f.setArguments(args);

			return f;
		}

		@SuppressLint("NewApi") 
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

			// With no container the fragment has nothing to show, so it returns no view and skips
			// loading; the fields below then stay unset.
			if (container == null) {
				return null;
			}

			this.issueGuid = getArguments().getString("issueguid");
			this.issueName = getArguments().getString("issuename");

			// Lets this fragment add the menu built in onCreateOptionsMenu to the action bar.
			this.setHasOptionsMenu(true);

			View v = inflater.inflate(R.layout.bookmarks_pages, null);
			this.gridView = (GridView) v.findViewById(R.id.pages_grid);
			this.gridView.setVisibility(View.VISIBLE);
			this.gridView.setEmptyView(v.findViewById(R.id.empty));

			// Multi-choice action mode where available, context menu otherwise
			if (DeviceUtils.isHoneycombOrLater()) {
				this.gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
				this.gridView.setMultiChoiceModeListener(new BookmarksActionModeListener(this, (byte) 0));
			} else {
				this.registerForContextMenu(this.gridView);
			}

			// Column count comes from DeviceUtils with 4 and the current orientation, so it is
			// recomputed each time the view is created, such as after rotation.
			this.gridView.setNumColumns(DeviceUtils.getColumnCount(4, this.getResources().getConfiguration().orientation, this.getActivity()));
			this.gridView.setOnItemClickListener(new BookmarksPageClickListener(this, (byte) 0));

			reloadPages();

			return v;
		}

		/**
		 * Re-reads this issue's page bookmarks and issue record and replaces the grid's adapter;
		 * runs on view creation and after each removal, and needs gridView and issueGuid set
		 * first.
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
			// Only the grid's menu is handled; the position is saved here for handleContextItem,
			// which works from an item id alone.
			if (v == this.gridView) {
				android.view.MenuInflater inflater = this.getSherlockActivity().getMenuInflater();
				inflater.inflate(R.menu.bookmark_page_context, menu);
				AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
				this.selectedPosition = info.position;
			}
		}

		@Override
		public boolean onContextItemSelected(android.view.MenuItem item) {
			return this.handleContextItem(item.getItemId());
		}

		/**
		 * Returns true only for the remove item: it removes the bookmark of the page at
		 * selectedPosition, then reloads the grid so that page disappears. Any other id returns
		 * false.
		 */
		final boolean handleContextItem(int itemId) {
			boolean handled = false;

			if (itemId == R.id.remove_bookmark) {
				PageItem itemSelected = (PageItem) this.gridView.getItemAtPosition(this.selectedPosition);
				BookmarkEditor bookmarks = new BookmarkEditor(this.getActivity());
				bookmarks.open();
				// The issue guid comes from the page item itself, not from this fragment's field.
				bookmarks.removeBookmark(itemSelected.issueGuid, itemSelected.page);
				bookmarks.close();
				this.reloadPages();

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
			inflater.inflate(R.menu.bookmark_pages_options, menu);
		}

		@Override
		public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {

			boolean handled = false;

			// Only the sync tip item is handled here; any other item goes to the superclass.
			if (item.getItemId() == R.id.sync_tip) {
				TooltipDialogs.showSyncTip(this.getSherlockActivity(), true);
				handled = true;
			} else {
				handled = super.onOptionsItemSelected(item);
			}

			return handled;
		}

	}

	public static class BookmarksPagesActivity extends SherlockFragmentActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			// Adds the fragment only on a first start; after recreation the fragment manager
			// restores the existing one, so adding again would stack a second copy.
			if (savedInstanceState == null) {
				BookmarksPagesFragment details = new BookmarksPagesFragment();
				// The intent extras become the fragment arguments directly, so they must carry the
				// issueguid and issuename keys.
				details.setArguments(this.getIntent().getExtras());
				this.getSupportFragmentManager().beginTransaction().add(android.R.id.content, details).commit();
			}

			this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			this.getSupportActionBar().setTitle(getString(R.string.bookmarked_pages));
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {

			boolean handled = false;

			if (item.getItemId() == android.R.id.home) {
				finish();
				handled = true;
			} else {
				handled = super.onOptionsItemSelected(item);
			}

			return handled;
		}
	}
}
