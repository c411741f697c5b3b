/*
 * Keeps one process-wide inCall flag, false until setInCall(true); readers see whatever the last
 * caller set.
 */
package com.zenroro.club.sv.msg.call;

/**
 * Whether an audio or video call is running.
 */
public class VideoCallManager {
	private static final VideoCallManager instance = new VideoCallManager();
	private boolean inCall;

	public static VideoCallManager getInstance() {
		return instance;
	}

	public void setInCall(boolean inCall) {
		this.inCall = inCall;
	}

	public boolean isInCall() {
		return inCall;
	}
}
