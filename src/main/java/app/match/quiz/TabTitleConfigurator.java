/*
 * Sets each tab's label from the fragment's tabTitles array at the tab's position, drawn in the
 * fragment's normal typeface through a span that covers the whole title. The position must be
 * within the array.
 */
package app.match.quiz;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.Objects;

import lib.android.core.ui.text.CustomTypefaceSpan;

public final class TabTitleConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final MatchDetailFragment fragment;

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        String title = fragment.tabTitles[position];
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        Typeface normalFont = (Typeface) fragment.normalFont.getValue();
        // The font value must already be available; a null value throws here instead of producing
        // an unstyled tab.
        Objects.requireNonNull(normalFont);
        builder.setSpan(new CustomTypefaceSpan(normalFont), 0, fragment.tabTitles[position].length(), 18);
        tab.setText(builder);
    }

    public TabTitleConfigurator(MatchDetailFragment fragment) {
        this.fragment = fragment;
    }
}
