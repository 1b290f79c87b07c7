package reader;

import android.os.AsyncTask;

// Renders a page that has just been downloaded again in high resolution, if it is the current one
final class RefreshPageTask extends AsyncTask<Void, Void, Void> {
	final ReadMagazine magazine;
	private final int page;

	RefreshPageTask(ReadMagazine readMagazine, int page) {
		this.magazine = readMagazine;
		this.page = page;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		// A page that is not on screen is left alone; selecting it later renders it.
		if (page == ReadMagazine.viewPager.getCurrentItem()) {
			this.magazine.handler.post(this.magazine.initRunnable);
		}
		return null;
	}
}
