/*
 * Adds a count to the recommended-user fields; a reply without it leaves 0.
 */
package com.zenroro.club.sv.bean.recyclerview.recommend;

/**
 * The "my list" row at the top of the home list: how many users it holds.
 */
public class RecommendMyList extends RecommendItem {
	private int count;

	public int getCount() {
		return count;
	}
}
