/*
 * Draws up to five rows of Pickers text centered on the selected index, and turns vertical drags
 * into whole-row selection steps. setData and setSelected both clamp the index and redraw.
 * onTouchEvent keeps the last consumed finger position in lastY, so a partial row carries over to
 * the next move.
 */
package com.zenroro.club.sv.base.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenroro.club.sv.bean.Pickers;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of Pickers: the selected entry in the middle, two neighbours above and below.
 * Dragging moves the selection by one entry per row (a fifth of the view's height).
 */
public class PickerScrollView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private List<Pickers> data = new ArrayList<Pickers>();
	private int selected;
	private float lastY;

	public PickerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setData(List<Pickers> data) {
		this.data = data;
		setSelected(selected);
	}

	/** An index outside the list selects its nearest end. */
	public void setSelected(int index) {
		// Clamps the index into the list. For example, index 7 in a list of 5 gives 4, and -3
		// gives 0. With an empty list, size - 1 is -1 and the max turns it into 0.
		selected = Math.max(0, Math.min(index, data.size() - 1));
		invalidate();
	}

	public Pickers getCurrentPickers() {
		return data.get(selected);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Each row is a fifth of the height, and the text is half a row tall.
		float row = getHeight() / 5f;
		paint.setTextSize(row * 0.5f);
		for (int i = -2; i <= 2; i++) {
			int index = selected + i;
			if (index < 0 || index >= data.size()) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// The baseline is row * (i + 2.65). The middle entry (i = 0) sits at 2.65 rows,
			// slightly below the center at 2.5 rows, because text is drawn upward from its
			// baseline.
			canvas.drawText(data.get(index).getShowContent(), getWidth() / 2f, row * (i + 2.65f), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// At least 1 pixel, so a view with no height yet does not divide by zero.
		float row = Math.max(1f, getHeight() / 5f);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Dragging up (y decreasing) gives positive steps and moves to later entries. For
			// example, with 100px rows a 250px drag gives 2 steps, and lastY moves by 200. The
			// remaining 50px count toward the next step.
			int steps = (int) ((lastY - event.getY()) / row);
			if (steps != 0) {
				lastY -= steps * row;
				setSelected(selected + steps);
			}
		}
		// Every event is consumed, so the whole drag keeps reaching this view.
		return true;
	}
}
