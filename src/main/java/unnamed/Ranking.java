package unnamed;

/**
 * The score of each own and enemy region.
 */
public final class Ranking {
    private static int[][] scores = {{1250, 400, 2980, 75}, {500, 800, 300, 650}};

    public static int score(int region, boolean enemy) {
        // Row 0 holds own regions and row 1 enemy ones; a region above 3 throws.
        return scores[enemy ? 1 : 0][region];
    }
}
