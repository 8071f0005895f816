package unnamed;

/**
 * The player's own regions and the enemy's.
 */
public final class Regions {
    /**
     * Both counts match the four entries of each array. Raising a count without growing the arrays
     * makes the lookups throw.
     */
    public static int ownCount = 4;
    public static int enemyCount = 4;
    private static boolean[] ownFlagged = {true, false, true, false};
    private static boolean[] enemyVisible = {true, true, false, true};
    private static boolean[] enemyFlagged = {false, true, false, false};

    public static boolean isOwnFlagged(int i) {
        return ownFlagged[i];
    }

    /**
     * Visibility is kept per region, so the count of enemy regions is not needed.
     */
    public static boolean isEnemyVisible(int i, int count) {
        return enemyVisible[i];
    }

    public static boolean isEnemyFlagged(int i) {
        return enemyFlagged[i];
    }
}
