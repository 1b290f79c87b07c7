package reader;

import android.view.View;

// Click listener of a gallery image; a tap does nothing
final class BitmapPool implements View.OnClickListener {
	BitmapPool(GalleryPagerAdapter owner) {
	}

	@Override
	public final void onClick(View v) {
	}
}
