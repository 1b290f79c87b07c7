package reader;

import android.media.MediaPlayer;

// Starts the audio of a page link once it is prepared
final class PreparedListener implements MediaPlayer.OnPreparedListener {
	PreparedListener(ReadMagazine readMagazine) {
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		// Only the player passed in is started; the reader is not kept.
		mp.start();
	}
}
