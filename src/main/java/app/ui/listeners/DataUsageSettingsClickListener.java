package app.ui.listeners;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import ir.brilabex.zangemadrese.ui.activities.SplashActivity;

public final class DataUsageSettingsClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public DataUsageSettingsClickListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SplashActivity activity = this.activity;
        // On API 28 and above, only the data usage settings intent is tried.
        if (Build.VERSION.SDK_INT >= 28) {
            c.a.a.a.x0.m.k1.c_2.Q(activity, new Intent("android.settings.DATA_USAGE_SETTINGS"));
        } else if (!c.a.a.a.x0.m.k1.c_2.Q(activity, new Intent("android.settings.DATA_USAGE_SETTINGS"))) {
            // Fall back to the phone's network settings, then to wireless settings
            Intent intent = new Intent("android.intent.action.MAIN");
            // An explicit component in the phone app, used when the generic data usage action is
            // not handled.
            intent.setClassName("com.android.phone", "com.android.phone.NetworkSetting");
            if (!c.a.a.a.x0.m.k1.c_2.Q(activity, intent)) {
                c.a.a.a.x0.m.k1.c_2.Q(activity, new Intent("android.settings.WIRELESS_SETTINGS"));
            }
        }
    }
}
