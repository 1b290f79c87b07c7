package reader;

import customobjects.MediaIssue;

// Hotspot tap callback of a page view
interface HotspotListener {
	void onHotspotClick(MediaIssue media);
}
