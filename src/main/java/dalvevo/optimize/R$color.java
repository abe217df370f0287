package dalvevo.optimize;

public final class R$color {
    /**
     * Color resource ID. It is a separate ID space from drawables, so it cannot stand in for a
     * drawable ID.
     */
    public static final int transparent = 2131099648;
}
