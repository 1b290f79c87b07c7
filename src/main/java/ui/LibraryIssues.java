/*
 * Shows the user's issues in a grid with an action-bar filter list and two view modes, and hands
 * downloads to a bound DownloadService. onCreate takes the list from saved state or from
 * IssueDatabase. setupViews then wires the grid, and setupAdapter builds the adapter, storage bar
 * and filters; setupViews must run first because setupAdapter uses issuesGrid. A LibraryUpdateTask
 * refresh starts when the database is empty or the stored day of the last update is older than
 * today. The service is bound in onResume and unbound in onPause, and downloadIssue does nothing
 * until the connection has set downloadService.
 */
package ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.app.main.R;

import adapters.DownloadListAdapter;

import app.dialogs.AlertDialogs;
import app.dialogs.DeviceUtils;
import app.dialogs.TooltipDialogs;

import app.issues.IssueDatabase;

import customobjects.IssueObject;

import downloaders.DownloadService;

import access.IssueAccessChecker;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;

import reader.ReadMagazine;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class LibraryIssues extends SherlockFragmentActivity {
	int orientation;
	GridView issuesGrid;
	DownloadListAdapter adapter;
	/**
	 * Raw list of IssueObject. It is the full unfiltered set that filterIssues and the view-mode
	 * switch rebuild from, and the list saved in onSaveInstanceState.
	 */
	ArrayList issues = new ArrayList();
	Context context;
	private Animation showAnimation, hideAnimation;
	private TextView usedText, freeText;
	private View usedBar, freeBar;
	private FrameLayout storageBar;
	/**
	 * Holds 0 or 1 and selects both the adapter mode and the column resource: 1 uses
	 * columns_mode_1, any other value uses columns_mode_0.
	 */
	int viewType;
	/**
	 * While true, the refresh menu item does not start another LibraryUpdateTask.
	 */
	boolean refreshing = false;
	/**
	 * contextPosition is the grid position of the long-pressed issue; onCreateContextMenu stores
	 * it and handleContextItem reads it for downloads.
	 */
	int contextPosition, selectedCount;
	MenuItem actionItem;
	ContextMenu contextMenu;
	ArrayList filters;
	private AdapterView.OnItemClickListener itemClickListener = new LibraryIssueClickListener(this);

	private DialogInterface.OnClickListener deleteListener = new DeleteIssuesListener(this);

	DialogInterface.OnClickListener noConnectionListener = new NoConnectionListener(this);
	DialogInterface.OnClickListener confirmListener = new ConfirmListener(this);
	public DownloadService downloadService;
	public boolean serviceBound;
	MenuItem refreshItem;
	android.view.ActionMode nativeActionMode;
	private ServiceConnection serviceConnection = new DownloadServiceConnection(this);
	ActionMode actionMode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.library_issues);

		context = this;
		orientation = getResources().getConfiguration().orientation;
		// Issue list is already loaded
		if (issues != null && issues.size() > 0) {
			setupViews();
			setupAdapter();
			// Look for a previously saved list
		} else if (savedInstanceState != null) {
			// These keys match the ones written by onSaveInstanceState, so a rotation restores the
			// mode and the list without touching the database.
			viewType = savedInstanceState.getInt("viewtype");
			issues = savedInstanceState.getParcelableArrayList("issueobject");
			setupViews();
			setupAdapter();
			// Fresh load from database
		} else {
			setupViews();
			IssueDatabase db = new IssueDatabase(context.getApplicationContext());
			db.open();
			issues = db.getAllIssues();

			if (issues.size() > 0) {
				setupAdapter();
				// The database is closed on both paths, but only after getAllIssues has been read.
				db.close();
				try {
					Calendar cal = Calendar.getInstance();
					Date todayDate = new Date(cal.get(Calendar.YEAR),
							cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
					// Dividing milliseconds by a day's length gives a whole day count, the unit
					// compared with the stored "lastupdate_2" value. A missing preference reads as
					// 0, so any positive day count starts a refresh. A failure anywhere in this
					// block is swallowed and only skips the refresh.
					long today = todayDate.getTime() / DateUtils.DAY_IN_MILLIS;
					long lastupdate = PreferenceManager
							.getDefaultSharedPreferences(context).getLong("lastupdate_2",
							0);
					if (today > lastupdate)
						refreshLibrary();
				} catch (Exception ex) {
				}
			} else {
				// With an empty database the refresh is the only source of issues, and the adapter
				// is not set up here.
				refreshLibrary();
				db.close();
			}
		}
	}

	// Basic layout for first load
	private void setupViews() {
		issuesGrid = (GridView) findViewById(R.id.issues_grid);
		issuesGrid.setEmptyView(findViewById(R.id.empty_view));

		// Honeycomb and later get modal multi-select handled by IssueMultiChoiceListener. Older
		// versions fall back to a long-press context menu on the grid.
		if (DeviceUtils.isHoneycombOrLater()) {
			issuesGrid.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
			issuesGrid.setMultiChoiceModeListener(new IssueMultiChoiceListener(this));
		} else {
			registerForContextMenu(issuesGrid);
		}

		int column = getResources().getInteger(R.integer.columns_mode_0);
		if (this.viewType == 1) {
			column = getResources().getInteger(R.integer.columns_mode_1);
		}

		issuesGrid.setNumColumns(column);
		showAnimation = AnimationUtils.loadAnimation(context, R.anim.grid_show);
		hideAnimation = AnimationUtils.loadAnimation(context, R.anim.grid_hide);

		issuesGrid.setOnItemClickListener(itemClickListener);

		storageBar = (FrameLayout) findViewById(R.id.storage_bar);
		freeText = (TextView) findViewById(R.id.storage_free_text);
		usedText = (TextView) findViewById(R.id.storage_used_text);
		usedBar = findViewById(R.id.storage_used_bar);
		freeBar = findViewById(R.id.storage_free_bar);

		TooltipDialogs.showLibraryTooltip(context, false);

		// Enable back navigation
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
	}

	private void refreshLibrary() { // refreshes the magazine library
		// The flag is set before the task starts, so a second press of the refresh item is ignored
		// while this refresh runs.
		refreshing = true;
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ImageView refreshView = (ImageView) inflater.inflate(
				R.layout.refresh_action_view, null);
		Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
		rotate.setRepeatCount(Animation.INFINITE);
		refreshView.startAnimation(rotate);
		// The spinning view is attached only once the options menu exists and the item has no
		// action view yet. Before onCreateOptionsMenu nothing spins, but the task still runs.
		if (refreshItem != null && refreshItem.getActionView() == null)
			refreshItem.setActionView(refreshView);
		LibraryUpdateTask libraryUpdater = new LibraryUpdateTask(this);
		libraryUpdater.execute();
	}

	// Sets up the grid adapter, the storage bar and the filter navigation
	void setupAdapter() {
		adapter = new DownloadListAdapter(context, viewType, issues);
		issuesGrid.setAdapter(adapter);
		updateStorageBar();

		filters = new ArrayList();
		// Entry 0 is "All" with id -1, so navigation position 0 means no filter in filterIssues.
		filters.add(new FilterEntry(this, -1, "All"));
		int lastId = -1;
		// An entry is added only when filterId changes from the previous issue, so only adjacent
		// issues are grouped: ids 3,3,5,3 give All,3,5,3. A leading run of issues with filterId -1
		// adds no entry because lastId starts at -1.
		for (IssueObject issue : (ArrayList<IssueObject>) issues) {
			if (issue.filterId != lastId)
				filters.add(new FilterEntry(this, issue.filterId, issue.filterName));
			lastId = issue.filterId;
		}

		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		final ArrayAdapter filterAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_dropdown_item, filters);
		actionBar.setListNavigationCallbacks(filterAdapter, new FilterNavigationListener(this));
	}

	// Shows all issues for the first entry, otherwise only the issues of the chosen filter
	void filterIssues(int position) {
		if (position == 0) {
			adapter.setItems(issues);
		} else {
			// Position indexes the filters list built in setupAdapter. For example, position 2
			// keeps the issues whose filterId equals that of the second entry after "All".
			ArrayList list = new ArrayList();
			for (IssueObject issue : (ArrayList<IssueObject>) issues) {
				if (issue.filterId == ((FilterEntry) filters.get(position)).filterId) {
					list.add(issue);
				}
			}
			adapter.setItems(list);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.library_issues, menu);
		refreshItem = menu.findItem(R.id.menu_refresh);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			finish();
			return true;
		} else if (itemId == R.id.menu_view_mode_0) { // mode 0 button pressed
			// Does nothing before the list is loaded or when the grid is already in mode 0.
			if (adapter == null || adapter.mode == 0)
				return true;
			issuesGrid.startAnimation(hideAnimation);
			// The new adapter starts with all issues, so the current navigation selection is
			// reapplied right after to keep the filter.
			adapter = new DownloadListAdapter(context, 0, issues);
			issuesGrid.setAdapter(adapter);
			filterIssues(getSupportActionBar().getSelectedNavigationIndex());
			// viewType is set before the column lookup, so the lookup uses the new mode.
			this.viewType = 0;
			int column = getResources().getInteger(R.integer.columns_mode_0);

			if (this.viewType == 1) {
				column = getResources().getInteger(R.integer.columns_mode_1);
			}
			issuesGrid.setNumColumns(column);
			issuesGrid.startAnimation(showAnimation);

			return true;
		} else if (itemId == R.id.menu_view_mode_1) { // mode 1 button pressed
			if (adapter == null || adapter.mode == 1)
				return true;
			issuesGrid.startAnimation(hideAnimation);
			adapter = new DownloadListAdapter(context, 1, issues);
			issuesGrid.setAdapter(adapter);
			filterIssues(getSupportActionBar().getSelectedNavigationIndex());
			this.viewType = 1;
			int column = getResources().getInteger(R.integer.columns_mode_0);

			if (this.viewType == 1) {
				column = getResources().getInteger(R.integer.columns_mode_1);
			}
			issuesGrid.setNumColumns(column);
			issuesGrid.startAnimation(showAnimation);
			return true;
		} else if (itemId == R.id.menu_refresh) { // refresh button pressed
			if (refreshing == false)
				refreshLibrary();
			return true;
		} else if (itemId == R.id.menu_help) {
			TooltipDialogs.showLibraryTooltip(context, true);
			return true;
		}
		return super.onOptionsItemSelected(item);

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
									ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Only the issue grid gets this menu; on Honeycomb and later the grid uses multi-choice
		// instead.
		if (v == issuesGrid) {
			android.view.MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.issue_context, menu);
			this.contextMenu = menu;
			IssueObject issue;
			try {
				AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
				// Saved for handleContextItem, which reads the issue again from this position when
				// a download is chosen.
				contextPosition = info.position;
				issue = (IssueObject) issuesGrid.getItemAtPosition(contextPosition);
				menu.setHeaderTitle(issue.title
						+ "  -  "
						+ IssueAccessChecker.getSizeMb(context.getApplicationContext(),
						issue.title) + "MB");
			} catch (ClassCastException e) {
				// With an unexpected menuInfo the menu still shows, but without a header, and
				// contextPosition keeps its last value.
				Log.e("Newsstand", "bad menuInfo", e);
			}
		}
	}

	@Override
	public boolean onContextItemSelected(android.view.MenuItem item) {
		return handleContextItem(item);
	}

	final boolean handleContextItem(android.view.MenuItem item) {
		boolean handled = false;
		if (item.getItemId() == R.id.menu_delete) {
			// The native action mode is closed before the confirm dialog appears, which ends the
			// multi-select.
			if (DeviceUtils.isHoneycombOrLater() && nativeActionMode != null) {
				nativeActionMode.finish();
			}
			AlertDialogs.showDeleteConfirm(context, deleteListener);
			handled = true;
		} else if (item.getItemId() == R.id.menu_download) {
			// The issue is re-read from the grid at the stored position, so it comes from the
			// items currently shown under the active filter.
			IssueObject issue = (IssueObject) issuesGrid.getItemAtPosition(contextPosition);
			// downloadService is only set once the service connects.
			if (downloadService != null && !downloadService.isQueued(issue.guid))
				downloadIssue(issue, false);
			handled = true;
		}
		// Returns false for any other item, leaving it unhandled.
		return handled;
	}

	final void downloadIssue(IssueObject issue, boolean closeReader) {
		if (downloadService == null) // not connected yet
			return;
		// Storage is checked before the connection. Neither dialog is shown while the service is
		// not yet connected, because the method has already returned.
		if (!IssueAccessChecker.isStorageAvailable()) {
			AlertDialogs.showSaveError(context);
		} else if (DeviceUtils.isOnline(context)) {
			// The queue size is read before enqueue, so an empty queue gives "download started"
			// and any waiting download gives "download queued".
			if (downloadService.getQueueSize() == 0)
				Toast.makeText(context, R.string.download_started, Toast.LENGTH_LONG).show();
			else
				Toast.makeText(context, R.string.download_queued, Toast.LENGTH_LONG).show();

			downloadService.enqueue(issue);

			// With closeReader false, ReadMagazine opens for the issue right after it is queued.
			// With true, no reader opens and, when offline, no no-connection dialog is shown
			// either.
			if (!closeReader) {
				Intent intent = new Intent(context, ReadMagazine.class);
				intent.putExtra("issueobject", issue);
				startActivity(intent);
			}
		} else if (!closeReader) {
			AlertDialogs.showNoConnectionDialog(context, noConnectionListener);
		}
	}

	@Override
	public void onResume() {
		if (adapter != null) {
			// Clears the progress drawn for downloads, then redraws the grid before the service
			// link is restored.
			adapter.clearProgress();
			adapter.notifyDataSetChanged();
		}

		try {

			if (!serviceBound) {
				Context appContext = getApplicationContext();
				// Binding goes through the application context, and the matching unbind in onPause
				// uses the same context.
				appContext.bindService(new Intent(this, DownloadService.class), serviceConnection,
						Context.BIND_AUTO_CREATE);
				// serviceBound becomes true as soon as the bind is requested, not when the
				// connection arrives. On later resumes the else branch reinstalls a
				// DownloadHandler as the service's client handler, and any exception there is only
				// printed.
				serviceBound = true;
			} else {
				downloadService.setClientHandler(new DownloadHandler(this));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (adapter != null)
			adapter.clearProgress();
		try {
			if (serviceBound) {
				// The client handler is cleared only if it is a DownloadHandler, which leaves a
				// handler of any other type in place.
				if (downloadService != null && downloadService.getClientHandler() instanceof DownloadHandler)
					downloadService.setClientHandler(null);
				getApplicationContext().unbindService(serviceConnection);
				serviceBound = false;
			}
		} catch (IllegalArgumentException e) {
			// no need to unbind
		}
	}

	@SuppressWarnings("deprecation")
	final void updateStorageBar() {
		try {
			storageBar.setVisibility(LinearLayout.VISIBLE);
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
					.getPath());
			// Casting to long before multiplying keeps block size times block count from
			// overflowing int on large volumes.
			long total = (long) stat.getBlockSize() * (long) stat.getBlockCount();// total
			long free = (long) stat.getBlockSize()
					* (long) stat.getAvailableBlocks();
			// There are 1048576 bytes in a MB, so both values are now whole MB.
			total = total / 1048576;
			free = free / 1048576;
			double used = total - free;
			double freeSize = free;
			String usedDimension = "MB used", freeDimension = "MB free";
			// Above 1000 MB the value is shown in GB, rounded to two decimals: 2345 MB gives
			// 2.345, which rounds to 235 hundredths and shows as 2.35GB used. Values of 1000 or
			// less stay in MB and print as a double, such as 512.0MB used.
			if (used > 1000) {
				used = used / 1000;
				used = Math.round(used * 100);
				used = used / 100;
				usedDimension = "GB used";
			}
			if (freeSize > 1000) {
				freeSize = freeSize / 1000;
				freeSize = Math.round(freeSize * 100);
				freeSize = freeSize / 100;
				freeDimension = "GB free";
			}

			usedText.setText(used + usedDimension);
			freeText.setText(freeSize + freeDimension);
			// Layout weights make the two bars share the width in proportion to MB free and MB
			// used (width 0, so the weights split the whole width).
			LinearLayout.LayoutParams pp1 = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, free);
			freeBar.setLayoutParams(pp1);
			LinearLayout.LayoutParams pp2 = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, total - free);
			usedBar.setLayoutParams(pp2);

		} catch (Exception e) {
			// Any failure, for example no external storage, is printed and leaves the bar visible
			// with its previous text.
			e.printStackTrace();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putInt("viewtype", viewType);
		// Saves the full list, not the filtered view; the filter selection itself is not saved
		// here.
		savedInstanceState.putParcelableArrayList("issueobject", issues);
	}
}
