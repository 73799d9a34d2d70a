/*
 * Draws the open-tab count as a number centred in the view; updateCount stores a new count and
 * schedules a redraw.
 */
package com.bririro.proxy.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.bririro.proxy.base.R;
import com.google.android.material.color.MaterialColors;

/**
 * The toolbar's open-tab counter: it draws the number of open tabs.
 */
public class TabCountView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int count;

    public TabCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 16 sp is converted to pixels, so the number scales with screen density and the user's
        // font size.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        // The theme colour is resolved once, here, not on each draw.
        paint.setColor(MaterialColors.getColor(this, R.attr.colorOnSurface));
    }

    public void updateCount(int count) {
        this.count = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centres the text vertically, since ascent is negative and descent positive. For height
        // 48, ascent -15 and descent 4, the baseline is (48 + 15 - 4) / 2 = 29.5, which puts the
        // glyphs between 14.5 and 33.5, around the middle at 24.
        float baseline = (getHeight() - paint.ascent() - paint.descent()) / 2;
        // Centre alignment makes the x coordinate the middle of the text.
        canvas.drawText(String.valueOf(count), getWidth() / 2f, baseline, paint);
    }
}
