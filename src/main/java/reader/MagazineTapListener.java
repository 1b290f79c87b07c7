/*
 * Handles taps on a MagazineView. A double tap toggles zoom around the tap point. A single tap
 * opens a hotspot's media, or otherwise passes the tap to the page listener.
 */
package reader;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.Iterator;

// Magazine double tap listener
final class MagazineTapListener implements GestureDetector.OnDoubleTapListener {
	final MagazineView view;

	private MagazineTapListener(MagazineView magazineView) {
		this.view = magazineView;
	}

	MagazineTapListener(MagazineView magazineView, byte garbage) {
		this(magazineView);
	}

	// X2 handler
	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		if (!this.view.pageListener.isBusy()) {
			this.view.pinchCenterX = e.getX();
			this.view.pinchCenterY = e.getY();

			// Only a scale of exactly 1.0 zooms in, and any other scale zooms out; either step
			// runs later through the view's handler. Double taps are ignored while the page
			// listener is busy.
			if (this.view.zoomScale == 1.0f) {
				this.view.handler.post(this.view.zoomInRunnable);
			} else {
				this.view.handler.post(this.view.zoomOutRunnable);
			}
		}

		return false;
	}

	@Override
	public final boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	// Single tap handler
	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		if (this.view.hotspotAreas.size() > 0) {
			int offsetX = this.view.clipRect.left;
			int offsetY = this.view.clipRect.top;
			this.view.matrix.getValues(this.view.matrixValues);
			// Screen to page coordinates: with clipRect.left at 100 and a scale of 2, a tap at x
			// 50 maps to 125. The X scale divides both axes.
			float tapX = offsetX + (e.getX() / this.view.matrixValues[Matrix.MSCALE_X]);
			float tapY = offsetY + (e.getY() / this.view.matrixValues[Matrix.MSCALE_X]);

			Iterator i = this.view.hotspotAreas.iterator();

			while (i.hasNext()) {
				Hotspot hr = (Hotspot) i.next();
				// Edges are exclusive, and the first matching hotspot wins.
				if (tapX > hr.left && tapX < hr.right && tapY > hr.top
						&& tapY < hr.bottom) {
					this.view.pageListener.onHotspotClicked(hr.media);
					return true;
				}
			}
			this.view.pageListener.onSingleTap(e, this.view.viewWidth,
					this.view.viewHeight);
			return false;
		} else {
			this.view.pageListener.onSingleTap(e, this.view.viewWidth,
					this.view.viewHeight);
		}

		return false;
	}
}
