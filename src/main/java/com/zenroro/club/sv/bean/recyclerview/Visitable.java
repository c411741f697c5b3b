/*
 * Implementations call typeFactory.type(this) so that the overload for their own class is chosen.
 */
package com.zenroro.club.sv.bean.recyclerview;

/**
 * An item of the home list: it asks the factory for its row layout, which is also its view type.
 */
public interface Visitable {
	int type(ListTypeFactory typeFactory);
}
