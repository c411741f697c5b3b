/*
 * Adds video_tips to the recommended-user fields, bound from the reply key of that name.
 */
package com.zenroro.club.sv.bean.recyclerview.recommend;

/**
 * The video show row at the top of the home list.
 */
public class RecommendVideoShow extends RecommendItem {
	private String video_tips;

	public String getVideo_tips() {
		return video_tips;
	}
}
