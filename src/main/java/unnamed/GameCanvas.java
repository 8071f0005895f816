package unnamed;

import hg.HG;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas
extends Canvas {
    public GameCanvas() {
        this.setFullScreenMode(true);
    }

    protected final void paint(Graphics graphics) {
        HG.paint(graphics);
    }

    /**
     * In state 0 the two soft keys are swapped, but only when no menu, dialog, list or overlay is
     * open. The state 1 branch leaves the code unchanged.
     */
    protected final void keyPressed(int gameAction) {
        if (hg.HG.systemState == 1) {
            switch (gameAction) {
                case -7: {
                    gameAction = -7;
                    break;
                }
                case -6: {
                    gameAction = -6;
                    break;
                }
            }
        }
        if (hg.HG.systemState == 0) {
            // soft keys are swapped while no overlay is open
            switch (gameAction) {
                case -7: {
                    if (Game.dialogOpen || Game.menuOpen || Game.popupOpen || Game.targetSelecting || Game.confirmOpen || Game.messageOpen || Game.cellSelecting || Game.overlayOpen) break;
                    gameAction = -6;
                    break;
                }
                case -6: {
                    if (Game.dialogOpen || Game.menuOpen || Game.popupOpen || Game.targetSelecting || Game.confirmOpen || Game.messageOpen || Game.cellSelecting || Game.overlayOpen) break;
                    gameAction = -7;
                    break;
                }
            }
        }
        Keys.setKey(GameCanvas.mapKeyCode(gameAction), true);
    }

    protected final void keyReleased(int gameAction) {
        Keys.setKey(GameCanvas.mapKeyCode(gameAction), false);
    }

    /**
     * Maps a set of letter key codes onto digit, star and hash codes so that devices with letter
     * keys drive the same controls; other codes pass through.
     */
    private static int mapKeyCode(int keyCode) {
        switch (keyCode) {
            case 102: {
                keyCode = 52;
                break;
            }
            case 103: {
                keyCode = 53;
                break;
            }
            case 104: {
                keyCode = 54;
                break;
            }
            case 117: {
                keyCode = 42;
                break;
            }
            case 114: {
                keyCode = 49;
                break;
            }
            case 116: {
                keyCode = 50;
                break;
            }
            case 121: {
                keyCode = 51;
                break;
            }
            case 118: {
                keyCode = 55;
                break;
            }
            case 98: {
                keyCode = 56;
                break;
            }
            case 106: {
                keyCode = 35;
                break;
            }
            case 110: {
                keyCode = 57;
                break;
            }
            case 109: {
                keyCode = 48;
            }
        }
        return keyCode;
    }

    /**
     * Losing the screen pauses the app.
     */
    protected final void hideNotify() {
        HG.instance.pauseApp();
    }

    /**
     * The canvas size is sent again on every show, since it may have changed while hidden.
     */
    protected final void showNotify() {
        HG.handleSizeChanged(this.getWidth(), this.getHeight());
    }

    protected final void sizeChanged(int width, int height) {
        HG.handleSizeChanged(width, height);
    }
}
