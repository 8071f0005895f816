package unnamed;

/**
 * Layout figures of the command menu, set for the screen size by HG.handleSizeChanged.
 */
public final class Screen {
    public static int visibleRows;
    public static int scrollBarWidth = 4;
    public static int panelHeight;
    public static int maxPanelHeight;
    public static int specialHeight;
    /** Set to 1 when a command is refused. */
    public static int denyFlag;
    /** The first list row on screen. */
    public static int listScroll;
    /** The bottom edge of the target list. */
    public static int listY;

    public static void showTargetList(int y) {
        // The scroll is shared by every list, so each new target list starts at its first row.
        listY = y;
        listScroll = 0;
    }
}
