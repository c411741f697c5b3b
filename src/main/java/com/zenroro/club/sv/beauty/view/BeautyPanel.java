/*
 * Builds the beauty controls from one layout and turns slider moves and button taps into calls on
 * a single listener. Each level slider starts from the beauty_file preferences, its key found at
 * the same index as its view id. A tapped shape button reports its 1-based position; any other
 * tapped button is taken as a filter and sends the name at its index. Nothing is reported until
 * setBeautyChangeListener is called.
 */
package com.zenroro.club.sv.beauty.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.faceunity.beautycontrolview.n.b_2;
import com.huiyan.chat.R;
import com.zenroro.club.sv.common.utils.PreferenceStore;

/**
 * The beauty controls over the camera preview: a slider per level (shown at its saved value), the face
 * shapes and the filters. Each change goes to the BeautyChangeListener.
 */
public class BeautyPanel extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	public interface BeautyChangeListener {
		void onFilterChanged(b_2 filterItem);

		/** type 1 grind, 2 white, 3 red, 4 thin face, 5 big eye; value 0..100. */
		void onBeautyLevelChanged(int type, int value, boolean fromTouch);

		/** faceShape 1..4. */
		void onFaceShapeChanged(int faceShape);
	}

	/**
	 * Parallel to LEVEL_KEYS: index i is slider i, reported as type i + 1, so both arrays must
	 * keep the same order and length.
	 */
	private static final int[] LEVEL_SLIDERS = {R.id.beauty_grind, R.id.beauty_white, R.id.beauty_red,
			R.id.beauty_thin_face, R.id.beauty_big_eye};
	private static final String[] LEVEL_KEYS = {"beauty_grind", "beauty_white", "beauty_red",
			"beauty_thin_face", "beauty_big_eye"};
	private static final int[] SHAPE_BUTTONS = {R.id.beauty_shape_1, R.id.beauty_shape_2, R.id.beauty_shape_3,
			R.id.beauty_shape_4};
	/**
	 * Parallel to FILTER_NAMES; a button's index picks the filter name it sends.
	 */
	private static final int[] FILTER_BUTTONS = {R.id.beauty_filter_origin, R.id.beauty_filter_bailiang,
			R.id.beauty_filter_fennen, R.id.beauty_filter_qingxin};
	private static final String[] FILTER_NAMES = {"origin", "bailiang1", "fennen1", "xiaoqingxin1"};

	private BeautyChangeListener listener;

	public BeautyPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		inflate(context, R.layout.beauty_panel, this);
		PreferenceStore prefs = PreferenceStore.getInstance(context, "beauty_file");
		for (int i = 0; i < LEVEL_SLIDERS.length; i++) {
			SeekBar slider = findViewById(LEVEL_SLIDERS[i]);
			// Stored fractions become percent: a missing key gives 0.25f, so progress 25; a stored
			// 0.6f gives 60.
			slider.setProgress(Math.round((Float) prefs.get(LEVEL_KEYS[i], 0.25f) * 100));
			// Set after setProgress, and with no listener yet at construction, so loading saved
			// values reports nothing.
			slider.setOnSeekBarChangeListener(this);
		}
		for (int id : SHAPE_BUTTONS) {
			findViewById(id).setOnClickListener(this);
		}
		for (int id : FILTER_BUTTONS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	public void setBeautyChangeListener(BeautyChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener == null) {
			return;
		}
		int shape = indexOf(SHAPE_BUTTONS, v.getId());
		if (shape >= 0) {
			// Shape index 0..3 becomes faceShape 1..4.
			listener.onFaceShapeChanged(shape + 1);
		} else {
			listener.onFilterChanged(new b_2(FILTER_NAMES[indexOf(FILTER_BUTTONS, v.getId())], 0, "", 0));
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (listener != null) {
			// fromUser is false when progress was set from code, letting the listener tell touches
			// apart from programmatic changes.
			listener.onBeautyLevelChanged(indexOf(LEVEL_SLIDERS, seekBar.getId()) + 1, progress, fromUser);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Linear search over an id table; -1 when the id is absent.
	 */
	private static int indexOf(int[] ids, int id) {
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == id) {
				return i;
			}
		}
		return -1;
	}
}
