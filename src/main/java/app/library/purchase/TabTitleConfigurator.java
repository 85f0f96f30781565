/*
 * Sets each tab title of a TabLayoutMediator from the ContentType label at the tab's position,
 * drawn in the fragment's lazily loaded typeface through a span over the whole label.
 */
package app.library.purchase;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import ir.brilabex.zangemadrese.ui.fragments.library.LibrariesFragment;

import lib.android.core.ui.text.CustomTypefaceSpan;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TabTitleConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    public final List contents;
    public final LibrariesFragment fragment;

    public TabTitleConfigurator(List contents, LibrariesFragment fragment) {
        this.contents = contents;
        this.fragment = fragment;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int pos) {
        // The contents list must hold ContentType items and cover every tab position, since the
        // entry at pos is cast and read twice.
        SpannableStringBuilder title = new SpannableStringBuilder(((ContentType) contents.get(pos)).label);
        Typeface type = (Typeface) this.fragment.fontLazy.getValue();
        // Throws if the lazy font yields null, before any span is set.
        Intrinsics.checkNotNull(type);
        title.setSpan(new CustomTypefaceSpan(type), 0, ((ContentType) contents.get(pos)).label.length(), 18);
        tab.setText(title);
    }

}
