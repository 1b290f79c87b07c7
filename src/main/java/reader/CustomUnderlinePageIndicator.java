package reader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

// Underline page indicator: turns the pager and draws where it stands
public class CustomUnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private final Paint paint = new Paint();
	private CustomViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;
	private float positionOffset;

	public CustomUnderlinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFF33B5E5);
	}

	final void setViewPager(CustomViewPager pager) {
		viewPager = pager;
		pager.setOnPageChangeListener(this);
		invalidate();
	}

	final void setOnPageChangeListener(ViewPager.OnPageChangeListener l) {
		listener = l;
	}

	final void setCurrentItem(int item) {
		viewPager.setCurrentItem(item);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = viewPager == null ? 0 : viewPager.getAdapter().getCount();
		if (count > 0) {
			float width = (float) getWidth() / count;
			float left = (currentPage + positionOffset) * width;
			canvas.drawRect(left, 0, left + width, getHeight(), paint);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		currentPage = position;
		positionOffset = offset;
		invalidate();
		if (listener != null) {
			listener.onPageScrolled(position, offset, offsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		positionOffset = 0;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	// Never saved: onCreate picks the page (spreads differ by orientation)
	static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();

		SavedState(Parcel in, byte garbage) {
			super(in);
		}
	}
}
