/*
 * Keeps a reference to its MagazineView but overrides no callback, so every gesture gets the
 * default SimpleOnGestureListener answers.
 */
package reader;

import android.view.GestureDetector;

// Magazine gesture listener
final class MagazineGestureListener extends GestureDetector.SimpleOnGestureListener {
	final MagazineView view;

	private MagazineGestureListener(MagazineView magazineView) {
		this.view = magazineView;
	}

	MagazineGestureListener(MagazineView magazineView, byte garbage) {
		this(magazineView);
	}
}
