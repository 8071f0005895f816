package unnamed;

/**
 * What the menu's commands do to the game.
 */
public final class Actions {
    /** The screen last opened, 0 for none. */
    public static int screen;

    /**
     * A unit's price is its value, whichever way the menu asks for it.
     */
    public static int unitCost(int unit, boolean shown) {
        // Field 7 of a unit row is the price; the second argument has no effect.
        return GameData.units[unit][7];
    }

    public static void buyUnit(int unit) {
        // Gold is taken without a check against what is held.
        Game.gold -= unitCost(unit, true);
        ++MapState.unitCounts[unit];
    }

    public static void openScreen(int id) {
        screen = id;
    }
}
