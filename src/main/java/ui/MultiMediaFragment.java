/*
 * Shows the magazines that have multimedia items and the media of a chosen magazine. The host
 * activity places a MultiMediaMagazinesFragment in its container. A click opens a
 * MultiMediaItemsFragment in the side pane when the layout shows one; otherwise it starts a
 * MultiMediaItemsActivity that hosts the same fragment, passing the magazine guid and name as
 * "issueguid" and "issuename". The items fragment loads media rows from MagazineDatabase, offers
 * delete or download per item, and binds DownloadService between onAttach and onDetach. The static
 * actionMode is read by all these classes and finished after list clicks and context actions.
 */
package ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.app.SherlockListFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.app.main.R;

import access.IssueAccessChecker;

import adapters.MediaAdapter;

import app.dialogs.AlertDialogs;
import app.dialogs.DeviceUtils;
import app.dialogs.TooltipDialogs;
import app.issues.MagazineDatabase;

import customobjects.BookmarkItem;
import customobjects.MediaIssue;

import downloaders.DownloadService;
import downloaders.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;

/*
 * Activity displaying the magazines that have multimedia items
 */
public class MultiMediaFragment extends SherlockFragmentActivity {
    /**
     * Read by both nested fragments, which finish it on Honeycomb and later when it is non-null
     * after they act on a selection.
     */
    public static ActionMode actionMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multimedia_activity);
        FragmentManager fm = getSupportFragmentManager();
        MultiMediaMagazinesFragment magazinesFragment = MultiMediaMagazinesFragment
                .newInstance();
        FragmentTransaction ft = fm.beginTransaction();
        // Uses replace rather than add, so any fragment already in magazines_container is swapped
        // for the fresh one.
        ft.replace(R.id.magazines_container, magazinesFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /*
     * Magazine list fragment for multimedia
     */
    public static class MultiMediaMagazinesFragment extends SherlockListFragment {

    	private MultiMediaMagazinesAdapter magazinesAdapter;
    	private ListView magazineList;
    	static ImageLoader imageLoader;
    	private boolean twoPane;

    	public static MultiMediaMagazinesFragment newInstance() {
    		MultiMediaMagazinesFragment f = new MultiMediaMagazinesFragment();
    		return f;
    	}

    	@Override
    	public View onCreateView(final LayoutInflater inflater,
    							 final ViewGroup container, final Bundle savedInstanceState) {
    		super.onCreateView(inflater, container, savedInstanceState);
    		View v = inflater.inflate(R.layout.multimedia_magazines, null);

    		return v;
    	}

    	@Override
    	public void onActivityCreated(Bundle savedInstanceState) {
    		super.onActivityCreated(savedInstanceState);

    		// Static, so every instance of this fragment shares the most recently created loader.
    		imageLoader = new ImageLoader(getSherlockActivity(), 2, false);

    		magazineList = getListView();
    		magazineList.setEmptyView(getView().findViewById(
    				R.id.empty_view));
    		magazineList.setVerticalScrollBarEnabled(false);

    		// The database is opened, read and closed at once, so the list stays fixed until the
    		// fragment is created again.
    		MagazineDatabase mdb = new MagazineDatabase(getActivity());
    		mdb.open();
    		ArrayList magazines = mdb.getMagazines();
    		mdb.close();
    		Collections.reverse(magazines); // display latest magazines first

    		magazinesAdapter = new MultiMediaMagazinesAdapter(this,
    				magazines);
    		magazineList.setAdapter(magazinesAdapter);
    		View itemsPane = getActivity().findViewById(R.id.items_pane);
    		// The layout decides two-pane mode: only when it contains a visible items_pane does a
    		// click fill that pane instead of starting an activity.
    		twoPane = (itemsPane != null && itemsPane.getVisibility() == View.VISIBLE);

    		if (twoPane) {
    			// Single choice keeps the clicked magazine checked in the list while its items
    			// fill the pane.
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

    			MultiMediaItemsFragment fragment = (MultiMediaItemsFragment) getFragmentManager()
    					.findFragmentById(R.id.items_pane);
    			// The items fragment is replaced only when the pane is empty or shows another
    			// magazine, so clicking the same magazine again keeps its current fragment.
    			if (fragment == null || !issueGuid.equals(fragment.issueGuid)) {
    				fragment = MultiMediaItemsFragment.newInstance(
    						issueGuid, issueName);
    				FragmentTransaction ft = getFragmentManager()
    						.beginTransaction();
    				ft.replace(R.id.items_pane, fragment);
    				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    				ft.commit();
    			}

    		} else {
    			Intent intent = new Intent();
    			intent.setClass(getActivity(),
    					MultiMediaItemsActivity.class);
    			Bundle b = new Bundle();
    			// These keys match the arguments read in MultiMediaItemsFragment.onCreateView,
    			// because MultiMediaItemsActivity passes the intent extras straight on as fragment
    			// arguments.
    			b.putString("issueguid", issueGuid);
    			b.putString("issuename", issueName);
    			intent.putExtras(b);
    			startActivity(intent);
    		}

    		// Ends a running multi-select once a magazine has been opened.
    		if (DeviceUtils.isHoneycombOrLater() && MultiMediaFragment.actionMode != null) {
    			MultiMediaFragment.actionMode.finish();
    		}
    	}
    }

    /*
     * Fragment showing the grid of multimedia items for a magazine
     */
    public static class MultiMediaItemsFragment extends SherlockFragment {
    	GridView itemsGrid;
    	MediaAdapter itemsAdapter;
    	String issueGuid;
    	/**
    	 * Set when bindService is requested in onAttach and cleared after the unbind in onDetach,
    	 * so each attach binds at most once.
    	 */
    	private boolean serviceBound;
    	DownloadService downloadService;
    	int contextPosition;
    	/**
    	 * Static, so it holds the name set by the last created view of any instance. The media
    	 * adapter, the context menu's size lookups and downloads all read it.
    	 */
    	static String issueName;
    	private ServiceConnection serviceConnection = new MediaServiceConnection(this);

    	public static MultiMediaItemsFragment newInstance(String issueGuid,
    																		String issueName) {
    		MultiMediaItemsFragment fragment = new MultiMediaItemsFragment();
    		Bundle args = new Bundle();
    		args.putString("issueguid", issueGuid);
    		args.putString("issuename", issueName);
    		fragment.setArguments(args);
    		return fragment;

    	}

    	@Override
    	public View onCreateView(LayoutInflater inflater, ViewGroup container,
    							 Bundle savedInstanceState) {
    		View view = null;
    		// Without a container the fragment builds no UI and returns null, leaving itemsGrid
    		// and itemsAdapter unset.
    		if (container != null) {
    			issueGuid = getArguments().getString("issueguid");
    			issueName = getArguments().getString("issuename");
    			setHasOptionsMenu(true);
    			view = inflater.inflate(R.layout.multimedia_items, null);
    			itemsGrid = (GridView) view
    					.findViewById(R.id.items_grid);
    			itemsGrid.setVisibility(View.VISIBLE);
    			itemsGrid.setEmptyView(view
    					.findViewById(R.id.empty_view));
    			// Honeycomb and later get modal multi-select through MediaMultiChoiceListener;
    			// older versions use a long-press context menu on the grid.
    			if (DeviceUtils.isHoneycombOrLater()) {
    				itemsGrid.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
    				itemsGrid.setMultiChoiceModeListener(new MediaMultiChoiceListener(this));
    			} else {
    				registerForContextMenu(itemsGrid);
    			}

    			int column = DeviceUtils.getColumnCount(4, getResources()
    					.getConfiguration().orientation, getActivity());
    			itemsGrid.setNumColumns(column);
    			itemsGrid.setOnItemClickListener(new MediaItemClickListener(this));

    			MagazineDatabase mdb = new MagazineDatabase(getActivity());
    			mdb.open();
    			ArrayList items = mdb.getMediaItems(issueGuid);
    			mdb.close();
    			itemsAdapter = new MediaAdapter(getActivity(), items, issueName);
    			itemsGrid.setAdapter(itemsAdapter);

    		}
    		return view;
    	}

    	@Override
    	public void onCreateContextMenu(ContextMenu menu, View v,
    									ContextMenu.ContextMenuInfo menuInfo) {
    		super.onCreateContextMenu(menu, v, menuInfo);
    		// Only items with linkType 2 get menu entries; for any other item nothing is inflated
    		// here.
    		if (v == itemsGrid) {
    			MediaIssue o;
    			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
    			// Stored for handleContextItem, which reads the item back from the adapter at this
    			// position.
    			contextPosition = info.position;
    			o = (MediaIssue) itemsAdapter.getItem(contextPosition);
    			if (o.linkType == 2) {
    				android.view.MenuInflater inflater = getActivity()
    						.getMenuInflater();
    				inflater.inflate(R.menu.media_context, menu);
    				// A downloaded item shows its size and loses the download entry. An item not
    				// yet downloaded shows a not-downloaded label and loses the delete entry, so
    				// exactly one of the two actions remains.
    				if (IssueAccessChecker.isMediaDownloaded(getActivity(),
    						issueName, o.guid)) {
    					menu.setHeaderTitle(o.title
    							+ " - "
    							+ IssueAccessChecker.getMediaSizeMb(
    							getActivity(), issueName,
    							o.guid) + "MB");
    					menu.removeItem(R.id.menu_download);
    				} else {
    					menu.setHeaderTitle(o.title
    							+ " - "
    							+ getString(R.string.not_downloaded));
    					menu.removeItem(R.id.menu_delete);
    				}
    			}
    		}
    	}

    	@Override
    	public boolean onContextItemSelected(android.view.MenuItem item) {
    		return handleContextItem(item.getItemId());
    	}

    	final boolean handleContextItem(final int itemId) {
    		boolean handled = false;
    		if (itemId == R.id.menu_delete) {
    			MediaIssue o = (MediaIssue) itemsAdapter
    					.getItem(contextPosition);
    			// Deletion is handed to VideoDeleteTask with the item's guid, and any running
    			// multi-select is then ended.
    			new VideoDeleteTask(this).execute(o.guid);
    			if (DeviceUtils.isHoneycombOrLater() && MultiMediaFragment.actionMode != null) {
    				MultiMediaFragment.actionMode.finish();
    			}
    			handled = true;
    		} else if (itemId == R.id.menu_download) {
    			// When online with a connected service, the download is queued and a toast
    			// appears. When online without a connected service, nothing happens. When offline,
    			// the no-connection dialog appears. The action mode is finished in every case.
    			if (DeviceUtils.isOnline(getActivity())) {
    				MediaIssue o = (MediaIssue) itemsAdapter
    						.getItem(contextPosition);
    				if (downloadService != null) {
    					downloadService.queueCoverDownload(o.guid, issueName, o.title,
    							new MediaDownloadHandler(this));
    					Toast.makeText(getActivity(), R.string.media_download_started,
    							Toast.LENGTH_SHORT).show();
    				}
    			} else {
    				AlertDialogs.showNoConnectionDialog(getActivity(),
    						new MediaNoConnectionListener(this));
    			}

    			if (DeviceUtils.isHoneycombOrLater() && MultiMediaFragment.actionMode != null) {
    				MultiMediaFragment.actionMode.finish();
    			}
    			handled = true;
    		}
    		return handled;
    	}

    	@Override
    	public void onAttach(Activity activity) {
    		super.onAttach(activity);

    		// Binds through the application context. serviceBound prevents a second bind if the
    		// fragment is attached again without a detach in between.
    		if (!serviceBound) {
    			getActivity()
    					.getApplicationContext()
    					.bindService(
    							new Intent(getActivity(),
    									DownloadService.class),
    							serviceConnection, Context.BIND_AUTO_CREATE);
    			serviceBound = true;
    		}
    	}

    	@Override
    	public void onDetach() {
    		super.onDetach();
    		try {
    			if (serviceBound) {
    				// Unbinds through the same application context used for binding; an
    				// IllegalArgumentException from an unregistered connection is ignored.
    				getActivity().getApplicationContext().unbindService(serviceConnection);
    				serviceBound = false;
    			}
    		} catch (IllegalArgumentException e) {
    			// no need to unbind
    		}
    	}

    	@Override
    	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    		super.onCreateOptionsMenu(menu, inflater);
    		// Adds this fragment's items, including help, to the host's options menu; onCreateView
    		// enables this only when a container exists.
    		inflater.inflate(R.menu.multimedia_items, menu);
    	}

    	@Override
    	public boolean onOptionsItemSelected(MenuItem item) {
    		if (item.getItemId() == R.id.menu_help) {
    			TooltipDialogs.showMultimediaTooltip(getSherlockActivity(), true);
    			return true;
    		} else {
    			return super.onOptionsItemSelected(item);
    		}
    	}

    }

    /*
     * Activity containing the grid of multimedia items for a magazine
     */
    public static class MultiMediaItemsActivity extends SherlockFragmentActivity {

    	@Override
    	protected void onCreate(Bundle savedInstanceState) {
    		super.onCreate(savedInstanceState);

    		// On recreation the FragmentManager restores the earlier fragment, so a new one is
    		// added only on first creation to avoid two copies.
    		if (savedInstanceState == null) {
    			MultiMediaItemsFragment fragment = new MultiMediaItemsFragment();
    			// The intent extras carry "issueguid" and "issuename", the argument keys the
    			// fragment reads in onCreateView.
    			fragment.setArguments(getIntent().getExtras());
    			getSupportFragmentManager().beginTransaction()
    					.add(android.R.id.content, fragment).commit();
    		}
    		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    		getSupportActionBar().setTitle(getString(R.string.multimedia_title));
    	}

    	@Override
    	public boolean onOptionsItemSelected(MenuItem item) {
    		if (item.getItemId() == android.R.id.home) {
    			finish();
    			return true;
    		}

    		return super.onOptionsItemSelected(item);
    	}
    }
}
