/*
 * Opens the soft keyboard on the mobile_input field of a MobileInputDialog when run; the lookup
 * must find that field, because no null check follows.
 */
package ir.brilabex.zangemadrese.ui.submitinfo;

import androidx.appcompat.widget.AppCompatEditText;

import app.base.util.AndroidUtils;
import ir.brilabex.zangemadrese.R;

public final class ShowKeyboardRunnable implements Runnable {
    public final MobileInputDialog owner;

    public ShowKeyboardRunnable(MobileInputDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AppCompatEditText text = (AppCompatEditText) this.owner.findViewById(R.id.mobile_input);
        AndroidUtils.showKeyboard(text);
    }
}
