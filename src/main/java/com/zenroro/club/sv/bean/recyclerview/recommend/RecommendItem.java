/*
 * Carries a recommended user's uid, nickname, age and city, filled by JSON binding since there are
 * no setters; absent ints stay 0 and strings null, and type lets ListTypeFactory pick the view.
 */
package com.zenroro.club.sv.bean.recyclerview.recommend;

import com.zenroro.club.sv.bean.recyclerview.ListTypeFactory;
import com.zenroro.club.sv.bean.recyclerview.Visitable;

/**
 * A recommended user of the home list, as the server's list carries it.
 */
public class RecommendItem implements Visitable {
	private int uid;
	private String nickname;
	private int age;
	private String city;

	@Override
	public int type(ListTypeFactory typeFactory) {
		return typeFactory.type(this);
	}

	public int getUid() {
		return uid;
	}

	public String getNickname() {
		return nickname;
	}

	public int getAge() {
		return age;
	}

	public String getCity() {
		return city;
	}
}
