/*
 * Full-screen canvas that hands painting to HG.paint and turns key events into Keys entries. Both
 * presses and releases pass through mapKeyCode, so a raw code in its table sets and clears the
 * same keypad entry. Presses also swap the two soft-key codes while HG.systemState is 0 and none
 * of Game's overlay flags is set. Visibility and size callbacks go to HG: hiding pauses the app,
 * while showing or resizing reports the canvas size to HG.handleSizeChanged.
 */
package unnamed;

import hg.HG;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas
extends Canvas {
    /**
     * Full-screen mode is requested before the first show, so the sizes later passed to HG cover
     * the whole display.
     */
    public GameCanvas() {
        this.setFullScreenMode(true);
    }

    protected final void paint(Graphics graphics) {
        HG.paint(graphics);
    }

    /**
     * In state 0 the two soft keys are swapped, but only when no menu, dialog, list or overlay is
     * open.
     */
    protected final void keyPressed(int keyCode) {
        if (HG.systemState == 0) {
            // soft keys are swapped while no overlay is open
            switch (keyCode) {
                case -7: {
                    if (Game.dialogOpen || Game.menuOpen || Game.popupOpen || Game.targetSelecting || Game.confirmOpen || Game.messageOpen || Game.cellSelecting || Game.overlayOpen) break;
                    keyCode = -6;
                    break;
                }
                case -6: {
                    if (Game.dialogOpen || Game.menuOpen || Game.popupOpen || Game.targetSelecting || Game.confirmOpen || Game.messageOpen || Game.cellSelecting || Game.overlayOpen) break;
                    keyCode = -7;
                    break;
                }
            }
        }
        Keys.setKey(mapKeyCode(keyCode), true);
    }

    protected final void keyReleased(int keyCode) {
        Keys.setKey(mapKeyCode(keyCode), false);
    }

    /**
     * Rewrites a fixed table of raw codes onto keypad constants and returns every other code
     * unchanged, so soft keys and native keypad codes reach Keys as they came.
     */
    private static int mapKeyCode(int keyCode) {
        switch (keyCode) {
            case 102: {
                keyCode = KEY_NUM4;
                break;
            }
            case 103: {
                keyCode = KEY_NUM5;
                break;
            }
            case 104: {
                keyCode = KEY_NUM6;
                break;
            }
            case 117: {
                keyCode = KEY_STAR;
                break;
            }
            case 114: {
                keyCode = KEY_NUM1;
                break;
            }
            case 116: {
                keyCode = KEY_NUM2;
                break;
            }
            case 121: {
                keyCode = KEY_NUM3;
                break;
            }
            case 118: {
                keyCode = KEY_NUM7;
                break;
            }
            case 98: {
                keyCode = KEY_NUM8;
                break;
            }
            case 106: {
                keyCode = KEY_POUND;
                break;
            }
            case 110: {
                keyCode = KEY_NUM9;
                break;
            }
            case 109: {
                keyCode = KEY_NUM0;
            }
        }
        return keyCode;
    }

    protected final void hideNotify() {
        HG.instance.pauseApp();
    }

    /**
     * The size is sent on each show as well as on sizeChanged, so HG receives the canvas
     * dimensions even when no resize event follows.
     */
    protected final void showNotify() {
        HG.handleSizeChanged(this.getWidth(), this.getHeight());
    }

    protected final void sizeChanged(int width, int height) {
        HG.handleSizeChanged(width, height);
    }
}
