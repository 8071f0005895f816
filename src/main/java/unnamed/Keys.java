package unnamed;

/**
 * The keys from GameCanvas: the key held down, and the last press until the game loop takes it.
 */
public final class Keys {
    /** The key held down, 0 when none. */
    public static int held;
    private static int pressed;

    public static synchronized void setKey(int code, boolean down) {
        if (down) {
            held = code;
            pressed = code;
        } else {
            held = 0;
        }
    }

    /**
     * Returns the press not yet taken, once, or 0.
     */
    public static synchronized int take() {
        int code = pressed;
        pressed = 0;
        return code;
    }
}
