package unnamed;

/**
 * The unit entries on the map. Fields: 0 squad + 200 (0 when in none), 1 unit, 14 state, 25 cell
 * or -1 when the entry is free.
 */
public final class Units {
    /**
     * 35 entries of 26 fields. The start rows give squad + 200, cell and state, so entries 0 to 2
     * stand in squads 0 to 2.
     */
    public static short[][] entries = new short[35][26];

    static {
        short[][] start = {{200, 1, 30}, {201, 2, 0}, {202, 4, 0}};
        // Every entry is marked free before the start entries are written over it.
        for (int i = 0; i < 35; ++i) {
            entries[i][25] = -1;
        }
        for (int i = 0; i < start.length; ++i) {
            entries[i][0] = start[i][0];
            entries[i][25] = start[i][1];
            entries[i][14] = start[i][2];
        }
    }

    /**
     * Puts Game.selectedUnit at Game.selectedCell in the first free entry, with the mode as its
     * state.
     */
    public static void startPlacement(int mode) {
        // Field 0 is left as it was; when all 35 entries are taken, nothing is placed.
        for (int i = 0; i < 35; ++i) {
            if (entries[i][25] == -1) {
                entries[i][1] = (short) Game.selectedUnit;
                entries[i][14] = (short) mode;
                entries[i][25] = (short) Game.selectedCell;
                return;
            }
        }
    }
}
