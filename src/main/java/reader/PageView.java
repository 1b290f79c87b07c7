package reader;

import android.view.View;

// Turns the page when a zoomed page is flung past its edge
final class PageView {
	private final MagazineNavigator navigator;

	private PageView(MagazineNavigator navigator) {
		this.navigator = navigator;
	}

	// The page views hold the application context, so the live reader is reached through its static
	static PageView find(View root) {
		// Returns null when no reader is registered, so callers must check before flinging.
		return ReadMagazine.navigator == null ? null : new PageView(ReadMagazine.navigator);
	}

	/**
	 * A left fling goes to the previous page (1), a right fling to the next (0).
	 */
	final void onLeftFling() {
		navigator.onNavigate(1);
	}

	final void onRightFling() {
		navigator.onNavigate(0);
	}
}
