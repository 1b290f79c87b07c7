package ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.app.res.IdRes;
import com.app.res.LayoutRes;

import customobjects.BookmarkItem;
import app.issues.BookmarkEditor;
import app.dialogs.DeviceUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists issues that have bookmarks. In dual pane, an issue's pages open in the side container;
 * otherwise they open in a separate activity.
 */
@SuppressLint("NewApi") public class BookmarksFragment$BookmarksMagazinesFragment extends SherlockListFragment {
	/**
	 * Static, and replaced every time the activity is created.
	 */
	static downloaders.ImageLoader downloader;
	private ListView listView;
	private BookmarksMagazinesAdapter adapter;
	private boolean dualPane;

	public static BookmarksFragment$BookmarksMagazinesFragment newInstance() {
		BookmarksFragment$BookmarksMagazinesFragment f = new BookmarksFragment$BookmarksMagazinesFragment();
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(LayoutRes.bookmarks_magazines, null);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		downloader = new downloaders.ImageLoader(this.getSherlockActivity(), 2, false);

		listView = getListView();
		listView.setEmptyView(getView().findViewById(IdRes.empty));
		listView.setVerticalScrollBarEnabled(false);

		BookmarkEditor bookmarks = new BookmarkEditor(this.getActivity());
		bookmarks.open();
		// The editor is open only for this single read.
		ArrayList<BookmarkItem> items = bookmarks.getBookmarkedIssues();
		bookmarks.close();

		// Newest bookmarks first
		Collections.reverse(items);

		this.adapter = new BookmarksMagazinesAdapter(this, items);
		listView.setAdapter(this.adapter);

		// Dual pane applies only when the activity layout has a visible pages container.
		View detailsFrame = this.getActivity().findViewById(IdRes.pages_container);
		this.dualPane = detailsFrame != null && detailsFrame.getVisibility() == View.VISIBLE;

		if (this.dualPane) {
			// Single choice keeps the chosen issue highlighted next to its pages.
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

			BookmarksFragment$BookmarksPagesFragment pagesDetails = (BookmarksFragment$BookmarksPagesFragment) getFragmentManager().findFragmentById(IdRes.pages_container);
			if (pagesDetails == null || !issueGuid.equals(pagesDetails.issueGuid)) {
				pagesDetails = BookmarksFragment$BookmarksPagesFragment.newInstance(issueGuid, issueName);

				FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
				fragmentTransaction.replace(IdRes.pages_container, pagesDetails);
				fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				fragmentTransaction.commit();
			}
		} else {
			Intent pagesActivity = new Intent();
			pagesActivity.setClass(this.getActivity(), BookmarksFragment$BookmarksPagesActivity.class);

			Bundle b = new Bundle();
			// These keys must match the ones the pages fragment reads from its arguments.
			b.putString("issueguid", issueGuid);
			b.putString("issuename", issueName);

			pagesActivity.putExtras(b);

			startActivity(pagesActivity);
		}

		// Any open action mode is ended once the user moves to another issue.
		if (DeviceUtils.isHoneycombOrLater() && BookmarksFragment.actionMode != null) {
			BookmarksFragment.actionMode.finish();
		}
	}
}
