package reader;

import android.support.v4.view.ViewPager;

// Page changes of the pager, forwarded by the indicator
final class PageIndicatorListener implements ViewPager.OnPageChangeListener {
	final ReadMagazine magazine;

	PageIndicatorListener(ReadMagazine readMagazine) {
		this.magazine = readMagazine;
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	// Stops the audio, updates the controls and renders the new page in high resolution
	@Override
	public final void onPageSelected(int position) {
		// The audio belongs to the page being left, so it stops first.
		this.magazine.stopAudio();
		this.magazine.updateArticleButton(position);
		this.magazine.seekBar.setProgress(position);
		// Removing before posting leaves at most one render pending, so quick page flips render
		// only the last page.
		this.magazine.handler.removeCallbacks(this.magazine.initRunnable);
		this.magazine.handler.post(this.magazine.initRunnable);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
