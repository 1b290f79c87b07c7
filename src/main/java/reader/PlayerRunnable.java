package reader;

// Prepares the audio player off the UI thread
final class PlayerRunnable implements Runnable {
	final ReadMagazine magazine;

	PlayerRunnable(ReadMagazine readMagazine) {
		this.magazine = readMagazine;
	}

	@Override
	public final void run() {
		// The player may be stopped or released meanwhile
		try {
			// prepare() blocks until the source is ready, hence off the UI thread; any failure
			// leaves the page silent.
			this.magazine.mediaPlayer.prepare();
		} catch (Exception e) {
		}
	}
}
