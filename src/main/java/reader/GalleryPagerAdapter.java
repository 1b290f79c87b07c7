/*
 * Supplies one full-size ImageView per issue page to a CustomViewPager, taking the page count from
 * the static IssueGallery.pageCount. Each page's bitmap is decoded from a file in
 * IssueGallery.galleryDir named after the zero-based position, and a missing file shows a fixed
 * placeholder drawable instead. The view object itself is the pager's key, so isViewFromObject
 * compares by identity and destroyItem removes that same view.
 */
package reader;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.magazine.app.R;
import downloaders.IssueDownloader;
import app.dialogs.DeviceUtils;

import java.io.File;

// Gallery view pager adapter
final class GalleryPagerAdapter extends BasePagerAdapter {
	private IssueDownloader imageLoader;
	private File currentFile;

	private GalleryPagerAdapter() {
		this.imageLoader = new IssueDownloader(IssueGallery.appContext);
	}

	GalleryPagerAdapter(byte garbage) {
		this();
	}

	@Override
	public final void destroyItem(View collection, Object item) {
		((CustomViewPager) collection).removeView((ImageView) item);
	}

	@Override
	public final int getCount() {
		return IssueGallery.pageCount;
	}

	@Override
	public final Object instantiateItem(View collection, int position) {
		ImageView iv = new ImageView(IssueGallery.appContext);
		iv.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT));
		iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// currentFile is only scratch for this call and is overwritten by the next page that is
		// built.
		this.currentFile = new File(IssueGallery.galleryDir + "/"
				+ DeviceUtils.pageFileName(position));
		if (this.currentFile.exists()) {
			iv.setImageBitmap(this.imageLoader.decodeBitmap(this.currentFile, 1, true));
		} else {
			iv.setImageResource(R.drawable.a);
		}
		((CustomViewPager) collection).addView(iv, 0);

		iv.setOnClickListener(new BitmapPool(this));

		return iv;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
