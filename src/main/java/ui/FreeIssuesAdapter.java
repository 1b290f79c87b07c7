/*
 * Lists free issues with a cover image, a title and a subtitle, recycling row views through a
 * FreeIssuesHolder kept as the view tag. Covers load through an ImageLoader built once in the
 * constructor and reused for every row.
 */
package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialogs.DeviceUtils;

import com.app.main.R;

import customobjects.IssueObject;

import downloaders.ImageLoader;

import java.util.ArrayList;

final class FreeIssuesAdapter extends BaseAdapter
{
	final FreeIssue owner;
	private ArrayList issues;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	
	public FreeIssuesAdapter(final FreeIssue owner, final Context context, final ArrayList issues)
	{
		super();
		this.owner = owner;
		this.issues = issues;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = new ImageLoader(context, 1, false);
	}
	
	@Override
	public final int getCount()
	{
		return this.issues.size();
	}
	
	@Override
	public final Object getItem(final int position)
	{
		return this.issues.get(position);
	}
	
	@Override
	public final long getItemId(final int position)
	{
		return 0L;
	}
	
	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent)
	{
		final FreeIssuesHolder holder;
		if (convertView == null)
		{
			holder = new FreeIssuesHolder(this);
			// Inflating without a parent means the root layout parameters from the XML are not
			// resolved against the list.
			convertView = this.inflater.inflate(R.layout.free_issue_item, null);
			holder.title = (TextView)convertView.findViewById(R.id.issue_title);
			holder.image = (ImageView)convertView.findViewById(R.id.issue_cover);
			holder.subtitle = (TextView)convertView.findViewById(R.id.issue_subtitle);
			holder.progress = (LinearLayout)convertView.findViewById(R.id.issue_progress_layout);
			convertView.setTag(holder);
		}
		else
		{
			holder = (FreeIssuesHolder)convertView.getTag();
		}
		// The progress layout is reset on every bind, recycled rows included, so no row shows it.
		holder.progress.setVisibility(View.GONE);
		if (this.imageLoader != null)
		{
			// The current tablet flag is passed to the loader for each cover.
			this.imageLoader.loadImage(((IssueObject)this.issues.get(position)).coverUrl, holder.image, DeviceUtils.isTablet());
		}
		holder.title.setText(((IssueObject)this.issues.get(position)).title);
		// The subtitle is filled with the same title text as the title view.
		holder.subtitle.setText(((IssueObject)this.issues.get(position)).title);
		return convertView;
	}
}
