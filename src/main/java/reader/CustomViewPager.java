package reader;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

// View pager that leaves drags to a zoomed page
public class CustomViewPager extends ViewPager {
	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	final void setPagerAdapter(BasePagerAdapter adapter) {
		setAdapter(adapter);
	}

	// A new layout pass repopulates the pages
	final void dataSetChanged() {
		requestLayout();
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		return (v instanceof MagazineView && ((MagazineView) v).zoomScale > 1)
				|| super.canScroll(v, checkV, dx, x, y);
	}
}
