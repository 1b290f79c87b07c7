/*
 * Binds one issue's PageItem entries to grid cells that show a remote extra-low thumbnail and a
 * page label. Each image URL is built from the issue's coverUrl, the "/extralow/" segment and the
 * page's file name, and the static ImageLoader fetches it into the cell.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import CustomClasses.CheckableFrameLayout;

import com.app.main.R;

import customobjects.IssueObject;
import customobjects.PageItem;

import downloaders.ImageLoader;

import app.dialogs.DeviceUtils;

import java.util.ArrayList;

public final class ExtraLowThumbAdapter extends BaseAdapter {

	private ArrayList items;
	private Context c;
	/**
	 * Static and refreshed by each constructor call, so all instances use the label read most
	 * recently.
	 */
	private static String pageLabel;
	private IssueObject issue;
	private LayoutInflater inflater;
	private String numberText;
	/**
	 * Public and static; every new adapter replaces it.
	 */
	public static ImageLoader imageLoader;

	/**
	 * Creates a new instance of ExtraLowThumbAdapter.
	 */
	public ExtraLowThumbAdapter(final Context c, final ArrayList items, final IssueObject issue) {
		this.items = items;
		this.issue = issue;
		this.c = c;

		inflater = LayoutInflater.from(c);
		imageLoader = new ImageLoader(c, 1, false);
		pageLabel = c.getString(R.string.page);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ExtraLowHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_item, null);
			holder = new ExtraLowHolder(this);

			holder.image = (ImageView) convertView.findViewById(R.id.item_image);
			holder.label = (TextView) convertView.findViewById(R.id.item_title);
			holder.progressLayout = (LinearLayout) convertView.findViewById(R.id.progress_layout);

			// Same wrapping as the other grid adapters: the holder is tagged on the inflated
			// child, and the recycle path below reads it from the frame's first child.
			final CheckableFrameLayout frame = new CheckableFrameLayout(c);
			final AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
			frame.setLayoutParams(params);
			frame.addView(convertView);
			convertView.setTag(holder);
			convertView = frame;
		} else {
			holder = (ExtraLowHolder) ((CheckableFrameLayout) convertView).getChildAt(0).getTag();
		}

		// The grid cell layout carries a progress overlay that thumbnails never use, so it is
		// hidden on every bind.
		holder.progressLayout.setVisibility(View.GONE);

		final String url = issue.coverUrl + "/extralow/" + DeviceUtils.pageFileName(((PageItem) items.get(position)).page);

		imageLoader.loadImage(url, holder.image);

		// Page numbers in PageItem are zero-based, so page 0 is labelled as the page label
		// followed by " 1".
		numberText = String.valueOf(((PageItem) items.get(position)).page + 1);
		holder.label.setText(pageLabel + " " + numberText);

		return convertView;
	}
}
