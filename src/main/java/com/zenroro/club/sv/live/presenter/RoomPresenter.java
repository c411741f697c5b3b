/*
 * Tracks whether the user holds a mic-link and sends the stop request for it. Mic-link replies are
 * fed in through onLianMaiResult, which can only set the flag; only stopLianMai clears it. While a
 * stop is in flight, afterStop holds one request and runs it once that stop is answered,
 * successfully or not.
 */
package com.zenroro.club.sv.live.presenter;

import com.loopj.android.http.RequestParams;
import com.zenroro.club.sv.common.net.HttpBaseResponse;
import com.zenroro.club.sv.common.net.HttpClient;
import com.zenroro.club.sv.common.net.ResponseHandler;
import com.zenroro.club.sv.config.ServerConfig;
import com.zenroro.club.sv.room.fragment.RoomLayerFragment;
import com.zenroro.club.sv.utils.AppUtils;

import java.util.HashMap;

/**
 * The user's side of a live room: whether the user holds a mic-link, and stopping it.
 */
public class RoomPresenter implements RoomLayerFragment.LianMaiCallback {

	/** Result of a mic-link request that has put the user on the mic. */
	public static final int RESULT_LINKED = 2;
	/** Result of a mic-link request while the user already holds a link. */
	public static final int RESULT_IN_LINK = 6;

	private final String roomId;
	private boolean inLianMai;
	private boolean stopping;
	private Runnable afterStop;

	public RoomPresenter(String roomId) {
		this.roomId = roomId;
	}

	public boolean isInLianMai() {
		return inLianMai;
	}

	/** Notes the link state a mic-link reply tells. */
	public void onLianMaiResult(int result) {
		// Any other result code leaves the flag unchanged.
		if (result == RESULT_LINKED || result == RESULT_IN_LINK) {
			inLianMai = true;
		}
	}

	/** Stops the user's stream into the room, which is the mic-link's. */
	public void stopLive() {
		stopLianMai();
	}

	@Override
	public void stopLianMai() {
		// Cleared before the reply, so isInLianMai reads false as soon as a stop is asked for.
		inLianMai = false;
		stopping = true;
		HashMap<String, String> params = AppUtils.getBaseParams();
		params.put("room_id", roomId);
		HttpClient.post(ServerConfig.getHttpsUrl("/room/lianmai/stop/"), new RequestParams(params),
				new ResponseHandler(HttpBaseResponse.class) {
					@Override
					public void onSuccess(HttpBaseResponse response) {
					}

					@Override
					public void onFinish() {
						stopping = false;
						Runnable request = afterStop;
						afterStop = null;
						if (request != null) {
							request.run();
						}
					}
				});
	}

	/** Runs a request now, or once a stop in flight is answered, so the server sees the stop first. */
	public void afterStop(Runnable request) {
		if (stopping) {
			// Holds one request; a second call before the reply replaces the first.
			afterStop = request;
		} else {
			request.run();
		}
	}
}
