/*
 * Forwards both change and invalidation notices from an adapter to the CustomViewPager's
 * dataSetChanged, so the pager rebuilds its pages either way.
 */
package reader;

import android.database.DataSetObserver;

// Pager data observer for dynamically updating adapter
final class PagerDataObserver extends DataSetObserver {
	final CustomViewPager pager;

	private PagerDataObserver(CustomViewPager viewPager) {
		this.pager = viewPager;
	}

	PagerDataObserver(CustomViewPager viewPager, byte garbage) {
		this(viewPager);
	}

	@Override
	public final void onChanged() {
		this.pager.dataSetChanged();
	}

	@Override
	public final void onInvalidated() {
		this.pager.dataSetChanged();
	}
}
