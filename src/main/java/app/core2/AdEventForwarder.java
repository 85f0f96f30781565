/*
 * Passes each ad event from the IMA ads SDK on to the engine's completion listener and drops the
 * event while that listener is null.
 */
package app.core2;

import com.google.ads.interactivemedia.v3.api.AdEvent;

import kotlin.jvm.internal.Intrinsics;

public final class AdEventForwarder implements AdEvent.AdEventListener {
    public final PlayerEngine engine;

    public AdEventForwarder(PlayerEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void onAdEvent(AdEvent adEvent) {
        PlayerEngine playerEngine = this.engine;
        Intrinsics.checkNotNullParameter(playerEngine, "this$0");
        // The listener is looked up on every event rather than stored, so a listener set on the
        // engine later still receives events.
        AdEvent.AdEventListener adEventListener = playerEngine.getCompletionListener();
        if (adEventListener != null) {
            adEventListener.onAdEvent(adEvent);
        }
    }
}
