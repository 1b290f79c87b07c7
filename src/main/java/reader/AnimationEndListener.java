package reader;

import android.view.View;
import android.view.animation.Animation;

// Hides the controls panel when its fade-out ends
final class AnimationEndListener implements Animation.AnimationListener {
	final ReadMagazine magazine;

	AnimationEndListener(ReadMagazine readMagazine) {
		this.magazine = readMagazine;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.magazine.controlsPanel.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
