/*
 * Lists issues with a cover, a title and a check mark, where only the row at selectedPosition
 * shows the check. Covers are loaded through a static ImageLoader created from the application
 * context.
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

import customobjects.IssueObject;

import downloaders.ImageLoader;

import java.util.ArrayList;

public final class SelectableIssueAdapter extends BaseAdapter {

	private ArrayList items;
	/**
	 * -1 matches no position, so every check mark stays hidden while it holds.
	 */
	private int selectedPosition = -1;

	/**
	 * Shared by all instances and replaced by each constructor call.
	 */
	private static ImageLoader imageLoader;
	private LayoutInflater inflater;

	public SelectableIssueAdapter(final Context c, final ArrayList items) {
		inflater = LayoutInflater.from(c);
		this.items = items;

		imageLoader = new ImageLoader(c.getApplicationContext(), 1, false);
	}

	@Override
	public int getCount() {
		// A null list counts as empty instead of failing.
		return (items == null ? 0 : items.size());
	}

	@Override
	public Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		SelectableHolder holder;

		// A plain TextView carries no SelectableHolder tag, so it is replaced by a newly inflated
		// row instead of being reused.
		if ((convertView == null) || (convertView instanceof TextView)) {
			convertView = inflater.inflate(R.layout.selectable_issue_item, null);

			holder = new SelectableHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.issue_image);
			holder.title = (TextView) convertView.findViewById(R.id.issue_title);
			holder.check = (ImageView) convertView.findViewById(R.id.selected_check);

			convertView.setTag(holder);
		} else {
			holder = (SelectableHolder) convertView.getTag();
		}

		imageLoader.loadImage(((IssueObject) items.get(position)).coverUrl, holder.image);
		holder.title.setText(((IssueObject) items.get(position)).title);

		// The check is set or cleared on every bind, so a recycled row does not keep a previous
		// row's check.
		if (position == selectedPosition) {
			holder.check.setVisibility(View.VISIBLE);
		} else {
			holder.check.setVisibility(View.GONE);
		}

		return convertView;
	}
}
