/*
 * Lays out the mission tips, hands the preview surface to BeautyStreamManager, then connects the
 * beauty panel to that manager's listener. Capture follows the screen's visibility: it starts in
 * onResume and is stopped and released in onPause, and the manager is torn down in onDestroy.
 */
package com.zenroro.club.sv.mission.activity;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.huiyan.chat.R;
import com.zenroro.club.sv.base.ui.acitivity.BaseActivity;
import com.zenroro.club.sv.beauty.view.BeautyPanel;
import com.zenroro.club.sv.k.session.BeautyStreamManager;

/**
 * The chat mission screen: the mission tips over the camera preview with its beauty panel.
 * Extras: "tips_content" (String[]) and "tips_chatting" (String).
 */
public class NewMissionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_mission);
		// Lines are joined with newlines, so {"a", "b"} shows as two lines; a missing extra shows
		// nothing.
		String[] tipsContent = getIntent().getStringArrayExtra("tips_content");
		((TextView) findViewById(R.id.mission_tips_content)).setText(tipsContent == null ? "" : TextUtils.join("\n", tipsContent));
		((TextView) findViewById(R.id.mission_tips_chatting)).setText(getIntent().getStringExtra("tips_chatting"));
		// initialize must come before startCapture, which onResume calls after onCreate.
		BeautyStreamManager.getInstance().initialize(this, (GLSurfaceView) findViewById(R.id.mission_preview));
		((BeautyPanel) findViewById(R.id.mission_beauty_panel)).setBeautyChangeListener(BeautyStreamManager.getInstance().getBeautyListener());
	}

	@Override
	protected void onResume() {
		super.onResume();
		BeautyStreamManager.getInstance().startCapture();
	}

	@Override
	protected void onPause() {
		BeautyStreamManager.getInstance().stopCaptureAndRelease();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		BeautyStreamManager.getInstance().stopAndDestroy();
		super.onDestroy();
	}
}
