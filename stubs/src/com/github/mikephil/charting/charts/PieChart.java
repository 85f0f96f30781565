package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's pie chart (the library is not served here): draws each entry as a
 * slice clockwise from the top, in the data set's colours taken in turn, with the gap between
 * slices, and the formatted value of every non-empty slice at its middle. Entries carry no labels,
 * and there is no centre text or touch rotation here: those settings are only kept.
 */
public class PieChart extends Chart<PieData> {
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circle = new RectF();
    private Typeface entryLabelTypeface;
    private Typeface centerTextTypeface;
    private int entryLabelColor;
    private float entryLabelTextSize;
    private boolean drawCenterText = true;
    private boolean rotationEnabled = true;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setEntryLabelTypeface(Typeface typeface) {
        entryLabelTypeface = typeface;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float sizeDp) {
        entryLabelTextSize = sizeDp;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerTextTypeface = typeface;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    @Override
    protected void drawData(Canvas canvas) {
        IPieDataSet set = mData.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = 0f;
        for (PieEntry e : entries) total += e.getValue();
        if (total <= 0f) return;

        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        circle.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The gap is a length on the rim, turned into degrees and taken from both ends of a slice.
        float gap = (float) Math.toDegrees(dp(set.getSliceSpace()) / Math.max(radius, 1f)) / 2f;

        valuePaint.setTypeface(mData.getValueTypeface());
        valuePaint.setTextSize(dp(mData.getValueTextSize()));
        valuePaint.setColor(mData.getValueTextColor());

        float start = -90f;
        List<Integer> colors = set.getColors();
        for (int i = 0; i < entries.size(); i++) {
            float value = entries.get(i).getValue();
            float sweep = value / total * 360f;
            if (value > 0f) {
                slicePaint.setColor(colors.get(i % colors.size()));
                // Each slice runs from the centre to the rim, so the chart is a full pie;
                // MPAndroidChart's PieChart by default leaves a hole of half the radius in the
                // middle and draws a ring, and this stub has no hole at all.
                canvas.drawArc(circle, start + gap, Math.max(sweep - 2 * gap, 0f), true, slicePaint);
                double middle = Math.toRadians(start + sweep / 2f);
                float x = cx + (float) Math.cos(middle) * radius * 0.6f;
                float y = cy + (float) Math.sin(middle) * radius * 0.6f - (valuePaint.ascent() + valuePaint.descent()) / 2f;
                canvas.drawText(mData.getValueFormatter().getFormattedValue(value), x, y, valuePaint);
            }
            start += sweep;
        }
    }
}
