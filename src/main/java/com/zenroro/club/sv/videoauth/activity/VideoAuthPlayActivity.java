/*
 * Fills the screen with a VideoView built in code and plays the file named by the launching
 * intent's "path" extra.
 */
package com.zenroro.club.sv.videoauth.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.VideoView;

import com.zenroro.club.sv.base.ui.acitivity.BaseActivity;

/**
 * Plays the verification video file given in the "path" extra; closes when it ends.
 */
public class VideoAuthPlayActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView videoView = new VideoView(this);
		setContentView(videoView);
		// Set before start, so that even a very short video finishes the activity when it ends.
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		videoView.setVideoPath(getIntent().getStringExtra("path"));
		videoView.start();
	}
}
