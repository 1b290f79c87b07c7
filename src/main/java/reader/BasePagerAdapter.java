package reader;

import android.support.v4.view.PagerAdapter;
import android.view.View;

// Pager adapter of the reader and gallery pagers
abstract class BasePagerAdapter extends PagerAdapter {
	public abstract void destroyItem(View collection, Object item);

	@Override
	public final void destroyItem(View collection, int position, Object item) {
		destroyItem(collection, item);
	}
}
