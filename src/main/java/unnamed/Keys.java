package unnamed;

import java.util.Vector;

/**
 * The keys from GameCanvas: the key held down, and the presses that the game loop has not taken
 * yet, in order.
 */
public final class Keys {
    /** The key held down, 0 when none. */
    public static int held;
    /**
     * Queued so that presses between loop passes, or during a pause, are not lost.
     */
    private static Vector presses = new Vector();

    /**
     * Synchronized because the canvas thread adds presses while the game loop takes them.
     */
    public static synchronized void setKey(int code, boolean down) {
        if (down) {
            held = code;
            presses.addElement(Integer.valueOf(code));
        } else {
            // Any release clears held, whichever key it was.
            held = 0;
        }
    }

    /**
     * Returns the oldest press not yet taken, once, or 0.
     */
    public static synchronized int take() {
        if (presses.isEmpty()) {
            return 0;
        }
        int code = ((Integer) presses.firstElement()).intValue();
        presses.removeElementAt(0);
        return code;
    }
}
