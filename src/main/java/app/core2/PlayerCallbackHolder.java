/*
 * Connects DefaultMediaSourceFactory to PlayerEngine; the factory asks this provider for a loader
 * when a media item carries an ads configuration.
 */
package app.core2;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.ads.AdsLoader;

/**
 * Gives every media item the engine's ads loader.
 */
public final class PlayerCallbackHolder implements DefaultMediaSourceFactory.AdsLoaderProvider {
    public final PlayerEngine engine;

    public PlayerCallbackHolder(PlayerEngine engine) {
        this.engine = engine;
    }

    @Override
    public AdsLoader getAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {
        // The configuration is ignored and the engine is asked on every call, so whichever loader
        // it holds at that moment is returned.
        return engine.getAdsLoader();
    }
}
