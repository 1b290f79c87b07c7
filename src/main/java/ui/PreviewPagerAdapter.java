/*
 * Pages a ViewPager through preview images read from the cache directory. Each page is a new
 * ImageView filled from that position's cached mid image file, or a placeholder when the file is
 * missing. destroyItem removes that same view from the pager.
 */
package ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.dialogs.DeviceUtils;

import com.app.main.R;

import java.io.File;

final class PreviewPagerAdapter extends PagerAdapter
{
	private File imageFile;
	private int pageCount;
	
	public PreviewPagerAdapter(final int pageCount)
	{
		super();
		this.pageCount = pageCount;
	}
	
	@Override
	public final void destroyItem(final View container, final int position, final Object object)
	{
		((ViewPager)container).removeView((ImageView)object);
	}
	
	@Override
	public final void finishUpdate(final View container)
	{
	}
	
	@Override
	public final int getCount()
	{
		return this.pageCount;
	}
	
	@Override
	public final int getItemPosition(final Object object)
	{
		// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so pages whose
		// files have appeared since then show their images.
		return POSITION_NONE;
	}
	
	@Override
	public final Object instantiateItem(final View container, final int position)
	{
		final ImageView pageView = new ImageView(Preview.context);
		pageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// imageFile is overwritten on every call and only holds the path of the page being built.
		this.imageFile = new File(Preview.cacheDir + "/" + Preview.issueName + "/mid/" + DeviceUtils.pageFileName(position));
		if (this.imageFile.exists())
		{
			pageView.setImageBitmap(Preview.downloader.decodeBitmap(this.imageFile, 1, true));
		}
		else
		{
			pageView.setImageResource(R.drawable.page_placeholder);
		}
		((ViewPager)container).addView(pageView, 0);
		return pageView;
	}
	
	@Override
	public final boolean isViewFromObject(final View view, final Object object)
	{
		return view == object;
	}
	
	@Override
	public final void restoreState(final Parcelable state, final ClassLoader loader)
	{
	}
	
	@Override
	public final Parcelable saveState()
	{
		return null;
	}
	
	@Override
	public final void startUpdate(final View container)
	{
	}
}
