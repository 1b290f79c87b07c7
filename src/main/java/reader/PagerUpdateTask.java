package reader;

// Pager adapter update task
final class PagerUpdateTask implements Runnable {
	final ReadMagazine magazine;

	PagerUpdateTask(ReadMagazine readMagazine) {
		this.magazine = readMagazine;
	}

	@Override
	public final void run() {
		// A thread that has finished its queue does not take the page, so a new one starts.
		if (this.magazine.renderThread == null
				|| !this.magazine.renderThread.isAlive()
				|| !this.magazine.renderThread.queuePage(ReadMagazine.viewPager
					.getCurrentItem())) {
			this.magazine.renderThread = new PageRenderThread(this.magazine,
					(byte) 0);
			// The page is queued before start() so that run() finds a queue that is not empty.
			this.magazine.renderThread.setPriority(4);
			this.magazine.renderThread.queuePage(ReadMagazine.viewPager
					.getCurrentItem());
			this.magazine.renderThread.start();
		}
	}
}
