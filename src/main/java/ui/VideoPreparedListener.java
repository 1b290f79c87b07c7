/*
 * Hides the player's loading overlay once the MediaPlayer reports that the video is prepared.
 */
package ui;

import android.media.MediaPlayer;
import android.view.View;

import com.app.main.R;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener
{
	final VideoPlayer player;
	
	VideoPreparedListener(final VideoPlayer player)
	{
		super();
		this.player = player;
	}
	
	@Override
	public final void onPrepared(final MediaPlayer mediaPlayer)
	{
		this.player.findViewById(R.id.video_loading_layout).setVisibility(View.GONE);
	}
}
