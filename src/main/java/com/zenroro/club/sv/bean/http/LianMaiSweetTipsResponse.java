/*
 * A reply envelope whose data holds only the level needed, read through getNeed_level.
 */
package com.zenroro.club.sv.bean.http;

import com.zenroro.club.sv.common.net.HttpBaseResponse;

/**
 * Reply to a mic-link request; data is only sent with result 12 (the level the link needs).
 */
public class LianMaiSweetTipsResponse extends HttpBaseResponse {

    /**
     * Stays null when the reply carries no data, so check getData before reading the level.
     */
    private SweetTips data;

    public SweetTips getData() {
        return data;
    }

    public static class SweetTips {
        private int need_level;

        public int getNeed_level() {
            return need_level;
        }
    }
}
