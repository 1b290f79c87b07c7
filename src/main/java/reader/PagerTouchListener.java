package reader;

import android.view.MotionEvent;
import android.view.View;

// Touches on the pager itself; returns false so the pager still pages
final class PagerTouchListener implements View.OnTouchListener {
	PagerTouchListener(ReadMagazine readMagazine) {
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Nothing is consumed here, so the pager receives every touch.
		return false;
	}
}
