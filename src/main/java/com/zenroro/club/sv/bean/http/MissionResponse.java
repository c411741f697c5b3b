/*
 * The common reply envelope plus a Data block holding an array of tip lines and one chatting tip.
 */
package com.zenroro.club.sv.bean.http;

import com.zenroro.club.sv.common.net.HttpBaseResponse;

/**
 * Reply of /social/mission/: the tips shown on the mission screen.
 */
public class MissionResponse extends HttpBaseResponse {
	/**
	 * Returned as is by getData, so it is null when the reply has no data block.
	 */
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private String[] tips_content;
		private String tips_chatting;

		public String[] getTips_content() {
			return tips_content;
		}

		public String getTips_chatting() {
			return tips_chatting;
		}
	}
}
