/*
 * Gives fonts by style number, always the system face at small size, and loads the game's images
 * on first use, caching each by its id.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Fonts, by style number, and the game's images, by id.
 */
public final class Fonts {
    /**
     * Screen height from the last size change.
     */
    public static int screenHeight;
    private static Hashtable images = new Hashtable();

    public static Font font(int style) {
        return Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_SMALL);
    }

    public static int lineHeight(int style) {
        // Two pixels are added to each line, so a 14-pixel font gives 16.
        return font(style).getHeight() + 2;
    }

    public static int stringWidth(String text, Font font) {
        return font.stringWidth(text);
    }

    public static Image image(int id) {
        Image image = (Image) images.get(Integer.valueOf(id));
        if (image == null) {
            try {
                // Read once per id; a missing image throws RuntimeException.
                image = Image.createImage("/" + id + ".png");
            }
            catch (java.io.IOException exception) {
                throw new RuntimeException("image " + id + " missing");
            }
            images.put(Integer.valueOf(id), image);
        }
        return image;
    }

    public static int imageHeight(int id) {
        return image(id).getHeight();
    }
}
