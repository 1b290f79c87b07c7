/*
 * Returns a zoomed MagazineView to its fitted scale, restores the fitted offsets and rebuilds the
 * pan limits from them.
 */
package reader;

import android.graphics.Matrix;

// Double tap zoom out: back to the fitted page
final class ZoomOutRunnable implements Runnable {
	final MagazineView view;

	ZoomOutRunnable(MagazineView magazineView) {
		this.view = magazineView;
	}

	@Override
	public final void run() {
		this.view.matrix.getValues(this.view.matrixValues);
		// Dividing the current matrix scale by zoomScale gives back the fitted scale, e.g. 3.0 at
		// zoomScale 2 gives 1.5.
		float scale = this.view.matrixValues[Matrix.MSCALE_X] / this.view.zoomScale;
		this.view.matrix.setScale(scale, scale);
		this.view.matrix.postTranslate(this.view.offsetX, this.view.offsetY);
		this.view.zoomScale = 1;
		// The pan limits are twice the fitted offsets with the sign flipped, e.g. offsetX -40
		// gives maxOffsetX 80.
		this.view.maxOffsetX = -2 * this.view.offsetX;
		this.view.maxOffsetY = -2 * this.view.offsetY;
		this.view.invalidate();
	}
}
