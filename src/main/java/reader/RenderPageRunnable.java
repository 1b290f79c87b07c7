package reader;

import android.graphics.Bitmap;

// Decodes the high-res pages on the render thread, then shows them on the UI thread
final class RenderPageRunnable implements Runnable {
	final PageRenderThread thread;
	private final int page;
	private final Bitmap left, right;

	RenderPageRunnable(PageRenderThread renderThread, RenderRequest request) {
		this.thread = renderThread;
		this.page = request.page;
		// Decoding happens here in the constructor, so it must be built on the render thread and
		// run() only swaps bitmaps.
		this.left = ReadMagazine.loadPageBitmap(2, page);
		this.right = ReadMagazine.loadPageBitmap(3, page);
	}

	// The current view gets the overlay and its hotspots; the neighbours free theirs
	@Override
	public final void run() {
		boolean shown = false;
		for (int i = 0; i < ReadMagazine.viewPager.getChildCount(); i++) {
			MagazineView view = (MagazineView) ReadMagazine.viewPager.getChildAt(i);
			// Every child is cleared first, so only the view showing this page keeps a
			// high-resolution overlay.
			view.clearOverlays();
			if (view.pageNumber == this.page) {
				view.setOverlayBitmaps(this.left, this.right);
				shown = true;
			}
		}
		// Before the first layout the pager has no views yet
		if (!shown) {
			// Retries the whole render every 200 ms until a view for this page exists.
			this.thread.magazine.handler.postDelayed(this.thread.magazine.initRunnable, 200);
		}
	}
}
