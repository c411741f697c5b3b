/*
 * Shows a RecommendMyList's count, found once in the constructor.
 */
package com.zenroro.club.sv.newlike.holder;

import android.view.View;
import android.widget.TextView;

import com.huiyan.chat.R;
import com.zenroro.club.sv.bean.recyclerview.BetterViewHolder;
import com.zenroro.club.sv.bean.recyclerview.recommend.RecommendMyList;

public class NewLikeTopMyListHolder extends BetterViewHolder<RecommendMyList> {
	private final TextView count;

	public NewLikeTopMyListHolder(View itemView) {
		super(itemView);
		count = itemView.findViewById(R.id.tv_count);
	}

	@Override
	public void bindItem(RecommendMyList item, int position) {
		// Passed through String.valueOf, since setText(int) would look up a resource; a missing
		// count shows 0.
		count.setText(String.valueOf(item.getCount()));
	}
}
