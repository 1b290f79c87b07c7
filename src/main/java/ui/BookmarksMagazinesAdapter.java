/*
 * Feeds a grid with BookmarkItem entries, showing each entry's image and title. Each cell view is
 * inflated once, paired with a BookmarksMagazinesHolder stored as the view tag, and then recycled.
 * Images load through the static downloader of BookmarksFragment.BookmarksMagazinesFragment.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.main.R;

import customobjects.BookmarkItem;

import java.util.ArrayList;

public final class BookmarksMagazinesAdapter extends BaseAdapter
{
	final BookmarksFragment.BookmarksMagazinesFragment fragment;
	private LayoutInflater inflater;
	/**
	 * The caller's list is held by reference, so later changes to it show up after
	 * notifyDataSetChanged.
	 */
	private ArrayList items;
	
	public BookmarksMagazinesAdapter(final BookmarksFragment.BookmarksMagazinesFragment fragment, final ArrayList items)
	{
		super();
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(fragment.getActivity());
		this.items = items;
	}
	
	@Override
	public final int getCount()
	{
		return this.items.size();
	}
	
	@Override
	public final Object getItem(final int position)
	{
		return this.items.get(position);
	}
	
	@Override
	public final long getItemId(final int position)
	{
		// Every position reports id 0, so items cannot be told apart by id.
		return 0L;
	}
	
	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent)
	{
		BookmarksMagazinesHolder holder;
		if (convertView != null)
		{
			// A recycled view already carries the holder set as its tag below, so the view lookups
			// are skipped.
			holder = (BookmarksMagazinesHolder)convertView.getTag();
		}
		else
		{
			// Passing the parent with attachToRoot false applies the parent's layout parameters
			// while leaving the grid to add the view.
			convertView = this.inflater.inflate(R.layout.magazine_grid_item, parent, false);
			holder = new BookmarksMagazinesHolder(this);
			holder.image = (ImageView)convertView.findViewById(R.id.magazine_image);
			holder.title = (TextView)convertView.findViewById(R.id.magazine_title);
			convertView.setTag(holder);
		}
		BookmarksFragment.BookmarksMagazinesFragment.downloader.loadImage(((BookmarkItem)this.items.get(position)).imageUrl, holder.image, false);
		holder.title.setText(((BookmarkItem)this.items.get(position)).title);
		return convertView;
	}
}
