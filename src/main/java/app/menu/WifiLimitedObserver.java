package app.menu;

import g.r.v;

import i.f.b.d.w.i_2;

import ir.brilabex.zangemadrese.MainActivity;
import ir.brilabex.zangemadrese.R;

import app.core2.NetworkUtils;

public final class WifiLimitedObserver implements v {
    public final MainActivity activity;

    public WifiLimitedObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object it) {
        MainActivity mainActivity = this.activity;
        // The emitted value is ignored. The current connection state alone decides whether the
        // Wi-Fi notice appears.
        if (NetworkUtils.isConnected(mainActivity) && NetworkUtils.getNetworkState(mainActivity).isWifi) {
            g.b.a.f_2.a builder = new g.b.a.f_2.a(mainActivity);
            builder.a(R.string.wifi_limited_message);
            builder.a.n = false;
            // Pressing the OK button finishes the activity.
            g.b.a.f_2.a dialog = builder.setPositiveButton(R.string.ok, new FinishClickListener(mainActivity));
            i_2.I2(dialog);
        }
    }
}
