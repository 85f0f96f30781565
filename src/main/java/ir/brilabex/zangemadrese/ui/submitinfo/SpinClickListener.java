/*
 * Disables the btn_coin view and then starts the lucky wheel turning to the WheelDialog's preset
 * targetIndex, so the coin button cannot be clicked again.
 */
package ir.brilabex.zangemadrese.ui.submitinfo;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.bluehomestudio.luckywheel.LuckyWheel;

import ir.brilabex.zangemadrese.R;

public final class SpinClickListener implements View.OnClickListener {
    public final WheelDialog owner;

    public SpinClickListener(WheelDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        ((AppCompatTextView) this.owner.findViewById(R.id.btn_coin)).setEnabled(false);
        LuckyWheel wheel = (LuckyWheel) this.owner.findViewById(R.id.luckyWheel);
        // The wheel lands on an outcome that targetIndex fixes in advance, not on a random one.
        wheel.rotateWheelTo(this.owner.targetIndex);
    }
}
