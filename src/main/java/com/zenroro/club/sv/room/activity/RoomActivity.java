package com.zenroro.club.sv.room.activity;

import android.os.Bundle;

import com.huiyan.chat.R;
import com.zenroro.club.sv.base.ui.acitivity.BaseActivity;
import com.zenroro.club.sv.live.manager.LiveStatusManager;
import com.zenroro.club.sv.live.presenter.RoomPresenter;
import com.zenroro.club.sv.room.fragment.RoomMainDialogFragment;
import com.zenroro.club.sv.room.fragment.RoomMainFragment;

/**
 * A live room: the room screen in its dialog form, or with EXTRA_PLAIN in its plain fragment form.
 */
public class RoomActivity extends BaseActivity {

	public static final String EXTRA_ROOM_ID = "room_id";
	public static final String EXTRA_PLAIN = "plain";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_room);
		String roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
		LiveStatusManager.getInstance().enterRoom(roomId);
		RoomPresenter presenter = new RoomPresenter(roomId);
		if (getIntent().getBooleanExtra(EXTRA_PLAIN, false)) {
			RoomMainFragment fragment = new RoomMainFragment();
			fragment.setPresenter(presenter);
			getSupportFragmentManager().beginTransaction().add(R.id.room_container, fragment, "room").commit();
		} else {
			RoomMainDialogFragment fragment = new RoomMainDialogFragment();
			fragment.setPresenter(presenter);
			fragment.show(getSupportFragmentManager(), "room");
		}
	}

	@Override
	protected void onDestroy() {
		LiveStatusManager.getInstance().leaveRoom();
		super.onDestroy();
	}
}
