/*
 * Click handler on the splash screen that opens the system Wi-Fi settings. Unlike the data-usage
 * listener, it starts the intent directly, without checking whether any activity can handle it.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import ir.brilabex.zangemadrese.ui.activities.SplashActivity;

public final class WifiSettingsClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public WifiSettingsClickListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Activity activity = this.activity;
        activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
    }
}
