/*
 * A TextView whose GradientDrawable background draws the border and the fill. In mode 1 it also
 * draws a thin progress bar along its bottom edge, under the text. setProgress sets the progress,
 * a percentage from 0 to 100, together with the label. Other modes show only the bordered label.
 */
package com.melink.bqmmsdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The store's download button: a bordered label, or in progress mode (1) a text with the percentage
 * done and a bar filled to it.
 */
public class DownloadProgressButton extends TextView {
    /**
     * One drawable for both border and fill, so setBorderColor and setBackgroundColor each change
     * one part and keep the other.
     */
    private final GradientDrawable shape = new GradientDrawable();
    private final Paint paint = new Paint();
    private int progressMode;
    private float progress;
    private int borderColor = 0xFFBCBCBC;
    private int progressColor = 0xFF1AC6DF;
    private int progressBackgroundColor = 0xFFFFFFFF;

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // The stroke is 2 pixels wide.
        shape.setStroke(2, borderColor);
        setBackground(shape);
    }

    public void setProgressMode(int mode) {
        progressMode = mode;
        invalidate();
    }

    public void setProgress(String text, float value) {
        progress = value;
        // A positive value appends the rounded percentage: (text, 37.6) shows text 38%. A value of
        // 0 or less shows the text alone.
        setText(value > 0 ? text + " " + Math.round(value) + "%" : text);
        invalidate();
    }

    public void setLabel(String label) {
        setText(label);
    }

    public void setBorderColor(int color) {
        borderColor = color;
        shape.setStroke(2, color);
    }

    @Override
    public void setBackgroundColor(int color) {
        shape.setColor(color);
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        progressBackgroundColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progressMode == 1) {
            // The bar is an eighth of the height: a 48 px button gets a 6 px bar. At progress 40
            // on a 200 px width, the fill reaches 80 px.
            int bar = getHeight() / 8;
            paint.setColor(progressBackgroundColor);
            canvas.drawRect(0, getHeight() - bar, getWidth(), getHeight(), paint);
            paint.setColor(progressColor);
            canvas.drawRect(0, getHeight() - bar, getWidth() * progress / 100, getHeight(), paint);
        }
        // The bar is drawn first, so the text paints over it.
        super.onDraw(canvas);
    }
}
