/*
 * Holds one room's host nickname, title and online count, and reports its row type through the
 * factory.
 */
package com.zenroro.club.sv.bean;

import com.zenroro.club.sv.bean.recyclerview.ListTypeFactory;
import com.zenroro.club.sv.bean.recyclerview.Visitable;

/**
 * A live room of the hall: its host, title and audience.
 */
public class HallMasterData implements Visitable {
	private String nickname;
	private String title;
	private int online;

	@Override
	public int type(ListTypeFactory typeFactory) {
		// Double dispatch: the call resolves to the factory overload for HallMasterData, which
		// picks this class's row type without instanceof checks.
		return typeFactory.type(this);
	}

	public String getNickname() {
		return nickname;
	}

	public String getTitle() {
		return title;
	}

	public int getOnline() {
		return online;
	}
}
