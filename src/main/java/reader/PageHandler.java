package reader;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

// Page handler
// Gets download progress messages from the download service
final class PageHandler extends Handler {
	final ReadMagazine magazine;

	private PageHandler(ReadMagazine readMagazine) {
		this.magazine = readMagazine;
	}

	PageHandler(ReadMagazine readMagazine, byte garbage) {
		this(readMagazine);
	}

	@Override
	public final void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		int page;

		// Any exception, such as a missing title or a view cast that fails, is swallowed and the
		// message is dropped.
		try {
			if (bundle.getString("dowloadingtitle").equals(
					ReadMagazine.issue.title)) {

				page = msg.getData().getInt("page");
				// Progress is the percentage of the issue's page count. For example, page 15 of 60
				// gives 25.
				int percent = (int) (100.0 / ReadMagazine.issue
						.pageCount * page);

				this.magazine.progressBar
						.setIndeterminate(false);
				this.magazine.progressBar.setProgress(percent);

				// The bar is hidden once the last page index arrives.
				if (page == ReadMagazine.issue.pageCount - 1) {
					this.magazine.progressBar.setVisibility(View.GONE);
				}

				// Dual page
				if (ReadMagazine.dualPage) {
					if (page % 2 == 0)
						page = Math.abs(page / 2);
					else
						page = Math.abs(page / 2) + 1;
				}

				// Only pages within one position of the current item are refreshed. The pager keeps
				// its children in no page order, so the view is found by its page number.
				if (ReadMagazine.viewPager.getCurrentItem() >= page - 1
						&& ReadMagazine.viewPager.getCurrentItem() <= page + 1) {
					MagazineView child = null;

					for (int i = 0; i < ReadMagazine.viewPager.getChildCount(); i++) {
						if (((MagazineView) ReadMagazine.viewPager.getChildAt(i)).pageNumber == page) {
							child = (MagazineView) ReadMagazine.viewPager
									.getChildAt(i);
						}
					}

					if (child != null) {
						child.setPageBitmaps(
								ReadMagazine.loadPageBitmap(
										0, page),
										ReadMagazine.loadPageBitmap(
												1, page));
						child.invalidate();

						// Start a task for the refreshed page
						new RefreshPageTask(
								this.magazine, page)
						.execute(new Void[0]);
					}
				}

				this.magazine.pageAdapter.notifyDataSetChanged();

				// Page links are loaded lazily when they are still null or empty.
				if (ReadMagazine.pageLinks == null
						|| ReadMagazine.pageLinks.size() == 0) {
					ReadMagazine.loadHotspots();
				}
			}
		} catch (Exception e) {
		}
	}
}
