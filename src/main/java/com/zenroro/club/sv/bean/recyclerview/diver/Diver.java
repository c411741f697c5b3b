/*
 * Marks a divider entry; type hands itself to ListTypeFactory, whose overload for this class picks
 * its view type.
 */
package com.zenroro.club.sv.bean.recyclerview.diver;

import com.zenroro.club.sv.bean.recyclerview.ListTypeFactory;
import com.zenroro.club.sv.bean.recyclerview.Visitable;

/**
 * A divider between the parts of the home list.
 */
public class Diver implements Visitable {

	@Override
	public int type(ListTypeFactory typeFactory) {
		return typeFactory.type(this);
	}
}
