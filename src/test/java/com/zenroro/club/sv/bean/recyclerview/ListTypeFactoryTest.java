/*
 * Checks the visitor lookup behind the recommend list: each item's type(factory) calls back into
 * ListTypeFactory, which returns a layout id for the item's class, and onCreateViewHolder turns
 * that layout id and an inflated row into the matching holder. Subclasses of RecommendItem must
 * get their own layouts, and an item of an unknown class gets 0 and no holder.
 */
package com.zenroro.club.sv.bean.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.huiyan.chat.R;
import com.zenroro.club.sv.bean.recyclerview.recommend.RecommendItem;
import com.zenroro.club.sv.bean.recyclerview.recommend.RecommendMyList;
import com.zenroro.club.sv.bean.recyclerview.recommend.RecommendSkill;
import com.zenroro.club.sv.bean.recyclerview.recommend.RecommendVideoShow;
import com.zenroro.club.sv.newlike.holder.NewLikeRecommendHolder;
import com.zenroro.club.sv.newlike.holder.NewLikeTopSkillHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListTypeFactoryTest {
    private final ListTypeFactory factory = new ListTypeFactory();

    /**
     * Inflates a row with no parent, as the factory is given a plain view.
     */
    private View inflate(int layout) {
        return View.inflate(RuntimeEnvironment.getApplication(), layout, null);
    }

    @Test
    public void subclassesOfRecommendItemGetTheirOwnRowBeforeTheParentsRow() {
        assertEquals(R.layout.new_like_top_boy_videoshow_layout, new RecommendVideoShow().type(factory));
        assertEquals(R.layout.new_like_top_my_list_layout, new RecommendMyList().type(factory));
        assertEquals(R.layout.new_like_top_skill_layout, new RecommendSkill().type(factory));
        assertEquals(R.layout.new_like_recommend_item_layout, new RecommendItem().type(factory));

        int skill = R.layout.new_like_top_skill_layout;
        assertTrue(factory.onCreateViewHolder(inflate(skill), skill) instanceof NewLikeTopSkillHolder);
        int item = R.layout.new_like_recommend_item_layout;
        assertTrue(factory.onCreateViewHolder(inflate(item), item) instanceof NewLikeRecommendHolder);
    }

    @Test
    public void unknownTypeHasNoLayoutAndNoHolder() {
        Visitable unknown = new Visitable() {
            @Override
            public int type(ListTypeFactory typeFactory) {
                // Dispatches to the factory's overload for a plain Visitable, which has no layout.
                return typeFactory.type(this);
            }
        };
        assertEquals(0, unknown.type(factory));
        // Layout id 0 yields null; the inflated view only has to exist.
        assertNull(factory.onCreateViewHolder(inflate(R.layout.lrecyclerview_diver_layout), 0));
    }
}
