package com.bluehomestudio.luckywheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the LuckyWheel library's wheel (the library is not served here): a wheel of
 * segments, one per item clockwise from the top, under a fixed pointer at the top. rotateWheelTo
 * spins it a few turns until the segment of the given index (counted from 0) is under the pointer,
 * then tells the listener. With no items the wheel is one grey segment.
 */
public class LuckyWheel extends View {
    private static final int TURNS = 5;
    private static final long DURATION_MS = 4000;

    private final List<WheelItem> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circle = new RectF();
    private final Path pointer = new Path();
    private OnLuckyWheelReachTheTarget reachTheTarget;
    /** The wheel's rotation, clockwise degrees. */
    private float angle;

    public LuckyWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void addWheelItems(List<WheelItem> wheelItems) {
        items.addAll(wheelItems);
        invalidate();
    }

    public void setLuckyWheelReachTheTarget(OnLuckyWheelReachTheTarget listener) {
        reachTheTarget = listener;
    }

    public void rotateWheelTo(int index) {
        float segment = 360f / Math.max(items.size(), 1);
        // The middle of segment `index` is at (index + 0.5) * segment from the top; turning the
        // wheel back by that much brings it under the pointer.
        float stop = (360f - (index + 0.5f) * segment) % 360f;
        float from = angle % 360f;
        ValueAnimator animator = ValueAnimator.ofFloat(from, TURNS * 360f + stop);
        animator.setDuration(DURATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (reachTheTarget != null) reachTheTarget.onReachTarget();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.9f;
        circle.set(cx - radius, cy - radius, cx + radius, cy + radius);
        int count = Math.max(items.size(), 1);
        float segment = 360f / count;

        canvas.save();
        canvas.rotate(angle, cx, cy);
        for (int i = 0; i < count; i++) {
            WheelItem item = items.isEmpty() ? null : items.get(i);
            paint.setColor(item == null ? Color.LTGRAY : item.color);
            canvas.drawArc(circle, -90f + i * segment, segment, true, paint);
            if (item == null) continue;
            // Picture and text stand upright along the segment's middle, pointing outwards.
            canvas.save();
            canvas.rotate(i * segment + segment / 2f, cx, cy);
            if (item.bitmap != null) {
                float half = radius / 8f;
                float top = cy - radius * 0.7f;
                circle.set(cx - half, top - half, cx + half, top + half);
                canvas.drawBitmap(item.bitmap, null, circle, null);
                circle.set(cx - radius, cy - radius, cx + radius, cy + radius);
            }
            if (item.text != null) {
                paint.setColor(Color.WHITE);
                paint.setTextSize(radius / 9f);
                canvas.drawText(item.text, cx, cy - radius * 0.4f, paint);
            }
            canvas.restore();
        }
        canvas.restore();

        paint.setColor(Color.DKGRAY);
        pointer.reset();
        pointer.moveTo(cx - radius / 10f, cy - radius - radius / 10f);
        pointer.lineTo(cx + radius / 10f, cy - radius - radius / 10f);
        pointer.lineTo(cx, cy - radius + radius / 8f);
        pointer.close();
        canvas.drawPath(pointer, paint);
    }
}
