package reader;

import java.util.HashMap;

// Renders the queued page if it is still the current one
final class PageRenderThread extends Thread {
	final ReadMagazine magazine;
	/**
	 * The queue only ever uses key 0, so a new request replaces the old one and only the latest
	 * page is kept.
	 */
	private HashMap renderQueue;

	private PageRenderThread(ReadMagazine readMagazine) {
		this.magazine = readMagazine;
	}

	PageRenderThread(ReadMagazine readMagazine, byte garbage) {
		this(readMagazine);
	}

	// Queue a new page to be rendered
	public final void queuePage(int pn) {
		if (this.renderQueue == null) {
			this.renderQueue = new HashMap();
		}

		this.renderQueue.put(0, new RenderRequest(this, pn));
	}

	@Override
	public final void run() {
		super.run();

		// A page is only rendered if it is still the pager's current item when it is taken from
		// the queue. An outdated request is dropped.
		while (!this.renderQueue.isEmpty()) {
			RenderRequest pageTask = (RenderRequest) this.renderQueue.get(0);

			if (pageTask.page == ReadMagazine.viewPager.getCurrentItem()) {
				// Rendering is posted to the UI thread because the views must be touched there.
				this.magazine.runOnUiThread(new RenderPageRunnable(
						this, pageTask));
				this.renderQueue.remove(Integer.valueOf(0));
			} else {
				this.renderQueue.remove(Integer.valueOf(0));
			}
		}
	}
}
