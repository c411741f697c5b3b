/*
 * Shows a RecommendSkill's nickname and skill text in its row, looking up both text views once
 * when the holder is built. Both values come straight from the parsed reply, so a field the reply
 * lacks arrives as null.
 */
package com.zenroro.club.sv.newlike.holder;

import android.view.View;
import android.widget.TextView;

import com.huiyan.chat.R;
import com.zenroro.club.sv.bean.recyclerview.BetterViewHolder;
import com.zenroro.club.sv.bean.recyclerview.ListTypeFactory;
import com.zenroro.club.sv.bean.recyclerview.recommend.RecommendSkill;

public class NewLikeTopSkillHolder extends BetterViewHolder<RecommendSkill> {
	private final TextView nickname;
	private final TextView skill;

	public NewLikeTopSkillHolder(View itemView, ListTypeFactory typeFactory) {
		super(itemView, typeFactory);
		nickname = itemView.findViewById(R.id.tv_nickname);
		skill = itemView.findViewById(R.id.tv_skill);
	}

	@Override
	public void bindItem(RecommendSkill item, int position) {
		nickname.setText(item.getNickname());
		skill.setText(item.getSkill());
	}
}
