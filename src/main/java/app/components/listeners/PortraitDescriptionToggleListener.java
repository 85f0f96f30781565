/*
 * Shows or hides the video description in a portrait video layout on each click and swaps the
 * toggle icon to match the new state.
 */
package app.components.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.ui.components.PortraitVideoLayout;

public final class PortraitDescriptionToggleListener implements View.OnClickListener {
    public final PortraitVideoLayout layout;

    public PortraitDescriptionToggleListener(PortraitVideoLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        PortraitVideoLayout portraitVideoLayout = this.layout;
        AppCompatTextView textView = (AppCompatTextView) portraitVideoLayout.findViewById(R.id.video_description);
        AppCompatTextView textView2 = (AppCompatTextView) portraitVideoLayout.findViewById(R.id.video_description);
        // VISIBLE becomes GONE, and anything else, INVISIBLE included, becomes VISIBLE, so two
        // clicks return a shown description to shown.
        textView.setVisibility(!(textView2.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
        AppCompatImageView toggleIcon = (AppCompatImageView) portraitVideoLayout.findViewById(R.id.toggle_description);
        AppCompatTextView textView3 = (AppCompatTextView) portraitVideoLayout.findViewById(R.id.video_description);
        // The icon is picked from the visibility that was just set, so it shows collapse while the
        // text is visible and expand while it is hidden.
        toggleIcon.setImageResource(textView3.getVisibility() == View.VISIBLE ? R.drawable.ic_collapse_description : R.drawable.ic_expand_description);
    }
}
