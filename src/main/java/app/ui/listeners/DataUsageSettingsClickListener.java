/*
 * Opens the system data-usage settings from the splash screen. On API level 28 and above it tries
 * only that screen. On older levels it falls back first to the phone app's network settings
 * activity and then to the wireless settings, stopping at the first intent that startIfResolvable
 * reports as started.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import app.core2.AppUtilsKt;

import ir.brilabex.zangemadrese.ui.activities.SplashActivity;

public final class DataUsageSettingsClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public DataUsageSettingsClickListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SplashActivity activity = this.activity;
        if (Build.VERSION.SDK_INT >= 28) {
            AppUtilsKt.startIfResolvable(activity, new Intent("android.settings.DATA_USAGE_SETTINGS"));
        } else if (!AppUtilsKt.startIfResolvable(activity, new Intent("android.settings.DATA_USAGE_SETTINGS"))) {
            // Fall back to the phone's network settings, then to wireless settings
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setClassName("com.android.phone", "com.android.phone.NetworkSetting");
            // Each fallback is tried only when the previous startIfResolvable call returned false,
            // so at most one screen is opened.
            if (!AppUtilsKt.startIfResolvable(activity, intent)) {
                AppUtilsKt.startIfResolvable(activity, new Intent("android.settings.WIRELESS_SETTINGS"));
            }
        }
    }
}
