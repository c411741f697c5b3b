/*
 * Holds a price response payload. Data carries a video Price, a voice Price and two tip strings.
 * Each Price keeps a current price bounded by min_price and max_price, which add() and reduce()
 * move by step. Data and Price are inner, not static, classes, so creating either in code needs an
 * enclosing PriceBean instance.
 */
package com.zenroro.club.sv.bean;

import com.zenroro.club.sv.common.net.HttpBaseResponse;

public class PriceBean extends HttpBaseResponse {

    /**
     * Null until setData is called, so getData can return null.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data{
        private Price video, voice;

        private String max_tips;

        private String min_tips;

        public String getMax_tips() {
            return max_tips;
        }

        public String getMin_tips() {
            return min_tips;
        }

        public void setMax_tips(String max_tips) {
            this.max_tips = max_tips;
        }

        public void setMin_tips(String min_tips) {
            this.min_tips = min_tips;
        }

        public Price getVideo() {
            return video;
        }

        public Price getVoice() {
            return voice;
        }

        public void setVideo(Price video) {
            this.video = video;
        }

        public void setVoice(Price voice) {
            this.voice = voice;
        }
    }

    public class Price{
        private String description;
        private int max_price;
        private int min_price;
        /**
         * setPrice stores this value without clamping, so only add() and reduce() keep it within
         * min_price and max_price.
         */
        private int price;
        /**
         * add() and reduce() move price by this amount; nothing checks its sign or whether it is
         * zero.
         */
        private int step;

        /**
         * Steps up, stopping at max_price: price 95, step 10, max 100 gives 100. With step 0 it
         * returns true and nothing changes.
         */
        public boolean add() {
            // A price already above max_price is left where it is and the call returns false, so
            // add() never pulls it down.
            if(price >= max_price) return false;
            price = Math.min(price + step, max_price);
            return true;
        }

        public String getDescription() {
            return description;
        }

        public int getMax_price() {
            return max_price;
        }

        public int getMin_price() {
            return min_price;
        }

        public int getPrice() {
            return price;
        }

        public int getStep() {
            return step;
        }

        /**
         * The mirror of add(): price 15, step 10, min 10 gives 10.
         */
        public boolean reduce() {
            // Likewise, a price already below min_price stays where it is and the call returns
            // false.
            if(price <= min_price) return false;
            price = Math.max(price - step, min_price);
            return true;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setMax_price(int max_price) {
            this.max_price = max_price;
        }

        public void setMin_price(int min_price) {
            this.min_price = min_price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setStep(int step) {
            this.step = step;
        }
    }
}
