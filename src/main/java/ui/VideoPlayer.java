/*
 * Sets up a VideoView with playback controls and a prepared listener, and picks its source once at
 * startup.
 */
package ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.app.main.R;

import java.io.File;

import utils.Utils;

// Plays a page link's video: the downloaded copy if there is one, else the URL
public class VideoPlayer extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_player);
		String url = getIntent().getStringExtra("videourl");
		// The local copy is looked for at the external cache folder, then issuename, then video,
		// then the URL's file name, the same path VideoDeleteTask removes.
		File local = new File(getExternalCacheDir(), getIntent().getStringExtra("issuename")
				+ "/video/" + Utils.getFileName(url));

		VideoView video = (VideoView) findViewById(R.id.video_view);
		video.setMediaController(new MediaController(this));
		video.setOnPreparedListener(new VideoPreparedListener(this));
		video.setVideoURI(local.exists() ? Uri.fromFile(local) : Uri.parse(url));
		// start() can be called before preparation, because VideoView begins playback once the
		// source is ready.
		video.start();
	}
}
