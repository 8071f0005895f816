/*
 * Holds a single static int shared across the package.
 */
package unnamed;

public final class GameFlags {
    public static int sharedValue;
}
