package reader;

import android.widget.SeekBar;

// The seek bar counts pager positions; the pager moves when the user lets go
final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final ReadMagazine magazine;

	SeekBarListener(ReadMagazine readMagazine) {
		this.magazine = readMagazine;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// The pager moves once on release instead of paging through every intermediate position.
		ReadMagazine.viewPager.setCurrentItem(seekBar.getProgress());
	}
}
