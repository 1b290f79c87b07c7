/*
 * Shows an issue's pages from low-resolution files already stored in external cache storage,
 * decoding each bitmap during getView. Files are looked up at <cache>/<folderName>/low/<page file
 * name>, and each row shows the page label followed by the one-based page number.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.main.R;

import customobjects.PageItem;

import downloaders.IssueDownloader;

import app.dialogs.DeviceUtils;

import java.io.File;
import java.util.ArrayList;

public final class LowResAdapter extends BaseAdapter {

	private ArrayList items;
	private String folderName;
	/**
	 * Reused for every bound row; it only holds the file of the row bound last.
	 */
	private File lowFile;
	private String cachePath;
	private static String pageLabel;
	private LayoutInflater inflater;
	private IssueDownloader bitmapLoader;

	public LowResAdapter(final Context c, final ArrayList items, final String folderName) {
		this.items = items;
		this.folderName = folderName;

		inflater = LayoutInflater.from(c);
		cachePath = c.getExternalCacheDir().toString();
		pageLabel = c.getString(R.string.page);
		bitmapLoader = new IssueDownloader(c);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(final int position) {
		// Returns the page number, not the PageItem itself.
		return ((PageItem) items.get(position)).page;
	}

	@Override
	public long getItemId(final int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		LowResHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.page_item, null);
			holder = new LowResHolder(this);

			holder.image = (ImageView) convertView.findViewById(R.id.page_image);
			holder.title = (TextView) convertView.findViewById(R.id.page_title);

			// Rows are not wrapped in a frame, so the holder is tagged on the returned view
			// itself.
			convertView.setTag(holder);
		} else {
			holder = (LowResHolder) convertView.getTag();
		}

		lowFile = new File(cachePath + "/" + folderName + "/low/"
				+ DeviceUtils.pageFileName(((PageItem) items.get(position)).page));

		// Decoding runs on the UI thread, where getView is called, each time a row is bound.
		holder.image.setImageBitmap(bitmapLoader.decodeBitmap(lowFile, 4, true));
		holder.title.setText(pageLabel + " " + (((PageItem) items.get(position)).page + 1));

		return convertView;
	}
}
