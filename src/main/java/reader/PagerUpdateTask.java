package reader;

// Pager adapter update task
final class PagerUpdateTask implements Runnable {
	final ReadMagazine magazine;

	PagerUpdateTask(ReadMagazine readMagazine) {
		this.magazine = readMagazine;
	}

	@Override
	public final void run() {
		if (this.magazine.pageListener != null
				&& this.magazine.pageListener.isAlive()) {
			this.magazine.pageListener.queuePage(ReadMagazine.viewPager
					.getCurrentItem());
		} else {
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
