package reader;

import android.view.MotionEvent;

import customobjects.MediaIssue;

// Callbacks of a page view (MagazineView and its tap listener)
interface PageListener {
	boolean isBusy();

	void onHotspotClicked(MediaIssue target);

	void onSingleTap(MotionEvent e, int viewWidth, int viewHeight);

	/**
	 * page is a page number; MagazineNavigator ignores this call.
	 */
	void onClick(int page);
}
