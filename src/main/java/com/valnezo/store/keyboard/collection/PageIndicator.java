package com.valnezo.store.keyboard.collection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import sdk.core.base.common.DisplayUtil;

/**
 * Row of page dots with the selected one drawn darker. When the dots don't fit, it becomes a line
 * with a sliding dot.
 */
public class PageIndicator extends View {
    private final Paint dotPaint = new Paint();
    private final Paint selectedPaint = new Paint();
    private final float dotSize;
    private final float dotSpacing;
    private int pageCount = 1;
    private int selectedIndex = 0;
    private int contentWidth = 0;

    public PageIndicator(Context context) {
        super(context);
        dotSize = DisplayUtil.dp(context, 8);
        dotSpacing = DisplayUtil.dp(context, 10);
        dotPaint.setColor(0xFFE6E6E6);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStrokeWidth(DisplayUtil.dp(context, 1));
        selectedPaint.setColor(0xFF959595);
        selectedPaint.setStyle(Paint.Style.FILL);
    }

    private void updateContentWidth() {
        // Example: 5 pages with dot 8 and spacing 10 give 18*5-10 = 80.
        contentWidth = Math.round((dotSize + dotSpacing) * pageCount - dotSpacing);
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        updateContentWidth();
        requestLayout();
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int i;
        int width = getWidth();
        // Distance between dot centers when the dots are spread across the full width. Example:
        // width 100, 5 pages, dot 8 gives (100-40)/4+8 = 23. With one page the divisor is taken
        // as one, so its single dot is drawn at the start.
        float dx = (width - pageCount * dotSize) / Math.max(1, pageCount - 1) + dotSize;
        float top = dotSize / 2f;
        // Separate dots when they fit, otherwise a line with a sliding dot
        if (dx > dotSize * 1.5) {
            for (i = 0; i < pageCount; ++i) {
                canvas.drawCircle(top + dx * i, top, top, i == selectedIndex ? selectedPaint : dotPaint);
            }
        } else {
            canvas.drawLine(top, top, width - top, top, dotPaint);
            // The selected dot sits at its fraction along the line, from the first dot center to
            // the last.
            canvas.drawCircle((width - dotSize) / Math.max(1, pageCount - 1) * selectedIndex + top, top, top, selectedPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width is never larger than the content width.
        if (width >= contentWidth) {
            width = Math.round(contentWidth);
        }
        // Height is one dot diameter.
        setMeasuredDimension(width, Math.round(dotSize));
    }
}
