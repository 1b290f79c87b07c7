package reader;

// Hides the article button a few seconds after it was shown
final class HideArticleButtonTask implements Runnable {
	final ReadMagazine magazine;

	HideArticleButtonTask(ReadMagazine readMagazine) {
		this.magazine = readMagazine;
	}

	@Override
	public final void run() {
		this.magazine.hideArticleButton();
	}
}
