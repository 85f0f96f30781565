package com.bluehomestudio.luckywheel;

import android.graphics.Bitmap;

/** Stand-in for the LuckyWheel library's item (the library is not served here): a segment's colour, and an optional picture and text. */
public class WheelItem {
    public final int color;
    public final Bitmap bitmap;
    public final String text;

    public WheelItem(int color, Bitmap bitmap, String text) {
        this.color = color;
        this.bitmap = bitmap;
        this.text = text;
    }
}
