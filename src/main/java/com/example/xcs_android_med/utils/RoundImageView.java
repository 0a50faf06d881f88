/*
 * An image view whose drawing, its background too, is clipped to a rectangle with 8dp rounded
 * corners. The radius is turned into pixels once, in the constructor. onSizeChanged rebuilds the
 * clip path for each new size, and draw wraps the normal drawing in that clip.
 */
package com.example.xcs_android_med.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView drawn with rounded corners.
 */
public class RoundImageView extends AppCompatImageView {
    private static final float RADIUS_DP = 8;

    private final Path clipPath = new Path();
    private final float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 8dp is scaled by the screen density, so at density 2.0 the radius is 16px.
        radius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        // The earlier reset drops the rectangle for the old size, so only the current bounds clip
        // the drawing.
        clipPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    /**
     * Clips the whole view, background included, to the rounded rectangle.
     */
    @Override
    public void draw(Canvas canvas) {
        // The saved count lets restoreToCount undo the clip, so whatever the parent draws next is
        // not clipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
