/*
 * Binds the reader's articles to list rows showing a thumbnail, the article title, its description
 * and the page number it starts on. It is built by LoadPagesTask with the reader's contents list,
 * keeps that same list object and reads it on every call. Row views come from the same layout as
 * the contents screen. They are cached in a PageListHolder set as the view tag, so recycled rows
 * skip the lookups.
 */
package reader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.magazine.app.R;
import customobjects.ArticleItem;
import downloaders.ImageLoader;
import app.dialogs.DeviceUtils;

import java.util.ArrayList;

// Pages marked with article names adapter
final class PageListAdapter extends BaseAdapter {
	final ReadMagazine magazine;
	private ArrayList items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	public PageListAdapter(ReadMagazine readMagazine, ArrayList issueItems) {
		super();
		this.magazine = readMagazine;
		this.items = issueItems;
		this.inflater = LayoutInflater.from(ReadMagazine.appContext);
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
		PageListHolder holder;

		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.j, null);
			holder = new PageListHolder(this, (byte) 0);
			holder.image = (ImageView) convertView
					.findViewById(R.id.r);
			holder.title = (TextView) convertView
					.findViewById(R.id.au);
			holder.subtitle = (TextView) convertView
					.findViewById(R.id.o);
			holder.number = (TextView) convertView
					.findViewById(R.id.bd);
			convertView.setTag(holder);
		} else {
			holder = (PageListHolder) convertView
					.getTag();
		}

		// The image address uses the static ReadMagazine.issue and pageNumber minus one, so an
		// article starting on page 1 asks for the file of index 0.
		String extrlow = ReadMagazine.issue.coverUrl
				+ "/extralow/"
				+ DeviceUtils.pageFileName(((ArticleItem) this.items
						.get(position)).pageNumber - 1);

		this.imageLoader.loadImage(extrlow, holder.image);
		holder.title.setText(((ArticleItem) this.items.get(position)).title);
		holder.subtitle.setText(((ArticleItem) this.items.get(position)).description);
		holder.number.setText(String
				.valueOf(((ArticleItem) this.items.get(position)).pageNumber));

		return convertView;
	}

}
