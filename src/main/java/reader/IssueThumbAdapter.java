/*
 * Binds the bookmarked pages of the open issue to thumbnail rows, each with an image and a page
 * label. Rows keep their two child views in an IssueThumbHolder set as the view tag, so recycled
 * rows skip the lookups. Images are requested through an ImageLoader using the coverUrl of the
 * static ReadMagazine.issue.
 */
package reader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.magazine.app.R;
import customobjects.PageItem;
import downloaders.ImageLoader;
import app.dialogs.DeviceUtils;

import java.util.ArrayList;

// Bookmarked pages adapter
final class IssueThumbAdapter extends BaseAdapter {
	final ReadMagazine magazine;
	private ArrayList items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	public IssueThumbAdapter(ReadMagazine readMagazine,
			ArrayList issueItems) {
		super();
		this.magazine = readMagazine;
		this.items = issueItems;
		this.inflater = LayoutInflater
				.from(ReadMagazine.appContext);
		this.imageLoader = new ImageLoader(this.magazine.getApplicationContext(), 2, true);
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		IssueThumbHolder holder;

		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.t, null);
			holder = new IssueThumbHolder(this, (byte) 0);
			holder.image = (ImageView) convertView
					.findViewById(R.id.r);
			holder.label = (TextView) convertView
					.findViewById(R.id.bd);
			convertView.setTag(holder);
		} else {
			holder = (IssueThumbHolder) convertView
					.getTag();
		}

		// Unlike the article adapters, page is already zero-based here and goes to the file name
		// unchanged. So bookmark page 7 loads the image for index 7 and is labelled 8.
		String extrlow = ReadMagazine.issue.coverUrl
				+ "/extralow/"
				+ DeviceUtils
						.pageFileName(((PageItem) this.items.get(position)).page);

		this.imageLoader.loadImage(extrlow, holder.image);
		// The label is one-based, so page 0 shows as "1".
		holder.label.setText(String
				.valueOf(((PageItem) this.items.get(position)).page + 1));

		return convertView;
	}

}
