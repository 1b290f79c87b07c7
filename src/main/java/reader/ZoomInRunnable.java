package reader;

// Double tap zoom in, around the tap point
final class ZoomInRunnable implements Runnable {
	final MagazineView view;

	ZoomInRunnable(MagazineView magazineView) {
		this.view = magazineView;
	}

	@Override
	public final void run() {
		// The change is relative: with maxZoom 3 and zoomScale 1.5, applyZoom gets 2.
		float factor = MagazineView.maxZoom / this.view.zoomScale;
		this.view.zoomScale = MagazineView.maxZoom;
		this.view.applyZoom(factor);
		this.view.invalidate();
	}
}
