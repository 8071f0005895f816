/*
 * Builds the lists and text panels behind the in-game unit menu and carries out the option chosen
 * from it, leaving every result in public static fields. showUnitInfo filters the unit table
 * through the race and tier bitmask into groups by type. drawUnitPanel and drawOptionPanel fill
 * Game's shared title and body text boxes, and buildOptionList decides which option ids a unit
 * offers. handleCommand acts on a chosen option: it refuses it through Screen.denyFlag, buys,
 * sells, opens a screen, or builds a target list or cell list and enters the matching selection
 * mode. Calls depend on order: drawUnitPanel needs typeCounts from showUnitInfo, drawOptionPanel
 * needs optionIds from buildOptionList, handleCommand's option 3 reads available from
 * computeAvailability, and findSlotIndex reads the cellList left by buildCellList.
 */
package unnamed;

public final class MenuController {
    public static int modeCode;
    /**
     * Row j holds the unit indexes of group typeIds[j]; only its first typeCounts[j] entries are
     * filled.
     */
    public static byte[][] typeUnits;
    public static byte[] typeCounts;
    public static byte[] typeIds;
    public static int typeCount;
    public static byte[] optionIds;
    public static int optionCount;
    /**
     * Region indexes from buildTargetList, taken from the own list when playerSide is true and
     * from the enemy list otherwise.
     */
    public static byte[] targets;
    public static int targetCount;
    public static boolean playerSide;
    /**
     * Cell indexes from buildCellList; chosenIndex is a position in this list, not a cell.
     */
    public static byte[] cellList;
    public static int cellCount;
    private static boolean[] typeEnabled;
    private static boolean[] available;
    public static int[] offsets;
    public static int rowCount;
    public static int groupScroll;
    public static int groupCursor;
    public static int hoverIndex;
    public static boolean specialMode;
    public static int specialType;
    public static int defaultIndex;
    public static int subIndex;
    public static int cost;
    public static int unitValue;
    public static int selectedIndex;
    public static int pageIndex;
    public static int pageCount;
    public static int chosenIndex;
    private static int bonus;
    public static boolean overLimit;
    public static boolean pendingFlag;

    /**
     * Gives each non-empty unit row a start position in one running sequence that begins at 1,
     * advancing by the product of the row's first two values. Example: units[1] sized 3 by 2 and
     * units[2] sized 2 by 2 get offsets 1 and 7, and a next row would start at 11. Index 0 and
     * empty rows keep 0 and do not advance the count.
     */
    public static void computeOffsets() {
        int i = 1;
        offsets = new int[GameData.units.length];
        for (int ix = 1; ix < GameData.units.length; ++ix) {
            if (GameData.units[ix].length > 0) {
                int size = GameData.units[ix][0] * GameData.units[ix][1];
                offsets[ix] = i;
                i += size;
            }
        }
    }

    /**
     * Rebuilds available per unit and typeEnabled per group, where the group is units[i][5] and
     * must lie in 0..5. A unit is available when its mask bit is set. Its group is enabled only if
     * units[i][9] is below 100 or MapState.unitCounts holds none of that unit. typeIds is
     * reallocated here but filled only by showUnitInfo.
     */
    private static void computeAvailability() {
        int tier = Game.baseTier;
        available = new boolean[GameData.units.length];
        typeEnabled = new boolean[6];
        typeIds = new byte[6];
        for (int i = 0; i < 6; ++i) {
            typeEnabled[i] = false;
        }
        for (int i = 0; i < GameData.units.length; ++i) {
            available[i] = false;
        }
        long bit = 1L;
        if (Game.useAltTier) {
            tier = Game.altTier;
        }
        // one mask bit per unit, starting with unit 1
        for (int i = 1; i < GameData.units.length; ++i) {
            // Example: unit 3 is tested against 4L.
            if ((GameData.unitMasks[Game.race][tier] & bit) == bit) {
                available[i] = true;
                if (GameData.units[i][9] < 100 || MapState.unitCounts[i] == 0) {
                    typeEnabled[GameData.units[i][5]] = true;
                }
            }
            bit <<= 1;
        }
    }

    /**
     * Compacts the enabled groups into typeIds in ascending type order. It then buckets each
     * qualifying unit into typeUnits[j] for its group and counts it in typeCounts[j], so units
     * keep ascending index order within a group. Example: enabled groups 0, 2 and 5 give typeIds
     * {0,2,5} and typeCount 3, and a qualifying unit of type 2 lands in row 1.
     */
    public static void showUnitInfo() {
        int tier = Game.baseTier;
        computeAvailability();
        int i = 0;
        for (int ix = 0; ix < 6; ++ix) {
            if (typeEnabled[ix]) {
                typeIds[i] = (byte) ix;
                ++i;
            }
        }
        typeCount = i;
        typeCounts = new byte[typeCount];
        typeUnits = new byte[typeCount][GameData.units.length];
        long bit = 1L;
        if (Game.useAltTier) {
            tier = Game.altTier;
        }
        for (int ix = 1; ix < GameData.units.length; ++ix) {
            if ((GameData.unitMasks[Game.race][tier] & bit) == bit
                    && (GameData.units[ix][9] < 100 || MapState.unitCounts[ix] == 0)) {
                i = GameData.units[ix][5];
                for (int j = 0; j < typeCount; ++j) {
                    if (typeIds[j] == i) {
                        typeUnits[j][typeCounts[j]] = (byte) ix;
                        ++typeCounts[j];
                    }
                }
                typeEnabled[GameData.units[ix][5]] = true;
            }
            bit <<= 1;
        }
        hoverIndex = 0;
        pageIndex = 0;
        selectedIndex = 0;
        // groupScroll + groupCursor is the index of the open group, as drawUnitPanel uses it. The
        // open group steps back by one when it has run past the end. If the step would make
        // groupScroll negative, groupScroll is set to 0 and groupCursor is lowered instead.
        if (groupScroll + groupCursor >= typeCount) {
            if (groupCursor > 0) {
                --groupCursor;
            } else {
                --groupScroll;
            }
            if (groupScroll < 0) {
                groupScroll = 0;
                --groupCursor;
            }
        }
    }

    /**
     * Modes 0 to 2 scan the own region list and modes 3 and 4 scan the enemy list, which must hold
     * no more than the 25 entries targets can take. Any other mode keeps j at 1 and leaves
     * playerSide as the previous call set it.
     */
    public static void buildTargetList(int mode) {
        targets = new byte[25];
        targetCount = 0;
        int j = 1;
        switch (mode) {
            case 0: {
                j = 1;
                playerSide = true;
                break;
            }
            case 1:
            case 2: {
                j = 0;
                playerSide = true;
                break;
            }
            case 3:
            case 4: {
                j = 0;
                playerSide = false;
                break;
            }
        }
        int limit;
        if (playerSide) {
            limit = Regions.ownCount;
        } else {
            limit = Regions.enemyCount;
        }
        // With j set, the two branches together take every own region or every visible enemy
        // region. With j at 0, only regions whose flag test is false are kept.
        for (int ix = 0; ix < limit; ++ix) {
            if (playerSide) {
                if (j != 0 && Regions.isOwnFlagged(ix)) {
                    targets[targetCount++] = (byte) ix;
                } else if (!Regions.isOwnFlagged(ix)) {
                    targets[targetCount++] = (byte) ix;
                }
            } else if (j != 0 && Regions.isEnemyVisible(ix, limit) && Regions.isEnemyFlagged(ix)) {
                targets[targetCount++] = (byte) ix;
            } else if (Regions.isEnemyVisible(ix, limit) && !Regions.isEnemyFlagged(ix)) {
                targets[targetCount++] = (byte) ix;
            }
        }
        // Mode 0 preselects the flagged target with the highest score remainder. Because j was 1,
        // every own region was added in order, so targets[ix] equals ix and isOwnFlagged(ix) can
        // take the list position. Adding 100000 keeps scores down to -100000 from giving a
        // negative remainder: a score of 1234 ranks 234 and -5 ranks 995. The >= test lets a later
        // target win a tie, and with no flagged target defaultIndex stays 0.
        if (mode == 0) {
            j = 0;
            int k = 0;
            for (int ix = 0; ix < targetCount; ++ix) {
                int rank;
                if ((rank = (Ranking.score(targets[ix], false) + 100000) % 1000) >= k && Regions.isOwnFlagged(ix)) {
                    j = ix;
                    k = rank;
                }
            }
            pageCount = 0;
            defaultIndex = j;
        } else {
            pageCount = 0;
            defaultIndex = 0;
        }
        Game.targetListReady = true;
    }

    /**
     * Turns the six low bits of units[unit][6] into option ids, in bit order. Without allOptions,
     * bits 2, 3 and 5 are skipped, bits 0 and 1 are stored as 6 and 7, and bit 4 stays 4. Example:
     * a value of 19 (bits 0, 1 and 4) gives {0,1,4} with allOptions and {6,7,4} without.
     */
    public static void buildOptionList(int unit, boolean allOptions) {
        optionIds = new byte[6];
        optionCount = 0;
        modeCode = 0;
        subIndex = 0;
        specialMode = false;
        int bitMask = 1;
        for (int i = 0; i < 6; ++i) {
            if ((allOptions || i != 2 && i != 3 && i != 5) && (GameData.units[unit][6] & bitMask) == bitMask) {
                if (!allOptions && i != 4) {
                    optionIds[optionCount] = (byte) (i + 6);
                } else {
                    optionIds[optionCount] = (byte) i;
                }
                ++optionCount;
            }
            bitMask <<= 1;
        }
    }

    /**
     * Type 1 lists only the cell in slot [13] of the squad owning the given unit; that unit's [0]
     * value must be at least 200, since 200 is subtracted to find the slot. Type 5 lists every
     * cell. Type 2 lists cells whose Game.cellStates value is 4, and type 4 those whose value is
     * 2. Any other type yields an empty list.
     */
    public static void buildCellList(int cellType, int activeUnitIndex) {
        int cellStart = 0;
        int cellEnd = GameData.cells.length - 1;
        cellList = new byte[GameData.cells.length];
        cellCount = 0;
        chosenIndex = 0;
        if (cellType == 1) {
            cellStart = Squads.slots[Units.entries[activeUnitIndex][0] - 200][13];
            cellEnd = cellStart;
        }
        for (int j = cellStart; j <= cellEnd; ++j) {
            if (cellType == 1 || cellType == 5) {
                cellList[cellCount] = (byte) j;
                ++cellCount;
            }
            if (cellType == 2 && Game.cellStates[j] == 4) {
                cellList[cellCount] = (byte) j;
                ++cellCount;
            }
            if (cellType != 4 || Game.cellStates[j] != 2) {
                continue;
            }
            cellList[cellCount] = (byte) j;
            ++cellCount;
        }
        // Setting idx to cellCount and pass to 3 ends both loops at the first match, so the
        // earliest list position wins within a pass. Slots with a negative unit index are skipped,
        // and chosenIndex stays 0 when neither pass matches.
        if (cellType == 2) {
            // first pass looks for a unit with state 0, second pass for state 30
            for (int pass = 1; pass <= 2; ++pass) {
                for (int idx = 0; idx < cellCount; ++idx) {
                    int slot = findSlotIndex(idx);
                    short unitIndex;
                    if ((unitIndex = Squads.slots[slot][0]) < 0) {
                        continue;
                    }
                    switch (pass) {
                        case 1 -> {
                            if (Units.entries[unitIndex][14] != 0) {
                                continue;
                            }
                            chosenIndex = idx;
                            idx = cellCount;
                            pass = 3;
                        }
                        case 2 -> {
                            if (Units.entries[unitIndex][14] != 30) {
                                continue;
                            }
                            chosenIndex = idx;
                            idx = cellCount;
                            pass = 3;
                        }
                    }
                }
            }
        }
        Game.savedCursorX = Game.cursorX;
        Game.savedCursorY = Game.cursorY;
        Game.savedScrollX = Game.scrollX;
        Game.savedScrollY = Game.scrollY;
    }

    /**
     * Returns the slot among the first 10 whose [1] is non-zero and whose cell [13] equals
     * cellList[i], or -1 when none does. The loop has no early exit, so when several slots share
     * the cell the highest-numbered one is returned.
     */
    public static int findSlotIndex(int i) {
        int j = -1;
        byte cell = cellList[i];
        for (int k = 0; k < 10; ++k) {
            if (Squads.slots[k][1] == 0 || Squads.slots[k][13] != cell) {
                continue;
            }
            j = k;
        }
        return j;
    }

    /**
     * Reads typeCounts at groupScroll + groupCursor, so showUnitInfo must have run and left that
     * index inside the list. Each seven-int style array gets its text width in [1] and line height
     * in [2] just before its text is added.
     */
    public static void drawUnitPanel(int unit) {
        int minY = 0;
        int[] attrsN = new int[7];
        int[] attrsI = new int[7];
        int[] attrsO = new int[7];
        attrsN[0] = 20;
        attrsN[2] = Fonts.lineHeight(1);
        attrsN[3] = 1;
        attrsN[4] = 0;
        attrsN[5] = 16777215;
        attrsN[6] = 4211630;
        attrsI[0] = 20;
        attrsI[2] = Fonts.lineHeight(1);
        attrsI[3] = 1;
        attrsI[4] = 1;
        attrsI[5] = 16777215;
        attrsI[6] = 1052738;
        attrsO[0] = 20;
        attrsO[2] = Fonts.lineHeight(1);
        attrsO[3] = 1;
        attrsO[4] = 0;
        attrsO[5] = 16777215;
        attrsO[6] = 16752800;
        // When the open group has more entries than Screen.visibleRows, the body box height loses
        // Screen.scrollBarWidth and overLimit records the case.
        if (typeCounts[groupScroll + groupCursor] > Screen.visibleRows) {
            minY = Screen.scrollBarWidth;
            overLimit = true;
        } else {
            overLimit = false;
        }
        String title = Texts.get(GameData.units[unit][15]);
        attrsI[1] = Fonts.stringWidth(title, Fonts.font(1));
        Game.titleBox.setBounds(Game.titleBox.width, Fonts.lineHeight(1), Game.titleBox.flags);
        Game.titleBox.setScroll(0, 0);
        Game.titleBox.setPadding(4, 0);
        Game.titleBox.setMargin(20, 0);
        Game.titleBox.lineHeight = Fonts.lineHeight(1);
        Game.titleBox.addText(title, attrsI);
        Game.bodyBox.setBounds(Game.bodyBox.width, Game.bodyHeight - minY, Game.bodyBox.flags);
        Game.bodyBox.setScroll(0, 0);
        Game.bodyBox.setPadding(0, 0);
        Game.bodyBox.setMargin(0, 0);
        cost = Actions.unitCost(unit, true);
        bonus = GameData.units[unit][10];
        // The icon line goes straight into the box's item and style vectors rather than through
        // addText, so contentHeight is raised by the icon height by hand.
        if (cost > 0 || bonus > 0) {
            TextBox box = Game.bodyBox;
            int iconHeight = Fonts.imageHeight(75);
            attrsO[1] = 0;
            attrsO[2] = iconHeight;
            box.items.addElement(
                   new IconItem((short) 75, (short) 0, (short) cost, (short) 26, (short) 16,
                           (short) bonus));
            box.itemStyles.addElement(attrsO);
            box.contentHeight += iconHeight;
        }
        unitValue = GameData.units[unit][7];
        String description = Texts.get(GameData.units[unit][16]);
        if (GameData.units[unit][17] == 18) {
            description = description + " " + Texts.get(105);
        }
        attrsN[1] = Fonts.stringWidth(description, Fonts.font(1));
        Game.bodyBox.addText(description, attrsN);
    }

    /**
     * Builds the body text from the option id and the unit's category in units[unit][17], then
     * caps Screen.panelHeight and sets the title. computeAvailability is rerun first because
     * option 3 reads available[unit]. Under option 0 or 6, categories 7, 11, 12, 13 and 14 turn on
     * specialMode, pick specialType and use a different title text.
     */
    public static void drawOptionPanel(int unit, int optionIndex) {
        int[] bodyAttrs = new int[7];
        int[] attrs = new int[7];
        String body = "";
        byte option = optionIds[optionIndex];
        bodyAttrs[0] = 20;
        bodyAttrs[2] = Fonts.lineHeight(1);
        bodyAttrs[3] = 1;
        bodyAttrs[4] = 0;
        bodyAttrs[5] = 16777215;
        bodyAttrs[6] = 16752800;
        attrs[0] = 20;
        attrs[2] = Fonts.lineHeight(1);
        attrs[3] = 1;
        attrs[4] = 0;
        attrs[5] = 16777215;
        attrs[6] = 16752800;
        String title =
               Texts.get(option + 65691);
        Game.bodyBox.setBounds(Game.bodyBox.width, Game.bodyHeight, Game.bodyBox.flags);
        Game.bodyBox.setScroll(0, 0);
        Game.bodyBox.setPadding(0, 0);
        Game.bodyBox.setMargin(0, 0);
        computeAvailability();
        specialMode = false;
        int categoryVal = GameData.units[unit][17];
        switch (option) {
            case 0:
            case 6: {
                if (categoryVal == 12 || categoryVal == 11 || categoryVal == 7
                       || categoryVal == 14
                       || categoryVal == 13) {
                    body =
                           Texts.get(65731);
                    specialMode = true;
                    switch (categoryVal) {
                        case 7 -> specialType = 2;
                        case 11 -> specialType = 0;
                        case 12 -> specialType = 1;
                        case 13 -> specialType = 4;
                        case 14 -> specialType = 3;
                    }
                    title = Texts.get(option + 65699);
                    break;
                }
                if (categoryVal == 9) {
                    body = Texts.get(64);
                    break;
                }
                if (categoryVal == 3) {
                    body = Texts.get(65728);
                    break;
                }
                if (categoryVal == 4) {
                    body = Texts.get(63);
                    break;
                }
                body = Texts.get(65729);
                break;
            }
            case 1:
            case 7: {
                // The squad count is checked before the category, as handleCommand also refuses
                // options 1 and 7 without a type-4 squad.
                if (Squads.countOf(4) == 0) {
                    body =
                           Texts.get(65);
                    break;
                }
                if (categoryVal == 3) {
                    body = Texts.get(65728);
                    break;
                }
                if (categoryVal == 4) {
                    body = Texts.get(63);
                    break;
                }
                body = Texts.get(66);
                break;
            }
            case 2: {
                body = Texts.get(65730);
                break;
            }
            case 3: {
                if (available[unit]) {
                    body = Texts.get(65730);
                    break;
                }
                body = Texts.get(65732);
                break;
            }
            case 4: {
                body = Texts.get(GameData.units[unit][16]);
                if (GameData.units[unit][17] != 18) {
                    break;
                }
                body = body + " " + Texts.get(105);
                break;
            }
        }
        Game.bodyBox.addText(body, bodyAttrs);
        Game.bodyBox.lineHeight = 0;
        int height = Game.bodyBox.contentHeight;
        int reserved = 0;
        // Example: content height 180, maximum 160 and special height 40 give a panel height of
        // 120, or 160 outside special mode.
        if (specialMode) {
            reserved = Screen.specialHeight;
        }
        Screen.panelHeight = height;
        if (Screen.panelHeight > Screen.maxPanelHeight - reserved) {
            Screen.panelHeight = Screen.maxPanelHeight - reserved;
        }
        attrs[1] = Fonts.stringWidth(title, Fonts.font(1));
        Game.titleBox.setBounds(Game.titleBox.width, Fonts.lineHeight(1), Game.titleBox.flags);
        Game.titleBox.setScroll(0, 0);
        Game.titleBox.setPadding(4, 0);
        Game.titleBox.setMargin(20, 0);
        Game.titleBox.lineHeight = Fonts.lineHeight(1);
        Game.titleBox.addText(title, attrs);
        Game.bodyBox.setScroll(0, 0);
    }

    /**
     * With complete false the call only tests the option: a refusal still sets Screen.denyFlag to
     * 1, but nothing opens or changes apart from the squad release below. It returns true in every
     * case, so a refusal shows only through denyFlag.
     */
    public static boolean handleCommand(int option, boolean complete, boolean releaseSquad) {
        int unit = Game.selectedUnit;
        int categoryVal = GameData.units[unit][17];
        int cell = Game.selectedCell;
        // This runs before the option is checked and whether or not complete is set. Entries whose
        // [0] is below 200 belong to no squad slot and are skipped, and setting j to 35 stops
        // after the first match.
        if (option != 4 && option != 5 && releaseSquad) {
            // free the first type-4 squad stationed at the selected cell
            for (int j = 0; j < 35; ++j) {
                if (Units.entries[j][25] != cell || Units.entries[j][0] < 200) {
                    continue;
                }
                int slot = Units.entries[j][0] - 200;
                if (Squads.slots[slot][1] != 4) {
                    continue;
                }
                Squads.release(j);
                Squads.slots[slot][9] = 0;
                Units.entries[j][14] = 0;
                Units.entries[j][7] = 0;
                Units.entries[j][25] = -1;
                j = 35;
            }
        }
        switch (option) {
            case 0:
            case 6: {
                // Options 0 and 6 refuse the twelve listed categories outright. When complete,
                // categories 3 and 4 open a target list of own (mode 1) or enemy (mode 3) regions
                // and are refused if it is empty. Category 8 opens screen 8. Category 9 needs a
                // type-2 squad and opens cell selection over cells of state 2. Every other
                // category starts placement.
                if (categoryVal == 5
                       || categoryVal == 15
                       || categoryVal == 1
                       || categoryVal == 16
                       || categoryVal == 6
                       || categoryVal == 11
                       || categoryVal == 12
                       || categoryVal == 19
                       || categoryVal == 20
                       || categoryVal == 7
                       || categoryVal == 14
                       || categoryVal == 13) {
                    Screen.denyFlag = 1;
                    break;
                }
                if (categoryVal == 3) {
                    if (complete) {
                        Game.targetMode = 1;
                        buildTargetList(1);
                        if (targetCount > 0) {
                            Game.targetSelecting = true;
                            Screen.showTargetList(Fonts.screenHeight - 24 - Fonts.imageHeight(354));
                            Game.menuOpen = false;
                            break;
                        }
                        Screen.denyFlag = 1;
                    }
                    break;
                }
                if (categoryVal == 4) {
                    if (complete) {
                        Game.targetMode = 3;
                        buildTargetList(3);
                        if (targetCount > 0) {
                            Game.targetSelecting = true;
                            Screen.showTargetList(Fonts.screenHeight - 24 - Fonts.imageHeight(354));
                            Game.menuOpen = false;
                            break;
                        }
                        Screen.denyFlag = 1;
                    }
                    break;
                }
                if (categoryVal == 8) {
                    if (complete) {
                        Actions.openScreen(8);
                        Game.menuOpen = false;
                    }
                    break;
                }
                if (categoryVal == 9) {
                    if (Squads.countOf(2) > 0) {
                        if (complete) {
                            Game.cellSelecting = true;
                            Game.cellSelectStarted = true;
                            Game.cellMode = 1;
                            buildCellList(4, -1);
                            Screen.listScroll = 0;
                            Game.menuOpen = false;
                        }
                        break;
                    }
                    Screen.denyFlag = 1;
                    break;
                }
                if (complete) {
                    Units.startPlacement(0);
                    Game.menuOpen = false;
                }
                break;
            }
            case 1:
            case 7: {
                // For categories 3 and 4 the target list (modes 2 and 4) is built only to check
                // that targets exist, and targetSelecting is not set. The accepted case opens cell
                // selection in cell mode 0 over cells of state 4.
                if (Squads.countOf(4) > 0) {
                    if (categoryVal == 3
                           || categoryVal == 4
                           || categoryVal == 10
                           || categoryVal == 2) {
                        if (complete) {
                            boolean block = false;
                            if (categoryVal == 3) {
                                buildTargetList(2);
                                if (targetCount == 0) {
                                    block = true;
                                }
                            }
                            if (categoryVal == 4) {
                                buildTargetList(4);
                                if (targetCount == 0) {
                                    block = true;
                                }
                            }
                            if (block) {
                                Screen.denyFlag = 1;
                                break;
                            }
                            Game.cellSelecting = true;
                            Game.cellSelectStarted = true;
                            Game.cellMode = 0;
                            buildCellList(2, -1);
                            Screen.listScroll = 0;
                            Game.menuOpen = false;
                        }
                        break;
                    }
                    Screen.denyFlag = 1;
                    break;
                }
                Screen.denyFlag = 1;
                break;
            }
            case 2: {
                // Buying is refused when MapState.cellData row 3 holds 2 for the selected cell;
                // selling uses the same test.
                if (MapState.cellData[3][Game.selectedCell] != 2) {
                    if (complete) {
                        Actions.buyUnit(Game.selectedUnit);
                        Game.menuOpen = false;
                    }
                    break;
                }
                Screen.denyFlag = 1;
                break;
            }
            case 3: {
                if (MapState.cellData[3][Game.selectedCell] != 2
                       && available[unit]) {
                    if (complete) {
                        // Integer division truncates: a unit value of 250 with raceStats[race][6]
                        // at 60 gives 150.
                        Game.sellValue = GameData.units[Game.selectedUnit][7] * GameData.raceStats[Game.race][6] / 100;
                        Game.menuOpen = false;
                        Actions.openScreen(5);
                    }
                    break;
                }
                Screen.denyFlag = 1;
                break;
            }
            case 4: {
                Screen.denyFlag = 1;
                break;
            }
            // A check-only call sets no denyFlag here, so option 5 counts as allowed.
            case 5: {
                if (complete) {
                    Game.menuOpen = false;
                    Actions.openScreen(12);
                    break;
                }
            }
        }
        return true;
    }

    /**
     * Moves Game.selectedSlot to the nearest later slot, up to index 4, whose Game.slotCounts
     * entry is above 1; setting i to 5 ends the search. Example: from slot 1, with count 1 at slot
     * 2 and 3 at slot 3, the selection moves to 3 and true is returned. When no later slot
     * qualifies, the slot is unchanged and false is returned.
     */
    public static boolean moveSelectionRight() {
        boolean moved = false;
        for (int i = 0; Game.selectedSlot + i < 4; ++i) {
            if (Game.slotCounts[Game.selectedSlot + i + 1] <= 1) {
                continue;
            }
            moved = true;
            Game.selectedSlot += i + 1;
            i = 5;
        }
        return moved;
    }

    /**
     * Same search downward to slot 0, moving to the nearest earlier slot whose count is above 1.
     */
    public static boolean moveSelectionLeft() {
        boolean moved = false;
        for (int i = 0; Game.selectedSlot - i > 0; ++i) {
            if (Game.slotCounts[Game.selectedSlot - i - 1] <= 1) {
                continue;
            }
            moved = true;
            Game.selectedSlot -= i + 1;
            i = 5;
        }
        return moved;
    }
}
