package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's pie data set (the library is not served here): the slices, their
 * colours (used in turn) and the gap between slices in dp.
 */
public class PieDataSet implements IPieDataSet {
    private final List<PieEntry> entries;
    private final String label;
    /** Public here, as the callers set it directly. */
    public List<Integer> mColors = Collections.singletonList(Color.GRAY);
    private float sliceSpace;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    @Override
    public List<PieEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public List<Integer> getColors() {
        return mColors;
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    @Override
    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSliceSpace(float spaceDp) {
        // Stored as given, in dp; MPAndroidChart clamps it to 0 through 20 dp and stores it in
        // pixels.
        sliceSpace = spaceDp;
    }
}
