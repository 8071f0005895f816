package unnamed;

/**
 * What the menu's commands do to the game.
 */
public final class Actions {
    /** The screen last opened, 0 for none. */
    public static int screen;

    /**
     * The unit's value when buying; otherwise what a sale pays at the race's percentage.
     */
    public static int unitCost(int unit, boolean buying) {
        int value = GameData.units[unit][7];
        return buying ? value : value * GameData.raceStats[Game.race][6] / 100;
    }

    public static void buyUnit(int unit) {
        Game.gold -= unitCost(unit, true);
        ++MapState.unitCounts[unit];
    }

    public static void openScreen(int id) {
        screen = id;
    }
}
