/*
 * Reads the mobile_input field of a MobileInputDialog and trims it; when it passes the format
 * check, closes the dialog and hands the number to onMobileEntered.
 */
package ir.brilabex.zangemadrese.ui.submitinfo;

import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import ir.brilabex.zangemadrese.R;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class MobileSubmitClickListener implements View.OnClickListener {
    public final MobileInputDialog owner;

    public MobileSubmitClickListener(MobileInputDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        Editable text = ((AppCompatEditText) this.owner.findViewById(R.id.mobile_input)).getText();
        // A null Editable becomes the four-character string "null" through String.valueOf, which
        // fails the length check, so the click does nothing.
        String mobile = String.valueOf(text == null ? null : StringsKt.trim(text));
        // Accept only 11-digit mobile numbers starting with "09".
        if (mobile.length() == 11 && mobile.startsWith("09")) {
            // The dialog is dismissed before the callback runs, and invalid input leaves it open
            // with no message.
            this.owner.dismiss();
            Function1 onMobileEntered = this.owner.onMobileEntered;
            if (onMobileEntered != null) {
                onMobileEntered.invoke(mobile);
            }
        }
    }
}
