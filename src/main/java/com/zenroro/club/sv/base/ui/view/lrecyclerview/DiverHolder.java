/*
 * A holder for Diver items whose layout is static, so binding does nothing.
 */
package com.zenroro.club.sv.base.ui.view.lrecyclerview;

import android.view.View;

import com.zenroro.club.sv.bean.recyclerview.BetterViewHolder;
import com.zenroro.club.sv.bean.recyclerview.diver.Diver;

/**
 * The divider row: nothing to bind.
 */
public class DiverHolder extends BetterViewHolder<Diver> {

	/**
	 * Uses the constructor without a factory, so the divider row takes no clicks.
	 */
	public DiverHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void bindItem(Diver item, int position) {
	}
}
