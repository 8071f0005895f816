package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A panel of wrapped text lines and icon lines. Each item has a style: 0 anchor, 2 line height,
 * 3 font style, 5 text colour, 6 fill colour.
 */
public final class TextBox {
    public int width;
    public int height;
    public int flags;
    /** When not 0, the height of each line added, in place of the style's. */
    public int lineHeight;
    public int contentHeight;
    public Vector items = new Vector();
    public Vector itemStyles = new Vector();
    private int scrollX;
    private int scrollY;
    private int paddingX;
    private int paddingY;
    private int marginLeft;
    private int marginRight;

    /**
     * Starts the panel afresh at the given size.
     */
    public void setBounds(int width, int height, int flags) {
        this.width = width;
        this.height = height;
        this.flags = flags;
        // The per-line height override is cleared as well, back to each style's own.
        this.lineHeight = 0;
        this.contentHeight = 0;
        this.items.removeAllElements();
        this.itemStyles.removeAllElements();
    }

    public void setScroll(int x, int y) {
        this.scrollX = x;
        this.scrollY = y;
    }

    /**
     * Where the text starts within its line.
     */
    public void setPadding(int x, int y) {
        this.paddingX = x;
        this.paddingY = y;
    }

    /**
     * Space kept free on the left and on the right of the lines.
     */
    public void setMargin(int left, int right) {
        this.marginLeft = left;
        this.marginRight = right;
    }

    /**
     * Adds the text as lines that fit the panel's width, breaking at spaces.
     */
    public void addText(String text, int[] style) {
        Font font = Fonts.font(style[3]);
        // For example, width 240 with margins 4 and 4 and padding 2 leaves 230 pixels for text.
        int room = this.width - this.marginLeft - this.marginRight - this.paddingX;
        int start = 0;
        while (start < text.length()) {
            int end = text.length();
            // Cuts back to the last space while the piece is too wide; with no space after start,
            // it drops one character at a time.
            while (end > start && font.stringWidth(text.substring(start, end)) > room) {
                int space = text.lastIndexOf(' ', end - 1);
                end = space > start ? space : end - 1;
            }
            // A single character wider than the room still gets a line of its own, so the loop
            // always advances.
            if (end == start) {
                end = start + 1;
            }
            // Trimming drops the space left at the start of the next line by a break.
            this.items.addElement(text.substring(start, end).trim());
            this.itemStyles.addElement(style);
            this.contentHeight += this.lineHeight > 0 ? this.lineHeight : style[2];
            start = end;
        }
    }

    public void paint(Graphics g, int x, int y) {
        // The caller's clip is saved and put back at the end, because clipRect only narrows it.
        int clipX = g.getClipX(), clipY = g.getClipY(), clipWidth = g.getClipWidth(), clipHeight = g.getClipHeight();
        g.clipRect(x, y, this.width, this.height);
        // paddingY only moves the lines down; the scroll shifts everything up and left.
        int top = y + this.paddingY - this.scrollY;
        int left = x + this.marginLeft - this.scrollX;
        int lineWidth = this.width - this.marginLeft - this.marginRight;
        for (int i = 0; i < this.items.size(); ++i) {
            int[] style = (int[]) this.itemStyles.elementAt(i);
            Object item = this.items.elementAt(i);
            g.setColor(style[6]);
            // Each line's fill is drawn before its text, across the width between the margins.
            g.fillRect(left, top, lineWidth, style[2]);
            g.setColor(style[5]);
            g.setFont(Fonts.font(style[3]));
            if (item instanceof IconItem) {
                ((IconItem) item).paint(g, left + this.paddingX, top);
            } else {
                g.drawString((String) item, left + this.paddingX, top, style[0]);
            }
            top += style[2];
        }
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }
}
