/*
 * A pair of display text and id for PickerScrollView; both are set only in the constructor.
 */
package com.zenroro.club.sv.bean;

/**
 * One entry of a PickerScrollView: the text it shows and the value it stands for.
 */
public class Pickers {
	private String showContent;
	private String showId;

	/**
	 * The wheel draws only showContent; showId is the value the entry stands for.
	 */
	public Pickers(String showContent, String showId) {
		this.showContent = showContent;
		this.showId = showId;
	}

	public String getShowContent() {
		return showContent;
	}

	public String getShowId() {
		return showId;
	}
}
