/*
 * Keeps the InfoDialog's profile sex in step with the sex radio group and writes the code each
 * time the checked button changes.
 */
package ir.brilabex.zangemadrese.ui.submitinfo;

import android.widget.RadioGroup;

import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.model.Profile;

public final class SexCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final InfoDialog owner;

    public SexCheckedChangeListener(InfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // A cleared group reports -1, falls to the default case and stores 0, which
        // SubmitClickListener refuses to submit.
        Profile profile = this.owner.getProfile();
        // 0 means no selection; the two radio buttons map to 1 and 2.
        int sex;
        switch (i) {
            case R.id.sex_boy:
                sex = 1;
                break;
            case R.id.sex_girl:
                sex = 2;
                break;
            default:
                sex = 0;
                break;
        }
        profile.setSex(sex);
    }
}
