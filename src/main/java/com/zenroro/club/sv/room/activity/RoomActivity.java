/*
 * Records the room in LiveStatusManager, builds one RoomPresenter and gives it to whichever room
 * fragment the plain extra chooses. The chosen fragment's updateNetWarning is captured as
 * netWarning, so the network callback does not need to know which form is shown. The callback is
 * registered in onCreate and removed in onDestroy, where the room is also cleared.
 */
package com.zenroro.club.sv.room.activity;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;

import com.huiyan.chat.R;
import com.zenroro.club.sv.base.ui.acitivity.BaseActivity;
import com.zenroro.club.sv.live.manager.LiveStatusManager;
import com.zenroro.club.sv.live.presenter.RoomPresenter;
import com.zenroro.club.sv.room.fragment.RoomMainDialogFragment;
import com.zenroro.club.sv.room.fragment.RoomMainFragment;

import java.util.function.IntConsumer;

/**
 * A live room: the room screen in its dialog form, or with EXTRA_PLAIN in its plain fragment form.
 * The screen's network warning follows the device's default network.
 */
public class RoomActivity extends BaseActivity {

	public static final String EXTRA_ROOM_ID = "room_id";
	public static final String EXTRA_PLAIN = "plain";

	private ConnectivityManager.NetworkCallback netCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_room);
		String roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
		// Done first, because RoomLayerFragment reads the room id from LiveStatusManager rather
		// than from this intent.
		LiveStatusManager.getInstance().enterRoom(roomId);
		final RoomPresenter presenter = new RoomPresenter(roomId);
		final IntConsumer netWarning;
		if (getIntent().getBooleanExtra(EXTRA_PLAIN, false)) {
			RoomMainFragment fragment = new RoomMainFragment();
			fragment.setPresenter(presenter);
			getSupportFragmentManager().beginTransaction().add(R.id.room_container, fragment, "room").commit();
			netWarning = fragment::updateNetWarning;
		} else {
			RoomMainDialogFragment fragment = new RoomMainDialogFragment();
			fragment.setPresenter(presenter);
			fragment.show(getSupportFragmentManager(), "room");
			netWarning = fragment::updateNetWarning;
		}
		// Lost: 3 suggests stopping the mic-link while linked, else 2 asks to check the network; back: 0 hides.
		netCallback = new ConnectivityManager.NetworkCallback() {
			@Override
			public void onAvailable(Network network) {
				netWarning.accept(0);
			}

			@Override
			public void onLost(Network network) {
				// Reads the presenter at the moment of loss, so a link started after onCreate
				// still counts.
				netWarning.accept(presenter.isInLianMai() ? 3 : 2);
			}
		};
		// A default-network callback is told at once of the current network if there is one, which
		// hides the warning.
		getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(netCallback);
	}

	@Override
	protected void onDestroy() {
		getSystemService(ConnectivityManager.class).unregisterNetworkCallback(netCallback);
		LiveStatusManager.getInstance().leaveRoom();
		super.onDestroy();
	}
}
