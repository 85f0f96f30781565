/*
 * Tab setup for a TabLayoutMediator. For each tab position it takes the matching title from the
 * fragment's tabTitles and sets it as the tab text, with the fragment's normal typeface spanned
 * over the whole title.
 */
package app.match.quiz;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import kotlin.jvm.internal.Intrinsics;
import lib.android.core.ui.text.CustomTypefaceSpan;

public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final MatchTabsFragment owner;

    public TabConfigurator(MatchTabsFragment matchTabsFragment) {
        this.owner = matchTabsFragment;
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        MatchTabsFragment matchTabsFragment = this.owner;
        Intrinsics.checkNotNullParameter(matchTabsFragment, "this$0");
        Intrinsics.checkNotNullParameter(tab, "tab");
        // The position indexes tabTitles directly, so having more pages than titles throws an
        // index exception.
        String title = matchTabsFragment.tabTitles[position];
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        Typeface font = (Typeface) matchTabsFragment.normalFont.getValue();
        // A null font throws here rather than leaving the tab unstyled.
        Intrinsics.checkNotNull(font);
        Intrinsics.checkNotNullExpressionValue(font, "normalFont!!");
        // The span covers the whole title. Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
        builder.setSpan(new CustomTypefaceSpan(font), 0, matchTabsFragment.tabTitles[position].length(), 18);
        tab.setText(builder);
    }
}
