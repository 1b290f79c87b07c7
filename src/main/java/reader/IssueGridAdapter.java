/*
 * Feeds a grid of page thumbnails for one issue, with one cell per page up to the issue's
 * pageCount; a cell's item and id are both just its position. Thumbnails are decoded from files
 * under the external cache directory, in a folder named after the issue title. A bookmark badge
 * shows on pages whose zero-based index is in a list read from the bookmark store. reloadBookmarks
 * fills that list in the constructor and can be called again to rebuild it.
 */
package reader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.magazine.app.R;
import customobjects.IssueObject;
import customobjects.PageItem;
import downloaders.IssueDownloader;
import app.issues.BookmarkEditor;
import app.dialogs.DeviceUtils;

import java.io.File;
import java.util.ArrayList;

// Issue gallery grid adapter
public final class IssueGridAdapter extends BaseAdapter {
	private Context context;
	private File cacheDir;
	private IssueDownloader imageLoader;
	private LayoutInflater inflater;
	private int columns = 1;
	private IssueObject issue;
	private File currentFile;
	private ArrayList bookmarkedPages;

	public IssueGridAdapter(Context c, IssueObject theIssue) {
		this.context = c.getApplicationContext();
		this.cacheDir = this.context.getExternalCacheDir();
		this.issue = theIssue;
		this.inflater = LayoutInflater.from(this.context);
		reloadBookmarks();
		this.imageLoader = new IssueDownloader(this.context);
	}

	// Collects the bookmarked page indexes of the issue
	public final void reloadBookmarks() {
		// A fresh list replaces the old one, so a page that has been unbookmarked since the last
		// call loses its badge.
		bookmarkedPages = new ArrayList();
		BookmarkEditor pe = new BookmarkEditor(this.context);
		pe.open();
		ArrayList<PageItem> pageList = pe.getBookmarks(this.issue.guid);

		for (PageItem page : pageList) {
			bookmarkedPages.add(page.page);
		}
		pe.close();
	}

	@Override
	public final int getCount() {
		return this.issue.pageCount;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		IssueGridHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.f, null);
			holder = new IssueGridHolder(this);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.B);
			holder.bookmarkIndicator = (ImageView) convertView.findViewById(R.id.ah);
			convertView.setTag(holder);
		} else {
			holder = (IssueGridHolder) convertView.getTag();
		}

		// For example, position 3 of an issue titled T reads cacheDir/T/low/ followed by the file
		// name for index 3; if that file is missing, the placeholder is shown.
		String file = this.cacheDir + "/" + this.issue.title
				 + "/low/" + DeviceUtils.pageFileName(position);
		this.currentFile = new File(file);
		if (this.currentFile.exists()) {
			holder.thumbnail.setImageBitmap(this.imageLoader.decodeBitmap(this.currentFile, 1, true));
		} else {
			holder.thumbnail.setImageResource(R.drawable.a);
		}

		// Both branches set visibility because a recycled cell keeps the state of the page it last
		// showed.
		if (bookmarkedPages.contains(position)) {
			holder.bookmarkIndicator.setVisibility(View.VISIBLE);
		} else {
			holder.bookmarkIndicator.setVisibility(View.GONE);
		}

		// Pad the even pages
		if (position % 2 == 0) {
			// Right padding is in pixels: position 4 gets 30 on the right and position 5 gets
			// none. The reset matters for recycled cells.
			holder.thumbnail.setPadding(0, 0, 30, 0);
			holder.bookmarkIndicator.setPadding(0, 0, 30, 0);
		} else {
			holder.thumbnail.setPadding(0, 0, 0, 0);
			holder.bookmarkIndicator.setPadding(0, 0, 0, 0);
		}

		return convertView;
	}
}
