package unnamed;

/**
 * What stands on the map.
 */
public final class MapState {
    /**
     * One count per row of GameData.units, sized once at class load.
     */
    public static int[] unitCounts = new int[GameData.units.length];
    /**
     * Row 3 holds each cell's trade state; 2 means no trade at that cell.
     */
    public static byte[][] cellData = new byte[4][GameData.cells.length];

    static {
        // Cell 2 starts with no trade.
        cellData[3][2] = 2;
    }
}
