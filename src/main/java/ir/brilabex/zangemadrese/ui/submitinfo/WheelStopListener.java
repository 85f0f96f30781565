/*
 * Bridges the LuckyWheel library's stop callback to WheelDialog.onWheelStopped. It holds only its
 * dialog and forwards the call unchanged.
 */
package ir.brilabex.zangemadrese.ui.submitinfo;

import com.bluehomestudio.luckywheel.OnLuckyWheelReachTheTarget;

/**
 * Tells its WheelDialog when the wheel has stopped on its target.
 */
public final class WheelStopListener implements OnLuckyWheelReachTheTarget {
    public final WheelDialog owner;

    public WheelStopListener(WheelDialog wheelDialog) {
        this.owner = wheelDialog;
    }

    @Override
    public void onReachTarget() {
        this.owner.onWheelStopped();
    }
}
