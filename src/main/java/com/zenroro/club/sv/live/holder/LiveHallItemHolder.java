/*
 * Fills one live-room row from a HallMasterData with its nickname, title and online count, looking
 * up its three text views once in the constructor.
 */
package com.zenroro.club.sv.live.holder;

import android.view.View;
import android.widget.TextView;

import com.huiyan.chat.R;
import com.zenroro.club.sv.bean.HallMasterData;
import com.zenroro.club.sv.bean.recyclerview.BetterViewHolder;

public class LiveHallItemHolder extends BetterViewHolder<HallMasterData> {
	private final TextView nickname;
	private final TextView title;
	private final TextView online;

	public LiveHallItemHolder(View itemView) {
		super(itemView);
		nickname = itemView.findViewById(R.id.tv_nickname);
		title = itemView.findViewById(R.id.tv_title);
		online = itemView.findViewById(R.id.tv_online);
	}

	@Override
	public void bindItem(HallMasterData item, int position) {
		nickname.setText(item.getNickname());
		title.setText(item.getTitle());
		// String.valueOf is needed: setText(int) would take the number as a string resource id.
		online.setText(String.valueOf(item.getOnline()));
	}
}
