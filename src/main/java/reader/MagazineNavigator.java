package reader;

import android.view.MotionEvent;

import customobjects.MediaIssue;

// The reader as seen by its page views: taps, page turns and the controls state
interface MagazineNavigator extends PageListener {
	/**
	 * Receives the tapped view's size along with the event.
	 */
	void handleTouch(MotionEvent e, int width, int height);

	// 0 = next page, 1 = previous page
	void onNavigate(int whichWay);

	boolean isControlsVisible();

	// No zooming while the controls are shown
	@Override
	default boolean isBusy() {
		// While the controls are visible the page views count as busy.
		return isControlsVisible();
	}

	@Override
	default void onHotspotClicked(MediaIssue target) {
		// ReadMagazine.linkClickListener must be set before a page link can be tapped.
		ReadMagazine.linkClickListener.onLinkClicked(target);
	}

	@Override
	default void onSingleTap(MotionEvent e, int viewWidth, int viewHeight) {
		handleTouch(e, viewWidth, viewHeight);
	}

	/**
	 * Page clicks are ignored here; taps come in through onSingleTap.
	 */
	@Override
	default void onClick(int page) {
	}
}
