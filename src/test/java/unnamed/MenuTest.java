/*
 * Tests the command menu against the game running in the headless host, both through key presses
 * and through direct calls into MenuController. Before each test, the selected cell, alt tier and
 * group cursor are reset and the menu is reopened, which also rebuilds the unit groups. The tests
 * share the game's static state, so each one that changes units, squads, gold or tables puts them
 * back before it ends, and later tests rely on the start data in Units, Squads and MapState.
 */
package unnamed;

import static org.junit.Assert.*;

import hg.HG;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class MenuTest {
    @Before
    public void openMenu() throws Exception {
        // Host pauses the loop and drains queued presses, so only the presses a test makes through
        // Host.press are handled.
        Host.start();
        Game.selectedCell = 0;
        Game.useAltTier = false;
        MenuController.groupCursor = 0;
        HG.openMenu();
    }

    /**
     * The filled part of a group's unit row.
     */
    private static byte[] units(int group) {
        return Arrays.copyOf(MenuController.typeUnits[group], MenuController.typeCounts[group]);
    }

    /**
     * Runs an option for a unit directly, with denyFlag cleared so that a refusal shows as 1;
     * complete false is the dry run the menu uses to grey options.
     */
    private static void command(int unit, int option, boolean complete) {
        Game.selectedUnit = unit;
        Screen.denyFlag = 0;
        MenuController.handleCommand(option, complete, false);
    }

    @Test
    public void keysDriveUnitsOptionsListsAndMessages() throws Exception {
        // 56 is KEY_NUM8, folded to down: right one group and down one row reach the unit titled
        // Mill.
        Host.press(-4, 56);
        assertEquals("Mill", Host.text(Game.titleBox));
        // Back to group 0, down twice to its third unit, open its options and run the highlighted
        // one, which opens the target list with its cursor on the default.
        Host.press(-3, -2, -2, -5, -5);
        assertTrue(Game.targetSelecting);
        assertEquals(MenuController.defaultIndex, MenuController.selectedIndex);
        Host.press(-6);
        assertTrue(Game.menuOpen && !Game.targetSelecting);
        // Down to the next unit, open its options, down one and run: the cell list opens with its
        // cursor on index 1.
        Host.press(-2, -5, -2, -5);
        assertTrue(Game.cellSelecting);
        assertEquals(1, MenuController.selectedIndex);
        // Up and select take cell 1 and move the cursor to its x, 3.
        Host.press(-1, -5);
        assertEquals(1, Game.selectedCell);
        assertEquals(3, Game.cursorX);
        // Reopening the list and backing out restores the saved cursor over the 9 set meanwhile.
        Host.press(-2, -5, -2, -5);
        Game.cursorX = 9;
        Host.press(-6);
        assertEquals(3, Game.cursorX);
        // 54 and 53 are KEY_NUM6 and KEY_NUM5: right four times to group 4, down to its second
        // unit, open, down twice and run the purchase, which closes the menu with a Buy message.
        Host.press(54, 54, 54, 54, -2, 53, -2, -2, -5);
        assertEquals("Buy", Host.text(Game.titleBox));
        assertTrue(Game.messageOpen);
        // Any key dismisses the message, and the reopened group 4 no longer lists the bought unit
        // 17, which can stand on the map only once.
        Host.press(-5);
        assertArrayEquals(new byte[] {16}, units(4));
        // Undo the purchase for the later tests.
        MapState.unitCounts[17] = 0;
        Game.gold += 500;
    }

    @Test
    public void offsetsNumberTheCellsOfEachUnit() {
        short[][] table = GameData.units;
        // A small table in place of the real one, put back in finally so that a failure cannot
        // leave it in place.
        GameData.units = new short[][] {{}, {2, 2}, {1, 3}};
        try {
            MenuController.computeOffsets();
            assertArrayEquals(new int[] {0, 1, 5}, MenuController.offsets);
        } finally {
            GameData.units = table;
        }
    }

    @Test
    public void groupsHoldTheUnlockedUnitsAndAOneOnlyUnitLeavesOnceOnTheMap() {
        assertEquals(5, MenuController.typeCount);
        assertArrayEquals(new byte[] {1, 2, 3, 4, 9, 10}, units(0));
        // The alt tier adds a sixth group.
        Game.useAltTier = true;
        MenuController.showUnitInfo();
        assertEquals(6, MenuController.typeCount);
        assertArrayEquals(new byte[] {18, 19}, units(5));
        MapState.unitCounts[17] = 1;
        MenuController.showUnitInfo();
        MapState.unitCounts[17] = 0;
        assertArrayEquals(new byte[] {16}, units(4));
        long[][] masks = GameData.unitMasks;
        // With no unit unlocked, no group is built; the next test's setup rebuilds the real groups
        // after the masks are put back.
        GameData.unitMasks = new long[][] {{0, 0}};
        MenuController.showUnitInfo();
        GameData.unitMasks = masks;
        assertEquals(0, MenuController.typeCount);
    }

    @Test
    public void unitPanelShowsCostLineOnlyWithCostOrBonusAndNarrowsOnOverflow() {
        // Unit 1's panel overflows, so the box gives up scrollBarWidth to the bar.
        MenuController.drawUnitPanel(1);
        assertTrue(MenuController.overLimit);
        assertEquals(Game.bodyHeight - Screen.scrollBarWidth, Game.bodyBox.height);
        MenuController.groupCursor = 4;
        MenuController.drawUnitPanel(17);
        assertEquals("Castle", Host.text(Game.titleBox));
        assertFalse(MenuController.overLimit);
        assertEquals(Game.bodyHeight, Game.bodyBox.height);
        // Unit 17 has a cost or bonus, so its panel starts with the icon line; unit 19's starts
        // with text.
        assertTrue(Game.bodyBox.items.elementAt(0) instanceof IconItem);
        assertEquals(Texts.get(2017) + " " + Texts.get(105), Host.text(Game.bodyBox));
        MenuController.drawUnitPanel(19);
        assertTrue(Game.bodyBox.items.elementAt(0) instanceof String);
    }

    @Test
    public void optionListFullAndShortForms() {
        // The full list has six options, and the short one three, in the order 6, 7, 4.
        MenuController.buildOptionList(17, true);
        assertArrayEquals(new byte[] {0, 1, 2, 3, 4, 5}, MenuController.optionIds);
        MenuController.buildOptionList(17, false);
        assertEquals(3, MenuController.optionCount);
        assertArrayEquals(new byte[] {6, 7, 4}, Arrays.copyOf(MenuController.optionIds, 3));
    }

    @Test
    public void optionPanelExplainsEachOptionByCategory() {
        // unit, option, text id of the explanation
        int[][] cases = {{7, 0, 65731}, {9, 6, 64}, {3, 0, 65728}, {4, 0, 63}, {2, 0, 65729}, {3, 1, 65728},
            {4, 7, 63}, {2, 1, 66}, {2, 2, 65730}, {2, 3, 65730}, {18, 3, 65732}, {17, 4, 0}};
        // Each case puts a single option in the list. An expected id of 0 means the panel shows
        // the cost line, and only unit 7 turns on special mode.
        for (int[] c : cases) {
            MenuController.optionIds = new byte[] {(byte) c[1]};
            MenuController.drawOptionPanel(c[0], 0);
            String expected = c[2] == 0 ? Texts.get(2017) + " " + Texts.get(105) : Texts.get(c[2]);
            assertEquals(Arrays.toString(c), expected, Host.text(Game.bodyBox));
            assertEquals(c[0] == 7, MenuController.specialMode);
        }
        // With no type-4 squads, unit 2's option 1 gets explanation 65; the types are put back
        // before the assert can fail.
        Squads.slots[0][1] = Squads.slots[1][1] = 0;
        MenuController.optionIds = new byte[] {1};
        MenuController.drawOptionPanel(2, 0);
        Squads.slots[0][1] = Squads.slots[1][1] = 4;
        assertEquals(Texts.get(65), Host.text(Game.bodyBox));
        MenuController.optionIds = new byte[] {0};
        MenuController.drawOptionPanel(12, 0);
        assertEquals(1, MenuController.specialType);
        assertEquals("Arrange", Host.text(Game.titleBox));
        // The panel takes what maxPanelHeight leaves after the slot row, so specialHeight + 5
        // leaves 5.
        Screen.maxPanelHeight = Screen.specialHeight + 5;
        MenuController.drawOptionPanel(12, 0);
        Screen.maxPanelHeight = Game.bodyHeight;
        assertEquals(5, Screen.panelHeight);
    }

    @Test
    public void refusedCommandsSetTheDenyFlag() {
        int[][] refused = {{1, 0}, {7, 0}, {1, 1}, {17, 4}};
        for (int[] c : refused) {
            command(c[0], c[1], false);
            assertEquals(Arrays.toString(c), 1, Screen.denyFlag);
        }
        // Cell 2 refuses options 2 and 3 for unit 2, while cell 0 accepts option 2.
        Game.selectedCell = 2;
        command(2, 2, false);
        assertEquals(1, Screen.denyFlag);
        command(2, 3, false);
        assertEquals(1, Screen.denyFlag);
        Game.selectedCell = 0;
        command(2, 2, false);
        assertEquals(0, Screen.denyFlag);
    }

    @Test
    public void targetListsOfOwnAndVisibleEnemyRegions() {
        // Mode 0 lists all four own regions, with default index 2.
        MenuController.buildTargetList(0);
        assertArrayEquals(new byte[] {0, 1, 2, 3}, Arrays.copyOf(MenuController.targets, MenuController.targetCount));
        assertEquals(2, MenuController.defaultIndex);
        MenuController.buildTargetList(2);
        assertArrayEquals(new byte[] {1, 3}, Arrays.copyOf(MenuController.targets, MenuController.targetCount));
        // Running unit 4's option 0 opens the target list in mode 3 and closes the menu; the flag
        // is cleared at the end since no key closes the list here.
        command(4, 0, true);
        assertEquals(3, Game.targetMode);
        assertTrue(Game.targetSelecting && !Game.menuOpen);
        assertArrayEquals(new byte[] {0, 3}, Arrays.copyOf(MenuController.targets, MenuController.targetCount));
        assertEquals(Fonts.screenHeight - 24 - Fonts.imageHeight(354), Screen.listY);
        Game.targetSelecting = false;
    }

    @Test
    public void cellListsDefaultToTheFirstSquadUnitInState0Else30() {
        // Unit 9's option 0 lists cell 4 alone, and unit 2's option 1 lists cells 1 and 2 with the
        // default at index 1.
        command(9, 0, true);
        assertArrayEquals(new byte[] {4}, Arrays.copyOf(MenuController.cellList, MenuController.cellCount));
        command(2, 1, true);
        assertArrayEquals(new byte[] {1, 2}, Arrays.copyOf(MenuController.cellList, MenuController.cellCount));
        assertEquals(1, MenuController.chosenIndex);
        // With no entry in state 0 and entry 1 in state 30, the default stays at index 1; the
        // states are put back before the assert.
        Units.entries[0][14] = 5;
        Units.entries[1][14] = 30;
        MenuController.buildCellList(2, -1);
        Units.entries[0][14] = 30;
        Units.entries[1][14] = 0;
        assertEquals(1, MenuController.chosenIndex);
        Game.cellSelecting = false;
    }

    @Test
    public void buySaleScreensAndPlacement() {
        int gold = Game.gold;
        // Buying unit 5 costs 100 and adds one to its count.
        command(5, 2, true);
        assertEquals(gold - 100, Game.gold);
        assertEquals(1, MapState.unitCounts[5]);
        MapState.unitCounts[5] = 0;
        Game.gold = gold;
        // Selling unit 7 values it at 150 and opens screen 5.
        command(7, 3, true);
        assertEquals(150, Game.sellValue);
        assertEquals(5, Actions.screen);
        command(8, 0, true);
        assertEquals(8, Actions.screen);
        command(17, 5, true);
        assertEquals(12, Actions.screen);
        Game.selectedCell = 5;
        // Placement fills the first free entry, 3, with unit 10, state 0 and cell 5, and closes
        // the menu.
        command(10, 0, true);
        assertFalse(Game.menuOpen);
        assertArrayEquals(new short[] {10, 0, 5}, new short[] {Units.entries[3][1], Units.entries[3][14], Units.entries[3][25]});
        Units.entries[3][25] = -1;
    }

    @Test
    public void releaseFreesTheFirstType4SquadAtTheSelectedCell() {
        // Entry 1 is moved to cell 1 so that both type-4 squads stand there; only the first, squad
        // 0, is released.
        Game.selectedCell = 1;
        Units.entries[1][25] = 1;
        // Option 4 leaves the squad in place, and option 2 releases it, freeing its entry.
        MenuController.handleCommand(4, false, true);
        assertEquals(0, Squads.slots[0][0]);
        MenuController.handleCommand(2, false, true);
        assertEquals(-1, Squads.slots[0][0]);
        assertArrayEquals(new short[] {0, 0, -1}, new short[] {Units.entries[0][0], Units.entries[0][14], Units.entries[0][25]});
        assertEquals(1, Squads.slots[1][0]);
        // Every changed field goes back to its start value.
        Units.entries[1][25] = 2;
        Squads.slots[0][0] = 0;
        Units.entries[0][0] = 200;
        Units.entries[0][14] = 30;
        Units.entries[0][25] = 1;
    }

    @Test
    public void slotMovesSkipSlotsWithOneEntryOrNone() {
        // slotCounts is 2, 0, 1, 3, 0: right from 0 skips slots 1 and 2 to reach 3, nothing lies
        // right of 3, and left returns to 0.
        Game.selectedSlot = 0;
        assertTrue(MenuController.moveSelectionRight());
        assertEquals(3, Game.selectedSlot);
        assertFalse(MenuController.moveSelectionRight());
        assertEquals(3, Game.selectedSlot);
        assertTrue(MenuController.moveSelectionLeft());
        assertEquals(0, Game.selectedSlot);
        assertFalse(MenuController.moveSelectionLeft());
    }
}
