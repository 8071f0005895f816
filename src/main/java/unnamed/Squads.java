package unnamed;

/**
 * The player's squads. Fields: 0 unit entry (-1 when none), 1 type (0 = unused), 13 cell.
 */
public final class Squads {
    /**
     * Ten squads of 14 fields; start rows give entry, type and cell.
     */
    public static short[][] slots = new short[10][14];

    static {
        short[][] start = {{0, 4, 1}, {1, 4, 2}, {2, 2, 4}};
        for (int i = 0; i < start.length; ++i) {
            slots[i][0] = start[i][0];
            slots[i][1] = start[i][1];
            slots[i][13] = start[i][2];
        }
    }

    public static int countOf(int type) {
        int count = 0;
        for (int i = 0; i < 10; ++i) {
            if (slots[i][1] == type) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Detaches a unit entry from its squad.
     */
    public static void release(int entry) {
        // The squad is field 0 minus 200, so an entry in no squad, with field 0 at 0, gives index
        // -200 and throws.
        slots[Units.entries[entry][0] - 200][0] = -1;
        Units.entries[entry][0] = 0;
    }
}
