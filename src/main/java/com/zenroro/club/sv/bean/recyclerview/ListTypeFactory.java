/*
 * Maps each list item to a layout resource id that serves as its RecyclerView view type. Once the
 * adapter has inflated that layout, the same id is turned back into the matching BetterViewHolder.
 * type() and onCreateViewHolder must stay in step: every id that type() returns needs a case
 * below, and the adapter inflates that same id. Three holders receive the factory itself, so a
 * subclass overriding clickItem is what they get.
 */
package com.zenroro.club.sv.bean.recyclerview;

import android.view.View;

import com.huiyan.chat.R;
import com.zenroro.club.sv.base.ui.view.lrecyclerview.DiverHolder;
import com.zenroro.club.sv.bean.HallMasterData;
import com.zenroro.club.sv.bean.recyclerview.diver.Diver;
import com.zenroro.club.sv.bean.recyclerview.live.NewLiveList;
import com.zenroro.club.sv.bean.recyclerview.recommend.RecommendBanner;
import com.zenroro.club.sv.bean.recyclerview.recommend.RecommendItem;
import com.zenroro.club.sv.bean.recyclerview.recommend.RecommendMyList;
import com.zenroro.club.sv.bean.recyclerview.recommend.RecommendSkill;
import com.zenroro.club.sv.bean.recyclerview.recommend.RecommendVideoShow;
import com.zenroro.club.sv.live.holder.LiveHallItemHolder;
import com.zenroro.club.sv.live.holder.LiveTopNewListHolder;
import com.zenroro.club.sv.newlike.holder.NewLikeBannerHolder;
import com.zenroro.club.sv.newlike.holder.NewLikeRecommendHolder;
import com.zenroro.club.sv.newlike.holder.NewLikeTopMyListHolder;
import com.zenroro.club.sv.newlike.holder.NewLikeTopSkillHolder;
import com.zenroro.club.sv.newlike.holder.NewLikeTopVideoShowHolder;

public class ListTypeFactory {
    /**
     * The instanceof checks run in order and the first match wins, so a subclass tested after its
     * superclass would get the superclass layout.
     */
    public int type(Visitable visitable) {
        if(visitable instanceof RecommendVideoShow){
            return R.layout.new_like_top_boy_videoshow_layout;
        } else if (visitable instanceof RecommendMyList) {
            return R.layout.new_like_top_my_list_layout;
        }else if (visitable instanceof RecommendSkill){
            return R.layout.new_like_top_skill_layout;
        } else if (visitable instanceof RecommendItem) {
            return R.layout.new_like_recommend_item_layout;
        } else if (visitable instanceof RecommendBanner) {
            return R.layout.new_like_top_banner_layout;
        } else if (visitable instanceof Diver){
            return R.layout.lrecyclerview_diver_layout;
        } else if (visitable instanceof HallMasterData) {
            return R.layout.hall_list_item_layout;
        } else if (visitable instanceof NewLiveList) {
            return R.layout.live_hall_top_new_layout;
        }else {
            // 0 is not a layout id and matches no case in onCreateViewHolder, which then returns
            // null.
            return 0;
        }
    }

    /**
     * An empty hook that a subclass can override.
     */
    public void clickItem(int position) {
    }

    public BetterViewHolder onCreateViewHolder(View view, int viewType) {
        BetterViewHolder baseViewHolder = null;
        // The case labels need the R.layout values to be compile-time constants, as they are in an
        // application module's R class.
        switch (viewType) {
            case R.layout.new_like_recommend_item_layout:
                baseViewHolder = new NewLikeRecommendHolder(view, this);
                break;
            case R.layout.new_like_top_banner_layout:
                baseViewHolder = new NewLikeBannerHolder(view);
                break;
            case R.layout.lrecyclerview_diver_layout:
                baseViewHolder = new DiverHolder(view);
                break;
            case R.layout.hall_list_item_layout:
                baseViewHolder = new LiveHallItemHolder(view);
                break;
            case R.layout.live_hall_top_new_layout:
                baseViewHolder = new LiveTopNewListHolder(view, this);
                break;
            case R.layout.new_like_top_my_list_layout:
                baseViewHolder=new NewLikeTopMyListHolder(view);
                break;
            case R.layout.new_like_top_skill_layout:
                baseViewHolder=new NewLikeTopSkillHolder(view,this);
                break;
            case R.layout.new_like_top_boy_videoshow_layout:
                baseViewHolder=new NewLikeTopVideoShowHolder(view);
                break;
            default:
                break;
        }
        // Null for an unknown viewType; the adapter returns it without a check.
        return baseViewHolder;
    }
}
