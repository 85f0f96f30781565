package app.core2;

/**
 * Holds the engine only; this class defines no behavior of its own.
 */
public final class PlayerCallbackHolder implements i.f.b.b.k2.s.a {
    public final PlayerEngine engine;

    public PlayerCallbackHolder(PlayerEngine engine) {
        this.engine = engine;
    }
}
