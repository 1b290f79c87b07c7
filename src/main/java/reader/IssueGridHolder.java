package reader;

import android.widget.ImageView;

// Views of a page thumbnail in the controls gallery
final class IssueGridHolder {
	ImageView thumbnail;
	ImageView bookmarkIndicator;

	IssueGridHolder(IssueGridAdapter owner) {
	}
}
