package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's chart description (the library is not served here); the stand-in chart draws none. */
public class Description extends ComponentBase {
}
