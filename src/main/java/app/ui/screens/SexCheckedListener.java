/*
 * Radio group listener that writes the chosen sex into the profile edit fragment's Profile as a
 * numeric code.
 */
package app.ui.screens;

import android.widget.RadioGroup;

import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.model.Profile;

import kotlin.jvm.internal.Intrinsics;

public final class SexCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final ProfileEditFragment fragment;

    public SexCheckedListener(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int n) {
        ProfileEditFragment this$0 = this.fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Profile profile = this$0.getProfile();
        // The checked id maps to a sex code: female gives 2, male gives 1, and any other id gives
        // 0, such as -1 when the group is cleared.
        if (n != R.id.female) {
            if (n != R.id.male) {
                n = 0;
            }
            else {
                n = 1;
            }
        }
        else {
            n = 2;
        }
        profile.setSex(n);
    }
}
