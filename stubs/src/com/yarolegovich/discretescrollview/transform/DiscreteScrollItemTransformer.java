package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/**
 * Stand-in for DiscreteScrollView's item transformer (the library is not served here): shapes an
 * item by its position, 0 in the centre, -1 one item width to the left, 1 to the right (clamped).
 */
public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
