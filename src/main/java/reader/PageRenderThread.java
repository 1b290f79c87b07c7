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
	private boolean finished;

	private PageRenderThread(ReadMagazine readMagazine) {
		this.magazine = readMagazine;
	}

	PageRenderThread(ReadMagazine readMagazine, byte garbage) {
		this(readMagazine);
	}

	// Queue a new page to be rendered; false once the thread has emptied its queue and ends
	public final synchronized boolean queuePage(int page) {
		if (this.renderQueue == null) {
			this.renderQueue = new HashMap();
		}

		this.renderQueue.put(0, new RenderRequest(this, page));
		return !this.finished;
	}

	@Override
	public final void run() {
		super.run();

		// A page is only rendered if it is still the pager's current item when it is taken from
		// the queue. An outdated request is dropped.
		// The request is taken out before rendering, so one queued meanwhile is kept.
		while (true) {
			RenderRequest request;
			synchronized (this) {
				request = (RenderRequest) this.renderQueue.remove(Integer.valueOf(0));
				this.finished = request == null;
			}
			if (request == null) {
				return;
			}

			if (request.page == ReadMagazine.viewPager.getCurrentItem()) {
				// Rendering is posted to the UI thread because the views must be touched there.
				this.magazine.runOnUiThread(new RenderPageRunnable(
						this, request));
			}
		}
	}
}
