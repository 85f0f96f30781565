/*
 * Renders the unread-message count in the profile's messagesValue view. A positive count shows the
 * formatted messages_count string in bold and gold. A zero or negative count shows the plain
 * number in medium weight with the base text colour. Text, typeface and colour are each set after
 * a fresh lookup of the view.
 */
package app.ui.screens;

import android.graphics.Typeface;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;

import app.base.util.AndroidUtils;

import ir.brilabex.zangemadrese.R;

public final class MessagesCountObserver implements Observer {
    public final ProfileFragment fragment;

    public MessagesCountObserver(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ProfileFragment profileFragment = this.fragment;
        Integer num = (Integer) obj;
        // Both fonts are loaded on every change, even though only one of them is used.
        Typeface boldTypeface = ResourcesCompat.getFont(profileFragment.requireContext(), R.font.iransans_bold);
        Typeface mediumTypeface = ResourcesCompat.getFont(profileFragment.requireContext(), R.font.iransans_medium);
        // For 3 the text comes from messages_count formatted with 3. For 0 it is just "0".
        if (num.intValue() > 0) {
            View view = profileFragment.getView();
            ((AppCompatTextView) (view == null ? null : view.findViewById(R.id.messagesValue))).setText(AndroidUtils.formatString(R.string.messages_count, num));
        } else {
            View view = profileFragment.getView();
            ((AppCompatTextView) (view == null ? null : view.findViewById(R.id.messagesValue))).setText(String.valueOf(num));
        }
        View view = profileFragment.getView();
        AppCompatTextView appCompatTextView = (AppCompatTextView) (view == null ? null : view.findViewById(R.id.messagesValue));
        // unread messages are shown bold, none in medium weight
        appCompatTextView.setTypeface(num.intValue() <= 0 ? mediumTypeface : boldTypeface);
        // The colour follows the same test as the font: above zero is gold, anything else is
        // base_text.
        View view2 = profileFragment.getView();
        ((AppCompatTextView) (view2 == null ? null : view2.findViewById(R.id.messagesValue))).setTextColor(num.intValue() > 0 ? AndroidUtils.getColor(R.color.gold) : AndroidUtils.getColor(R.color.base_text));
    }
}
