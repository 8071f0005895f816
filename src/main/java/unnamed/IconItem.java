package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A line of a TextBox that shows an icon, a value after it and, when not 0, a second value.
 */
public final class IconItem {
    private short image;
    private short value;
    private short textOffset;
    private short gap;
    private short value2;

    /**
     * The frame is not used: each icon is one whole image.
     */
    public IconItem(short image, short frame, short value, short textOffset, short gap, short value2) {
        this.image = image;
        this.value = value;
        this.textOffset = textOffset;
        this.gap = gap;
        this.value2 = value2;
    }

    public void paint(Graphics g, int x, int y) {
        g.drawImage(Fonts.image(this.image), x, y, Graphics.TOP | Graphics.LEFT);
        String text = String.valueOf(this.value);
        g.drawString(text, x + this.textOffset, y, Graphics.TOP | Graphics.LEFT);
        if (this.value2 != 0) {
            // The uses the current font of g, so set the font before painting. For example, offset
            // 16, a 18-pixel-wide "120" and gap 2 put the second value at x + 36.
            int x2 = x + this.textOffset + g.getFont().stringWidth(text) + this.gap;
            g.drawString("+" + this.value2, x2, y, Graphics.TOP | Graphics.LEFT);
        }
    }
}
