package reader;

import customobjects.MediaIssue;

// A tappable page link, in overlay bitmap pixels
final class Hotspot {
	final MediaIssue media;
	final float left, top, right, bottom;
	final int type;

	Hotspot(MagazineView view, MediaIssue media, float left, float top, float right, float bottom,
			int type) {
		this.media = media;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.type = type;
	}
}
