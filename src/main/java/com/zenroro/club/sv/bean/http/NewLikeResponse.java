/*
 * Wraps a recommendation-feed response whose NewLikeData payload bundles a list of RecommendItem
 * entries with a tab string, background and tips strings, two integer lists, int counters and
 * flags, and three String arrays. A separate Trade class pairs a name with a trade_id. Every
 * member is a plain field with a getter and setter and no logic, so whatever fills the object
 * decides every value. NewLikeData and Trade are inner, not static, classes and need an enclosing
 * NewLikeResponse instance to be created in code.
 */
package com.zenroro.club.sv.bean.http;

import com.zenroro.club.sv.bean.recyclerview.recommend.RecommendItem;
import com.zenroro.club.sv.common.net.HttpBaseResponse;

import java.util.List;

public class NewLikeResponse extends HttpBaseResponse {

    /**
     * Null until setData is called, so callers of getData must handle a null payload.
     */
    private NewLikeData data;

    public NewLikeData getData() {
        return data;
    }

    public void setData(NewLikeData data) {
        this.data = data;
    }

    public class NewLikeData {
        private String tab;
        private String video_bg;

        public String getVideo_bg() {
            return video_bg;
        }

        public void setVideo_bg(String video_bg) {
            this.video_bg = video_bg;
        }

        private String videopa_tips;   // 恋人预约提示文案

        public String getVideopa_tips() {
            return videopa_tips;
        }

        public void setVideopa_tips(String videopa_tips) {
            this.videopa_tips = videopa_tips;
        }

        public String getTab() {
            return tab;
        }

        public void setTab(String tab) {
            this.tab = tab;
        }

        /**
         * When these items sit in the adapter's list, ListTypeFactory maps each RecommendItem to
         * new_like_recommend_item_layout.
         */
        private List<RecommendItem> list;
        /**
         * Elements are boxed Integers and may be null; unboxing a null one into an int throws
         * NullPointerException.
         */
        private List<Integer> hiddenrec;
        private List<Integer> hiddenlive;

        public int getVideo_update() {
            return video_update;
        }

        public void setVideo_update(int video_update) {
            this.video_update = video_update;
        }

        /**
         * Like the other primitive fields here, this reads 0 when never set, which cannot be told
         * apart from an explicit 0.
         */
        private int video_update;

        public String getSuliao_price() {
            return suliao_price;
        }

        public void setSuliao_price(String suliao_price) {
            this.suliao_price = suliao_price;
        }

        private String suliao_price;

        private int guide_fast_chat;

        public int getGuide_fast_chat() {
            return guide_fast_chat;
        }

        public void setGuide_fast_chat(int guide_fast_chat) {
            this.guide_fast_chat = guide_fast_chat;
        }

        /**
         * Returns the stored list itself, so edits made by the caller change this object.
         */
        public List<Integer> getHiddenrec() {
            return hiddenrec;
        }

        public void setHiddenrec(List<Integer> hiddenrec) {
            this.hiddenrec = hiddenrec;
        }

        public List<Integer> getHiddenlive() {
            return hiddenlive;
        }

        public void setHiddenlive(List<Integer> hiddenlive) {
            this.hiddenlive = hiddenlive;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        private int suliao_count;

        public int getSuliao_count() {
            return suliao_count;
        }

        public void setSuliao_count(int suliao_count) {
            this.suliao_count = suliao_count;
        }

        /**
         * The arrays work the same way: the stored array is returned and the passed one is kept as
         * is, with no copy either way.
         */
        public String[] getSuliao_face() {
            return suliao_face;
        }

        public void setSuliao_face(String[] suliao_face) {
            this.suliao_face = suliao_face;
        }

        private String[] suliao_face;

        public int getNewreg() {
            return newreg;
        }

        public void setNewreg(int newreg) {
            this.newreg = newreg;
        }

        private int newreg;

        public String[] getNew_face() {
            return new_face;
        }

        public int getNear() {
            return near;
        }

        public void setNear(int near) {
            this.near = near;
        }

        public String[] getNear_face() {
            return near_face;
        }

        public void setNear_face(String[] near_face) {
            this.near_face = near_face;
        }

        private int near;

        private String[] near_face;

        private String intro;

        public void setNew_face(String[] new_face) {
            this.new_face = new_face;
        }

        private String[] new_face;

        public List<RecommendItem> getList() {
            return list;

        }

        public void setList(List<RecommendItem> list) {
            this.list = list;
        }


    }

    /**
     * Holds only a name and a numeric trade_id, with no logic of its own.
     */
    public class Trade {
        private String name;
        private int trade_id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTrade_id() {
            return trade_id;
        }

        public void setTrade_id(int trade_id) {
            this.trade_id = trade_id;
        }
    }
}
