/*
 * Carries one banner title for the list; type passes this to ListTypeFactory so the factory's
 * overload for banners chooses the view.
 */
package com.zenroro.club.sv.bean.recyclerview.recommend;

import com.zenroro.club.sv.bean.recyclerview.ListTypeFactory;
import com.zenroro.club.sv.bean.recyclerview.Visitable;

/**
 * A banner of the home list.
 */
public class RecommendBanner implements Visitable {
	private String title;

	@Override
	public int type(ListTypeFactory typeFactory) {
		return typeFactory.type(this);
	}

	public String getTitle() {
		return title;
	}
}
