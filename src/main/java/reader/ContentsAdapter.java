/*
 * Binds the contents activity's article list to list rows, one row per article, showing a
 * thumbnail, the title, the description and the page number. The first time a row is built, its
 * child views are looked up once and kept in a ContentsHolder set as the view's tag, and recycled
 * rows reuse them. The list passed in is kept as the same object and read on every call.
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

// Contents list adapter
final class ContentsAdapter extends BaseAdapter {
	final Contents contents;
	private ArrayList items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	public ContentsAdapter(Contents contentsActivity, ArrayList items) {
		super();
		this.contents = contentsActivity;
		this.items = items;
		this.inflater = LayoutInflater.from(Contents.context);
		this.imageLoader = new ImageLoader(this.contents.getApplicationContext(), 2, true);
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
		ContentsHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.j, null);
			holder = new ContentsHolder(this, (byte) 0);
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
			holder = (ContentsHolder) convertView.getTag();
		}
		// The thumbnail address is the issue's coverUrl, then the extralow path segment, then the
		// page file name for a zero-based index. For example, an article on page 5 asks for the
		// name of index 4.
		String extrlow = this.contents.issue.coverUrl
				+ "/extralow/"
				+ DeviceUtils
						.pageFileName(((ArticleItem) this.items
								.get(position)).pageNumber - 1);

		this.imageLoader.loadImage(extrlow, holder.image);
		holder.title.setText(((ArticleItem) this.items.get(position)).title);
		holder.subtitle.setText(((ArticleItem) this.items.get(position)).description);
		holder.number.setText(String
				.valueOf(((ArticleItem) this.items.get(position)).pageNumber));

		return convertView;
	}
}
