/*
 * Holds the server's live rooms for one list entry and gets its view type by passing itself to
 * ListTypeFactory; list stays null if the reply omits it.
 */
package com.zenroro.club.sv.bean.recyclerview.live;

import com.zenroro.club.sv.bean.HallMasterData;
import com.zenroro.club.sv.bean.recyclerview.ListTypeFactory;
import com.zenroro.club.sv.bean.recyclerview.Visitable;

import java.util.List;

/**
 * The row of newly started live rooms at the top of the hall.
 */
public class NewLiveList implements Visitable {
	private List<HallMasterData> list;

	@Override
	public int type(ListTypeFactory typeFactory) {
		return typeFactory.type(this);
	}

	public List<HallMasterData> getList() {
		return list;
	}
}
