package reader;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.view.View;

// Pager adapter of the reader and gallery pagers; also tells a CustomViewPager of data changes
abstract class BasePagerAdapter extends PagerAdapter {
	private final DataSetObservable observable = new DataSetObservable();

	public abstract void destroyItem(View collection, Object item);

	@Override
	public final void destroyItem(View collection, int position, Object item) {
		destroyItem(collection, item);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		observable.notifyChanged();
	}

	void registerPagerObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}
}
