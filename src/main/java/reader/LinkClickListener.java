package reader;

import customobjects.MediaIssue;

// Receives the page link (hotspot) a reader tapped
interface LinkClickListener extends HotspotListener {
	void onLinkClicked(MediaIssue link);

	/**
	 * Hotspot clicks arrive as link clicks, so implementers only write onLinkClicked.
	 */
	@Override
	default void onHotspotClick(MediaIssue media) {
		onLinkClicked(media);
	}
}
