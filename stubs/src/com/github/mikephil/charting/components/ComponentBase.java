package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's chart component (the library is not served here): a part that can be turned off. */
public abstract class ComponentBase {
    /** Public here, as the callers set it directly. */
    public boolean mEnabled = true;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
