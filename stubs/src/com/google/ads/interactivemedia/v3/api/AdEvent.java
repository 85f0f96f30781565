package com.google.ads.interactivemedia.v3.api;

/**
 * Stand-in for the IMA SDK's ad event (the SDK is not served here). The stand-in ads loader shows
 * no ads, so no event is ever sent.
 */
public interface AdEvent {
    AdEventType getType();

    interface AdEventListener {
        void onAdEvent(AdEvent adEvent);
    }

    enum AdEventType {
        /**
         * Only this type exists here, unlike the IMA SDK's many types.
         */
        COMPLETED
    }
}
