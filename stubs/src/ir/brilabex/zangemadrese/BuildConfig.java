package ir.brilabex.zangemadrese;

/**
 * Stand-in for the class that the Android build generates; this build has no generator. The
 * flavor is the one the code hard-codes elsewhere ("cafebazarMainConfig").
 */
public final class BuildConfig {
    public static final String FLAVOR = "cafebazarMainConfig";
}
