package ir.brilabex.zangemadrese.ui.submitinfo;

import com.bluehomestudio.luckywheel.OnLuckyWheelReachTheTarget;

/**
 * Tells its WheelDialog when the wheel has stopped on its target.
 */
public final class WheelHolder implements OnLuckyWheelReachTheTarget {
    public final WheelDialog owner;

    public WheelHolder(WheelDialog wheelDialog) {
        this.owner = wheelDialog;
    }

    @Override
    public void onReachTarget() {
        this.owner.onWheelStopped();
    }
}
