package com.zenroro.club.sv.home.activity;

import android.os.Bundle;

import com.huiyan.chat.R;
import com.zenroro.club.sv.base.ui.acitivity.BaseActivity;

/**
 * The home screen shown after login.
 */
public class HomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		findViewById(R.id.home_mission).setOnClickListener(v -> com.zenroro.club.sv.k.session.ChatMissionLauncher.startMission(new java.lang.ref.WeakReference<>(this)));
	}
}
