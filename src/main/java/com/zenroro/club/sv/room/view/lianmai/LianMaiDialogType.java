/*
 * Selects which pair of texts LianMaiDialog shows.
 */
package com.zenroro.club.sv.room.view.lianmai;

/**
 * What a LianMaiDialog asks: to apply for the mic-link, or to keep waiting for it.
 */
public enum LianMaiDialogType {
    Apply,
    Wait
}
