package unnamed;

import hg.HG;

import javax.microedition.lcdui.Display;

import org.microemu.app.Headless;

/**
 * Starts the game once in MicroEmulator's headless host, then pauses its loop so that each test
 * takes the key presses itself through HG.update.
 */
final class Host {
    private static GameCanvas canvas;

    static synchronized GameCanvas start() throws InterruptedException {
        if (canvas == null) {
            // The host runs startApp on its own thread, so the loop below polls every 10 ms until
            // the canvas is current.
            Headless.main(new String[] {"--propertiesjad", "src/test/resources/options.jad", "--usesystemclassloader", "hg.HG"});
            while ((canvas = (GameCanvas) Display.getDisplay(HG.instance).getCurrent()) == null) {
                Thread.sleep(10);
            }
        }
        // Pausing keeps the game loop from taking presses, so HG.update in press is their only
        // taker. Presses left from an earlier test are dropped.
        HG.instance.pauseApp();
        while (Keys.take() != 0) {
        }
        return canvas;
    }

    /** Presses and releases each key, and lets the game loop take each press. */
    static void press(int... keys) throws InterruptedException {
        for (int key : keys) {
            // start() is called for every key, so the pause and the empty queue hold before each
            // press.
            start().keyPressed(key);
            // The release clears Keys.held, so no key stays down between presses.
            canvas.keyReleased(key);
            HG.update();
        }
    }

    /** The box's text lines joined by spaces. */
    static String text(TextBox box) {
        StringBuilder text = new StringBuilder();
        for (Object item : box.items) {
            // Icon lines are skipped; only text lines are joined.
            if (item instanceof String) {
                text.append(text.length() > 0 ? " " : "").append(item);
            }
        }
        return text.toString();
    }
}
