/*
 * Adds skill text to the recommended-user fields; null if the reply lacks it.
 */
package com.zenroro.club.sv.bean.recyclerview.recommend;

/**
 * A user's skill row at the top of the home list.
 */
public class RecommendSkill extends RecommendItem {
	private String skill;

	public String getSkill() {
		return skill;
	}
}
