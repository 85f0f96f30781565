/*
 * Checks the InfoDialog's profile and, when it passes, shows a LoadingDialog and starts
 * SubmitProfileAction with it; input that fails the checks is ignored silently.
 */
package ir.brilabex.zangemadrese.ui.submitinfo;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.ui.activities.BaseActivity;

public final class SubmitClickListener implements View.OnClickListener {
    public final BaseActivity context;
    public final InfoDialog owner;

    public SubmitClickListener(InfoDialog owner, BaseActivity context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(View it) {
        // Submission needs both a checked radio button and a non-zero stored sex, so the view
        // state and the profile must agree.
        if (((RadioGroup) this.owner.findViewById(R.id.sex_radio_group)).getCheckedRadioButtonId() != -1
                && this.owner.getProfile().getSex() != 0) {
            String mobile = this.owner.getProfile().getMobile();
            // The mobile number must be exactly 11 characters and start with "09"; for example,
            // "0912345678" has 10 characters and is rejected.
            if (mobile.length() != 0 && mobile.length() == 11 && mobile.startsWith("09")) {
                Log.d("SubmitInfoDialog", "profile: " + this.owner.getProfile());
                SubmitProfileAction submitAction = new SubmitProfileAction(this.owner, this.context);
                LoadingDialog dialog = new LoadingDialog(this.context);
                dialog.show();
                // The loading dialog is already showing when the action receives it.
                submitAction.invoke(dialog);
            }
        }
    }
}
