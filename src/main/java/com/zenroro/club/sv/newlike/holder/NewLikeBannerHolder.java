/*
 * Binds a RecommendBanner's title into its row; the text view is looked up once when the holder is
 * made, not on each bind.
 */
package com.zenroro.club.sv.newlike.holder;

import android.view.View;
import android.widget.TextView;

import com.huiyan.chat.R;
import com.zenroro.club.sv.bean.recyclerview.BetterViewHolder;
import com.zenroro.club.sv.bean.recyclerview.recommend.RecommendBanner;

public class NewLikeBannerHolder extends BetterViewHolder<RecommendBanner> {
	private final TextView title;

	public NewLikeBannerHolder(View itemView) {
		super(itemView);
		title = itemView.findViewById(R.id.tv_title);
	}

	@Override
	public void bindItem(RecommendBanner item, int position) {
		title.setText(item.getTitle());
	}
}
