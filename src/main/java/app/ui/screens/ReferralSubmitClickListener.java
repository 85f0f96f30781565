/*
 * Reads the referral code typed into the refInput field and trims surrounding whitespace. If any
 * text is left, it opens a loading dialog that is handed a RefIdSubmitObserver carrying the
 * fragment and the code. Blank or whitespace-only input does nothing.
 */
package app.ui.screens;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import ir.brilabex.zangemadrese.R;

import kotlin.text.StringsKt;

public final class ReferralSubmitClickListener implements View.OnClickListener {
    public final AffiliateFragment fragment;

    public ReferralSubmitClickListener(AffiliateFragment affiliateFragment) {
        this.fragment = affiliateFragment;
    }

    @Override
    public final void onClick(View view) {
        View rootView = fragment.getView();
        String code = null;
        Editable text = ((AppCompatEditText) (rootView == null ? null : rootView.findViewById(R.id.refInput))).getText();
        if (text != null) {
            CharSequence trimmed = StringsKt.trim(text);
            if (trimmed != null) {
                code = trimmed.toString();
            }
        }
        // For example, '  AB12 ' is submitted as 'AB12', while '   ' trims to empty and is
        // dropped.
        if (code != null && code.length() != 0) {
            Context context = fragment.requireContext();
            LoadingDialog.show(context, new RefIdSubmitObserver(fragment, code));
        }
    }
}
