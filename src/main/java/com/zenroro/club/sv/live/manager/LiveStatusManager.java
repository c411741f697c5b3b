/*
 * One process-wide holder of the current room id; isLiving only checks roomId != null, so
 * enterRoom(null) also reads as not living.
 */
package com.zenroro.club.sv.live.manager;

/**
 * Which live room the user is in, if any.
 */
public class LiveStatusManager {
	private static final LiveStatusManager instance = new LiveStatusManager();
	private String roomId;

	public static LiveStatusManager getInstance() {
		return instance;
	}

	public void enterRoom(String roomId) {
		this.roomId = roomId;
	}

	public void leaveRoom() {
		roomId = null;
	}

	public boolean isLiving() {
		return roomId != null;
	}

	public String getRoomId() {
		return roomId;
	}
}
