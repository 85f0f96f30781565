package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/** Stand-in for MPAndroidChart's pie data set interface (the library is not served here). */
public interface IPieDataSet {
    List<PieEntry> getEntries();

    /** Slice colours, used in turn. */
    List<Integer> getColors();

    /** Gap between slices, in dp. */
    float getSliceSpace();
}
