package ui;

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

import app.dialogs.DeviceUtils;

import app.issues.MagazineDatabase;

import customobjects.BookmarkItem;

import downloaders.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;

/*
 * Magazine list fragment for multimedia
 */
public class MultiMediaFragment$MultiMediaMagazinesFragment extends SherlockListFragment {

	private MultiMediaMagazinesAdapter magazinesAdapter;
	private ListView magazineList;
	static ImageLoader imageLoader;
	private boolean twoPane;

	public static MultiMediaFragment$MultiMediaMagazinesFragment newInstance() {
		MultiMediaFragment$MultiMediaMagazinesFragment f = new MultiMediaFragment$MultiMediaMagazinesFragment();
		return f;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
							 final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(LayoutRes.multimedia_magazines, null);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Static, so each time this fragment's Activity is created, a new loader replaces the one
		// used by other instances.
		imageLoader = new ImageLoader(getSherlockActivity(), 2, false);

		magazineList = getListView();
		magazineList.setEmptyView(getView().findViewById(
				IdRes.empty_view));
		magazineList.setVerticalScrollBarEnabled(false);

		MagazineDatabase mdb = new MagazineDatabase(getActivity());
		mdb.open();
		ArrayList magazines = mdb.getMagazines();
		mdb.close();
		// The database list is reversed so the newest magazine comes first.
		Collections.reverse(magazines); // display latest magazines first

		magazinesAdapter = new MultiMediaMagazinesAdapter(this,
				magazines);
		magazineList.setAdapter(magazinesAdapter);
		View vv = getActivity().findViewById(IdRes.items_pane);
		// Two-pane mode is on only when the layout holds a visible items pane; otherwise a click
		// opens a separate Activity.
		twoPane = (vv != null && vv.getVisibility() == View.VISIBLE);

		if (twoPane) {
			getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		BookmarkItem i = (BookmarkItem) magazinesAdapter.getItem(position);
		final String issueGuid = i.issueGuid;
		final String issueName = i.issueName;
		if (twoPane) {
			getListView().setItemChecked(position, true);

			MultiMediaFragment$MultiMediaItemsFragment fragment = (MultiMediaFragment$MultiMediaItemsFragment) getFragmentManager()
					.findFragmentById(IdRes.items_pane);
			if (fragment == null || !issueGuid.equals(fragment.issueGuid)) {
				fragment = MultiMediaFragment$MultiMediaItemsFragment.newInstance(
						issueGuid, issueName);
				FragmentTransaction ft = getFragmentManager()
						.beginTransaction();
				ft.replace(IdRes.items_pane, fragment);
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				ft.commit();
			}

		} else {
			Intent i2 = new Intent();
			i2.setClass(getActivity(),
					MultiMediaFragment$MultiMediaItemsActivity.class);
			Bundle b = new Bundle();
			b.putString("issueguid", issueGuid);
			b.putString("issuename", issueName);
			i2.putExtras(b);
			startActivity(i2);
		}

		if (DeviceUtils.isHoneycombOrLater() && MultiMediaFragment.actionMode != null) {
			MultiMediaFragment.actionMode.finish();
		}
	}
}
