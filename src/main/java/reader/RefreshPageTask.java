package reader;

import android.graphics.Bitmap;
import android.os.AsyncTask;

// Shows the high-res copy of a page that has just been downloaded, if it is the current one
final class RefreshPageTask extends AsyncTask<Void, Void, Bitmap[]> {
	final ReadMagazine magazine;
	private final int page;

	RefreshPageTask(ReadMagazine readMagazine, int page) {
		this.magazine = readMagazine;
		this.page = page;
	}

	@Override
	protected final Bitmap[] doInBackground(Void... params) {
		if (page != ReadMagazine.viewPager.getCurrentItem()) {
			return null;
		}
		return new Bitmap[] {ReadMagazine.loadPageBitmap(2, page),
				ReadMagazine.loadPageBitmap(3, page)};
	}

	@Override
	protected final void onPostExecute(Bitmap[] bitmaps) {
		if (bitmaps == null) {
			return;
		}
		for (int i = 0; i < ReadMagazine.viewPager.getChildCount(); i++) {
			MagazineView view = (MagazineView) ReadMagazine.viewPager.getChildAt(i);
			if (view.pageNumber == page) {
				view.clearOverlays();
				view.setOverlayBitmaps(bitmaps[0], bitmaps[1]);
			}
		}
	}
}
