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
		if (this.magazine.pageListener == null
				|| !this.magazine.pageListener.isAlive()
				|| !this.magazine.pageListener.queuePage(ReadMagazine.viewPager
					.getCurrentItem())) {
			this.magazine.pageListener = new PageRenderThread(this.magazine,
					(byte) 0);
			// The page is queued before start() so that run() finds a queue that is not empty.
			this.magazine.pageListener.setPriority(4);
			this.magazine.pageListener.queuePage(ReadMagazine.viewPager
					.getCurrentItem());
			this.magazine.pageListener.start();
		}
	}
}
