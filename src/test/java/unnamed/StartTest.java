/*
 * Tests drive the game through its canvas and static state after Host.start() (which returns the
 * canvas and is called first in each test): the first screen shown, key mapping, pause and layout
 * on hide, show and resize, and platform URL requests. Tests read and change static fields on HG,
 * Game, Keys and Screen directly, so a test that changes them restarts the host afterwards.
 */
package unnamed;

import static org.junit.Assert.*;

import hg.HG;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.ui.Message;

public class StartTest {
    @Test
    public void startShowsTheFirstUnitOfTheOpenGroup() throws Exception {
        GameCanvas canvas = Host.start();
        HG.openMenu();
        assertSame(canvas, Display.getDisplay(HG.instance).getCurrent());
        assertEquals("Peasant", Host.text(Game.titleBox));
        assertTrue(Game.bodyBox.items.elementAt(0) instanceof IconItem);
        assertEquals("Works the fields; cannot be sent anywhere.", Host.text(Game.bodyBox));
    }

    @Test
    public void softKeysSwapOnlyWithNoOverlayAndLettersMapToDigits() throws Exception {
        GameCanvas canvas = Host.start();
        // Code 102 is queued as 52, the first value taken below.
        canvas.keyPressed(102);
        canvas.keyPressed(-1);
        assertEquals(-1, Keys.held);
        assertEquals(52, Keys.take());
        // After the two queued codes, the queue is empty and take() returns 0.
        assertEquals(-1, Keys.take());
        assertEquals(0, Keys.take());
        canvas.keyReleased(-1);
        assertEquals(0, Keys.held);
        // The swap of -7 to -6 needs systemState 0 as well as the menu being closed; the finally
        // block restarts the host so other tests do not see this state.
        HG.systemState = 0;
        try {
            Game.menuOpen = false;
            canvas.keyPressed(-7);
            assertEquals(-6, Keys.held);
            Game.menuOpen = true;
            canvas.keyPressed(-7);
            assertEquals(-7, Keys.held);
        } finally {
            Host.start();
        }
    }

    @Test
    public void hidingPausesAndShowingOrResizingLaysTheMenuOut() throws Exception {
        GameCanvas canvas = Host.start();
        HG.instance.startApp();
        assertEquals(0, HG.systemState);
        canvas.hideNotify();
        assertEquals(1, HG.systemState);
        HG.openMenu();
        int lines = Game.bodyBox.items.size();
        // Worked example: with a line height of 20, visibleRows is 300/3/20 = 5 and bodyHeight is
        // 300 - 20*6 = 180.
        canvas.sizeChanged(100, 300);
        int lineHeight = Fonts.lineHeight(1);
        assertEquals(100, Game.bodyBox.width);
        assertEquals(300 / 3 / lineHeight, Screen.visibleRows);
        assertEquals(300 - lineHeight * (Screen.visibleRows + 1), Game.bodyHeight);
        assertEquals(Game.bodyHeight, Game.bodyBox.height);
        assertTrue(Game.bodyBox.items.size() > lines);
        // showNotify restores the 176-wide layout and the line count from before the resize.
        canvas.showNotify();
        assertEquals(176, Game.titleBox.width);
        assertEquals(lines, Game.bodyBox.items.size());
    }

    @Test
    public void platformUrlsReachTheHostAndAThrowIsReported() throws Exception {
        Host.start();
        List<String> shown = new Vector<>();
        Message.addListener((level, title, text, throwable) -> shown.add(text));
        PlatformLink.openPlatformUrl(null);
        PlatformLink.openPlatformUrl("");
        PlatformLink.openPlatformUrl("http://localhost/hg");
        // The message arrives asynchronously, so this polls for up to about two seconds.
        for (int i = 0; i < 200 && shown.isEmpty(); ++i) {
            Thread.sleep(10);
        }
        // Only one message is expected, so the null and empty URLs add nothing.
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).endsWith(" http://localhost/hg"));
        MicroEmulator emulator = MIDletBridge.getMicroEmulator();
        PrintStream err = System.err;
        ByteArrayOutputStream report = new ByteArrayOutputStream();
        System.setErr(new PrintStream(report, true));
        // With no emulator the request fails, and the failure is printed to the captured stderr.
        MIDletBridge.setMicroEmulator(null);
        try {
            PlatformLink.openPlatformUrl("http://localhost/hg");
        } finally {
            MIDletBridge.setMicroEmulator(emulator);
            System.setErr(err);
        }
        assertTrue(report.toString().contains("Device.doPlatformRequest(): java.lang.NullPointerException"));
        // queryOption leaves option 7 at 3 and option 8 at 0.
        PlatformLink.queryOption();
        assertEquals(3, HG.getOption(7));
        assertEquals(0, HG.getOption(8));
    }
}
