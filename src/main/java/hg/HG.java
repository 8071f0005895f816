/*
 * Runs the game as a MIDlet with one canvas and a polling thread, and drives the command menu from
 * key presses. startApp builds the text boxes and canvas, lays the menu out, opens it and starts
 * the loop. The loop takes one queued press at a time through update, which moves the cursor of
 * whichever list is open (units, options, targets or cells) and redraws panels through
 * MenuController. paint then draws those panels and that list. The state in Game, MenuController
 * and Screen is shared static state, and the methods here that touch it are synchronized on the
 * class, so key handling, size changes and painting do not interleave.
 */
package hg;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import unnamed.Actions;
import unnamed.Fonts;
import unnamed.Game;
import unnamed.GameCanvas;
import unnamed.GameData;
import unnamed.Keys;
import unnamed.MenuController;
import unnamed.Ranking;
import unnamed.Screen;
import unnamed.TextBox;
import unnamed.Texts;

/**
 * The game's MIDlet: starts the game, runs its loop and draws its one screen, the command menu.
 */
public final class HG
extends MIDlet
implements Runnable {
    /**
     * The running MIDlet. The loop in run keeps going only while this still refers to it, so
     * destroyApp clearing it ends the loop.
     */
    public static HG instance;
    /** 0 while the game runs, 1 while it is paused. */
    public static int systemState;
    private static GameCanvas canvas;
    /**
     * Screen width from the last size change, used for every fill and for the text boxes.
     */
    private static int width;
    /** True while the options of Game.selectedUnit are listed in place of the units. */
    private static boolean optionMode;
    /**
     * One flag per entry of optionIds, true where a dry run of that option set denyFlag. It is
     * built when the option list opens and read by paint to grey those rows.
     */
    private static boolean[] refused;
    /**
     * Kept so that showMessage can lay the message out again after a size change.
     */
    private static String messageTitle;
    private static String messageBody;

    public void startApp() {
        systemState = 0;
        // After a pause the game is already built, so a resume stops here with the loop thread
        // still running.
        if (instance != null) {
            return;
        }
        instance = this;
        MenuController.computeOffsets();
        // The boxes must exist before handleSizeChanged, which sets their width, and the canvas
        // must exist before it too, for its size.
        Game.titleBox = new TextBox();
        Game.bodyBox = new TextBox();
        canvas = new GameCanvas();
        handleSizeChanged(canvas.getWidth(), canvas.getHeight());
        // Opened after the layout, so the first unit panel is drawn at the screen's heights.
        openMenu();
        Display.getDisplay(this).setCurrent(canvas);
        // The loop thread starts last, once everything it reads is in place.
        new Thread(this).start();
    }

    public void pauseApp() {
        systemState = 1;
    }

    public void destroyApp(boolean unconditional) {
        instance = null;
    }

    /**
     * The game loop: takes each key press and redraws after it, while the game is not paused.
     */
    public void run() {
        while (instance == this) {
            // While paused, update is skipped, so presses stay queued in Keys and are taken after
            // the resume.
            if (systemState == 0 && update()) {
                canvas.repaint();
            }
            try {
                // Polls about 25 times a second, and each pass takes at most one press.
                Thread.sleep(40);
            }
            catch (InterruptedException exception) {
                // An interrupt ends the loop for good, and startApp will not start another, since
                // instance is still set.
                return;
            }
        }
    }

    public static void handleError(Exception exception, String where) {
        System.err.println("Error in " + where + ": " + exception);
    }

    /**
     * Option n of the game, from the application property Option-n; 0 when not set.
     */
    public static int getOption(int n) {
        String value = instance.getAppProperty("Option-" + n);
        // Throws NumberFormatException when the property is set but is not a whole number, and
        // needs instance to be set.
        return value == null ? 0 : Integer.parseInt(value.trim());
    }

    /**
     * Lays the menu out for a screen of the given size: a title line, the panel, then the list.
     */
    public static synchronized void handleSizeChanged(int w, int h) {
        int lineHeight = Fonts.lineHeight(1);
        width = w;
        Fonts.screenHeight = h;
        Game.titleBox.width = w;
        Game.bodyBox.width = w;
        // One third of the height, in whole lines, goes to list rows, and the panel takes what is
        // left under the title line. With a height of 320 and a line height of 16, 320 / 3 / 16
        // gives 6 rows, and the panel gets 320 - 16 * 7 = 208.
        Screen.visibleRows = h / 3 / lineHeight;
        Game.bodyHeight = h - lineHeight * (Screen.visibleRows + 1);
        Screen.maxPanelHeight = Game.bodyHeight;
        // specialHeight is two lines, the height of the slot row that paint draws under the panel
        // in special mode.
        Screen.specialHeight = 2 * lineHeight;
        // Whatever is showing is rebuilt for the new size, a message first since it covers the
        // menu. The unit panel is skipped while typeCounts is null.
        if (Game.messageOpen) {
            showMessage();
        } else if (optionMode) {
            MenuController.drawOptionPanel(Game.selectedUnit, MenuController.subIndex);
        } else if (MenuController.typeCounts != null) {
            MenuController.drawUnitPanel(hoveredUnit());
        }
    }

    public static synchronized void openMenu() {
        // messageOpen is left as it is; update clears it before calling here when a key dismisses
        // a message.
        Game.menuOpen = true;
        optionMode = false;
        // Groups are rebuilt on every opening, so a change of tier or of units on the map since
        // the last opening shows in the groups.
        MenuController.showUnitInfo();
        MenuController.drawUnitPanel(hoveredUnit());
    }

    private static int hoveredUnit() {
        // The group shown is the scroll position plus the cursor, and the unit is the hovered row
        // of that group.
        return MenuController.typeUnits[MenuController.groupScroll + MenuController.groupCursor][MenuController.hoverIndex];
    }

    /**
     * Takes one key press and drives the menu with it; returns false when there was none.
     */
    public static synchronized boolean update() {
        int key = Keys.take();
        switch (key) {
            // 0 means no press is queued, so nothing is redrawn.
            case 0 -> {
                return false;
            }
            // Number keys 2, 8, 4, 6 and 5 become -1 to -5, and -7 becomes -6. Below, -1 and -2
            // move up and down, -3 and -4 move left and right, -5 selects and -6 backs out. Any
            // other code keeps its value and moves no cursor, though while the menu is closed it
            // still reopens it.
            case Canvas.KEY_NUM2 -> key = -1;
            case Canvas.KEY_NUM8 -> key = -2;
            case Canvas.KEY_NUM4 -> key = -3;
            case Canvas.KEY_NUM6 -> key = -4;
            case Canvas.KEY_NUM5 -> key = -5;
            case -7 -> key = -6;
        }
        if (Game.targetSelecting) {
            // Select and back both close the target list and return to the menu.
            if (key == -5 || key == -6) {
                Game.targetSelecting = false;
                openMenu();
            } else {
                MenuController.selectedIndex = move(MenuController.selectedIndex, key, MenuController.targetCount);
            }
        } else if (Game.cellSelecting) {
            if (key == -5) {
                // Select moves the map cursor onto the chosen cell's coordinates. Back restores
                // the saved cursor and scroll, undoing any move made meanwhile.
                int cell = MenuController.cellList[MenuController.selectedIndex];
                Game.selectedCell = cell;
                Game.cursorX = GameData.cells[cell][0];
                Game.cursorY = GameData.cells[cell][1];
            } else if (key == -6) {
                Game.cursorX = Game.savedCursorX;
                Game.cursorY = Game.savedCursorY;
                Game.scrollX = Game.savedScrollX;
                Game.scrollY = Game.savedScrollY;
            } else {
                MenuController.selectedIndex = move(MenuController.selectedIndex, key, MenuController.cellCount);
                // A cursor move keeps the list open and skips the closing steps below.
                return true;
            }
            Game.cellSelecting = false;
            openMenu();
        } else if (!Game.menuOpen) {
            // With the menu closed, as after a command that ran, any key dismisses the message and
            // reopens the menu.
            Game.messageOpen = false;
            openMenu();
        } else if (optionMode) {
            if (key == -5) {
                runCommand();
            } else if (key == -6) {
                optionMode = false;
                MenuController.drawUnitPanel(hoveredUnit());
            } else if (MenuController.specialMode && key == -3) {
                MenuController.moveSelectionLeft();
            } else if (MenuController.specialMode && key == -4) {
                MenuController.moveSelectionRight();
            } else {
                // Left and right outside special mode reach move, which leaves the index as it is,
                // and the panel is redrawn anyway.
                MenuController.subIndex = move(MenuController.subIndex, key, MenuController.optionCount);
                MenuController.drawOptionPanel(Game.selectedUnit, MenuController.subIndex);
            }
        } else if (key == -5) {
            int unit = hoveredUnit();
            Game.selectedUnit = unit;
            MenuController.buildOptionList(unit, true);
            refused = new boolean[MenuController.optionCount];
            // Each option is dry-run with complete false, with denyFlag cleared before each run,
            // to record which ones would be refused. paint greys those rows; running one anyway
            // leaves the menu as it is.
            for (int i = 0; i < MenuController.optionCount; ++i) {
                Screen.denyFlag = 0;
                MenuController.handleCommand(MenuController.optionIds[i], false, false);
                refused[i] = Screen.denyFlag != 0;
            }
            optionMode = true;
            MenuController.drawOptionPanel(unit, 0);
        } else {
            int group = MenuController.groupScroll + MenuController.groupCursor;
            // Left and right move between groups within 0 and typeCount - 1 and start the new
            // group at its first row. At either end they fall through to move, which ignores them.
            // Here only groupCursor changes, not groupScroll.
            if (key == -3 && group > 0 || key == -4 && group < MenuController.typeCount - 1) {
                MenuController.groupCursor += key == -3 ? -1 : 1;
                MenuController.hoverIndex = 0;
            } else {
                MenuController.hoverIndex = move(MenuController.hoverIndex, key, MenuController.typeCounts[group]);
            }
            MenuController.drawUnitPanel(hoveredUnit());
        }
        // Every handled press reports a change, so the loop repaints even when no cursor moved.
        return true;
    }

    private static int move(int index, int key, int count) {
        // Clamps without wrapping. With count 3, index 0 stays 0 on up and index 2 stays 2 on
        // down; with count 0 the index never changes.
        if (key == -1 && index > 0) {
            return index - 1;
        }
        if (key == -2 && index < count - 1) {
            return index + 1;
        }
        return index;
    }

    /**
     * Runs the highlighted option. A refused one leaves the menu as it is; one that opens a list
     * puts the list's cursor on its default; one that closed the menu shows what it did.
     */
    private static void runCommand() {
        int option = MenuController.optionIds[MenuController.subIndex];
        int unit = Game.selectedUnit;
        // Both are cleared first, so that only what this command sets is read below.
        Screen.denyFlag = 0;
        Actions.screen = 0;
        MenuController.handleCommand(option, true, false);
        // A refused command, or one that left the menu open, needs nothing more.
        if (Screen.denyFlag != 0 || Game.menuOpen) {
            return;
        }
        // A command that opened a list puts its cursor on the default that the list was built
        // with.
        if (Game.targetSelecting) {
            MenuController.selectedIndex = MenuController.defaultIndex;
        } else if (Game.cellSelecting) {
            MenuController.selectedIndex = MenuController.chosenIndex;
        } else {
            String done;
            // The message tells what was done: a sale with its value when screen 5 opened, the id
            // of any other screen opened, the gold left after option 2, and otherwise the selected
            // cell. The title is the option's name text, the same id the option rows use.
            if (Actions.screen == 5) {
                done = "sold for " + Game.sellValue;
            } else if (Actions.screen != 0) {
                done = "screen " + Actions.screen;
            } else if (option == 2) {
                done = Game.gold + " gold left";
            } else {
                done = "placed at cell " + Game.selectedCell;
            }
            messageTitle = Texts.get(option + 65691);
            messageBody = Texts.get(GameData.units[unit][15]) + ": " + done;
            Game.messageOpen = true;
            showMessage();
        }
    }

    private static void showMessage() {
        int lineHeight = Fonts.lineHeight(1);
        // Fields as TextBox reads them: anchor 20 is TOP | LEFT, line height one font line, font
        // style 1, white text on the blue of the list rows.
        int[] style = {20, 0, lineHeight, 1, 0, 0xFFFFFF, 0x4043AE};
        // setBounds clears earlier content, so repeated calls, as from handleSizeChanged, rewrap
        // the text rather than add to it.
        Game.titleBox.setBounds(width, lineHeight, 0);
        Game.titleBox.addText(messageTitle, style);
        Game.bodyBox.setBounds(width, Game.bodyHeight, 0);
        Game.bodyBox.addText(messageBody, style);
    }

    /**
     * Draws the title and panel, then what is open: the target list, the cell list, the options
     * with the special area, or the units of the open group.
     */
    public static synchronized void paint(Graphics g) {
        int lineHeight = Fonts.lineHeight(1);
        int height = Fonts.screenHeight;
        int listTop = lineHeight + Game.bodyHeight;
        g.setColor(0x101042);
        g.fillRect(0, 0, width, height);
        Game.titleBox.paint(g, 0, 0);
        // In option mode the panel is clipped to panelHeight, so it stops above the slot row drawn
        // under it; a message gets the whole height.
        g.setClip(0, lineHeight, width, optionMode && !Game.messageOpen ? Screen.panelHeight : height);
        Game.bodyBox.paint(g, 0, lineHeight);
        g.setClip(0, 0, width, height);
        // A message covers the lists.
        if (Game.messageOpen) {
            return;
        }
        if (Game.targetSelecting) {
            String[] rows = new String[MenuController.targetCount];
            for (int i = 0; i < rows.length; ++i) {
                int region = MenuController.targets[i];
                // Each target shows its region's score, looked up with the negation of playerSide
                // as the enemy flag.
                rows[i] = "region " + region + ": " + Ranking.score(region, !MenuController.playerSide);
            }
            // The target list grows upward from listY. With 4 targets, 6 visible rows and a line
            // height of 16, it starts at listY - 64.
            int shown = Math.min(rows.length, Screen.visibleRows);
            drawRows(g, Screen.listY - shown * lineHeight, rows, MenuController.selectedIndex, null);
        } else if (Game.cellSelecting) {
            String[] rows = new String[MenuController.cellCount];
            for (int i = 0; i < rows.length; ++i) {
                byte[] cell = GameData.cells[MenuController.cellList[i]];
                rows[i] = "cell " + MenuController.cellList[i] + " (" + cell[0] + ", " + cell[1] + ")";
            }
            drawRows(g, listTop, rows, MenuController.selectedIndex, null);
        } else if (optionMode) {
            String[] rows = new String[MenuController.optionCount];
            for (int i = 0; i < rows.length; ++i) {
                rows[i] = Texts.get(MenuController.optionIds[i] + 65691);
            }
            drawRows(g, listTop, rows, MenuController.subIndex, refused);
            if (MenuController.specialMode) {
                // The slot row sits right under the clipped panel: five equal slots, each inset by
                // one pixel, with the selected one highlighted and its count centred. With a width
                // of 240, each slot is 48 wide.
                int y = lineHeight + Screen.panelHeight;
                int slotWidth = width / 5;
                for (int i = 0; i < 5; ++i) {
                    g.setColor(i == Game.selectedSlot ? 0xFFA0A0 : 0x4043AE);
                    g.fillRect(i * slotWidth + 1, y + 1, slotWidth - 2, Screen.specialHeight - 2);
                    g.setColor(0xFFFFFF);
                    g.drawString(String.valueOf(Game.slotCounts[i]), i * slotWidth + slotWidth / 2, y + 4, Graphics.TOP | Graphics.HCENTER);
                }
            }
        } else {
            int group = MenuController.groupScroll + MenuController.groupCursor;
            String[] rows = new String[MenuController.typeCounts[group]];
            for (int i = 0; i < rows.length; ++i) {
                rows[i] = Texts.get(GameData.units[MenuController.typeUnits[group][i]][15]);
            }
            drawRows(g, listTop, rows, MenuController.hoverIndex, null);
            if (MenuController.overLimit) {
                // The bar sits just above the list, in the strip the panel leaves free when it
                // overflows. The thumb is drawn after drawRows has updated listScroll, so it
                // matches this frame. With width 240, 12 rows, 6 visible and listScroll 3, it
                // spans 120 from x 60.
                int y = listTop - Screen.scrollBarWidth;
                g.setColor(0x808080);
                g.fillRect(0, y, width, Screen.scrollBarWidth);
                g.setColor(0xFFFFFF);
                g.fillRect(width * Screen.listScroll / rows.length, y, width * Screen.visibleRows / rows.length, Screen.scrollBarWidth);
            }
        }
    }

    /**
     * Draws the rows that fit from y down, scrolled so that the cursor's row shows; grey marks the
     * refused rows.
     */
    private static void drawRows(Graphics g, int y, String[] rows, int cursor, boolean[] grey) {
        int lineHeight = Fonts.lineHeight(1);
        // Scrolls only as far as needed to show the cursor. With 6 visible rows, listScroll 0 and
        // cursor 7, listScroll becomes 2 and rows 2 to 7 are drawn. listScroll is one field shared
        // by every list, so it carries over from one list to the next, apart from
        // Screen.showTargetList setting it to 0.
        if (cursor < Screen.listScroll) {
            Screen.listScroll = cursor;
        }
        if (cursor >= Screen.listScroll + Screen.visibleRows) {
            Screen.listScroll = cursor - Screen.visibleRows + 1;
        }
        g.setFont(Fonts.font(1));
        // The loop also stops at the last row, so a scroll near the end draws fewer rows.
        for (int i = Screen.listScroll; i < rows.length && i < Screen.listScroll + Screen.visibleRows; ++i) {
            g.setColor(i == cursor ? 0xFFA0A0 : 0x4043AE);
            g.fillRect(0, y, width, lineHeight);
            // grey is null for lists that have no refused rows.
            g.setColor(grey != null && grey[i] ? 0x808080 : 0xFFFFFF);
            g.drawString(rows[i], 4, y + 1, Graphics.TOP | Graphics.LEFT);
            y += lineHeight;
        }
    }
}
