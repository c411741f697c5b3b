/*
 * Fills a recommended-user row with nickname, age and city, finding the three text views once in
 * the constructor. It binds any RecommendItem, so instances of that class's subclasses can be
 * shown with it too.
 */
package com.zenroro.club.sv.newlike.holder;

import android.view.View;
import android.widget.TextView;

import com.huiyan.chat.R;
import com.zenroro.club.sv.bean.recyclerview.BetterViewHolder;
import com.zenroro.club.sv.bean.recyclerview.ListTypeFactory;
import com.zenroro.club.sv.bean.recyclerview.recommend.RecommendItem;

public class NewLikeRecommendHolder extends BetterViewHolder<RecommendItem> {
	private final TextView nickname;
	private final TextView age;
	private final TextView city;

	public NewLikeRecommendHolder(View itemView, ListTypeFactory typeFactory) {
		super(itemView, typeFactory);
		nickname = itemView.findViewById(R.id.tv_nickname);
		age = itemView.findViewById(R.id.tv_age);
		city = itemView.findViewById(R.id.tv_city);
	}

	@Override
	public void bindItem(RecommendItem item, int position) {
		nickname.setText(item.getNickname());
		// String.valueOf keeps setText from reading the age as a resource id; a missing age shows
		// 0.
		age.setText(String.valueOf(item.getAge()));
		city.setText(item.getCity());
	}
}
