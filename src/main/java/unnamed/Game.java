package unnamed;

/**
 * The game's shared state: which race and tier apply, what is open over the game, the subject of
 * the current command and the two text panels of the command menu.
 */
public final class Game {
    public static int race;
    public static int baseTier;
    /**
     * Starts at 1, so the alternate tier differs from the base tier's default of 0.
     */
    public static int altTier = 1;
    public static boolean useAltTier;
    public static boolean dialogOpen;
    public static boolean menuOpen;
    public static boolean popupOpen;
    public static boolean targetSelecting;
    public static boolean confirmOpen;
    public static boolean messageOpen;
    public static boolean cellSelecting;
    public static boolean overlayOpen;
    public static TextBox titleBox;
    public static TextBox bodyBox;
    public static int bodyHeight;
    public static int selectedUnit;
    public static int selectedCell;
    public static int sellValue;
    public static int targetMode;
    public static boolean targetListReady;
    public static int cellMode;
    public static boolean cellSelectStarted;
    /**
     * Starting gold.
     */
    public static int gold = 1000;
    /**
     * One state per cell of GameData.cells: 4 where a type-4 squad stands, 2 where a type-2 squad
     * stands, else 0.
     */
    public static byte[] cellStates = {0, 4, 4, 0, 2, 0, 0, 0};
    public static int cursorX;
    public static int cursorY;
    public static int scrollX;
    public static int scrollY;
    /**
     * Saved when a cell list opens; restored when back leaves it.
     */
    public static int savedCursorX;
    public static int savedCursorY;
    public static int savedScrollX;
    public static int savedScrollY;
    /**
     * Which of the five special-area slots is highlighted; slotCounts holds the number shown in
     * each slot.
     */
    public static int selectedSlot;
    public static int[] slotCounts = {2, 0, 1, 3, 0};
}
