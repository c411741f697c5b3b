/*
 * Shows a RecommendVideoShow's nickname and video_tips, looking both views up once in the
 * constructor so each bind only sets text; the values come unchanged from the parsed reply.
 */
package com.zenroro.club.sv.newlike.holder;

import android.view.View;
import android.widget.TextView;

import com.huiyan.chat.R;
import com.zenroro.club.sv.bean.recyclerview.BetterViewHolder;
import com.zenroro.club.sv.bean.recyclerview.recommend.RecommendVideoShow;

public class NewLikeTopVideoShowHolder extends BetterViewHolder<RecommendVideoShow> {
	private final TextView nickname;
	private final TextView tips;

	public NewLikeTopVideoShowHolder(View itemView) {
		super(itemView);
		nickname = itemView.findViewById(R.id.tv_nickname);
		tips = itemView.findViewById(R.id.tv_video_tips);
	}

	@Override
	public void bindItem(RecommendVideoShow item, int position) {
		nickname.setText(item.getNickname());
		tips.setText(item.getVideo_tips());
	}
}
