package reader;

import android.view.View;

// View pager adapter for the main reader
final class MagazinePagerAdapter extends BasePagerAdapter {
	MagazineView page;

	private MagazinePagerAdapter() {
	}

	MagazinePagerAdapter(byte garbage) {
		this();
	}

	// Release drawable and destroy view item
	@Override
	public final void destroyItem(View collection, Object item) {
		this.page = (MagazineView) item;
		this.page.release();
		this.page = null;
		((CustomViewPager) collection).removeView((MagazineView) item);
	}

	@Override
	public final int getCount() {
		return ReadMagazine.pageCount;
	}

	// Create a page view with both page bitmaps
	@Override
	public final Object instantiateItem(View collection, int position) {
		MagazineView pageView = new MagazineView(
				ReadMagazine.appContext.getApplicationContext(),
				position, ReadMagazine.navigator,
				ReadMagazine.linkClickListener,
				ReadMagazine.pageLinks);

		// Index 0 and index 1 pick the two bitmaps of the page, and both are loaded for this position.
		pageView.setPageBitmaps(ReadMagazine.loadPageBitmap(0, position),
				ReadMagazine.loadPageBitmap(1, position));
		((CustomViewPager) collection).addView(pageView, 0);
		return pageView;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
