/*
 * Looks up texts by id from a table that is loaded on the first call and then kept for the life of
 * the program.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * The text table, read from /texts.txt: one text a line, its id, a tab, then the text.
 */
public final class Texts {
    private static Hashtable table;

    public static String get(int id) {
        if (table == null) {
            table = new Hashtable();
            try {
                InputStream in = Texts.class.getResourceAsStream("/texts.txt");
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                for (int b = in.read(); b >= 0; b = in.read()) {
                    data.write(b);
                }
                String all = new String(data.toByteArray(), "UTF-8");
                // The file is decoded as UTF-8 and split at each newline. A line needs a tab after
                // at least one character or it is skipped, and with CRLF line ends each text keeps
                // its trailing carriage return.
                for (int start = 0, end; start < all.length(); start = end + 1) {
                    end = all.indexOf('\n', start);
                    if (end < 0) {
                        end = all.length();
                    }
                    String line = all.substring(start, end);
                    int tab = line.indexOf('\t');
                    if (tab > 0) {
                        // An id that is not a number throws NumberFormatException, which is not
                        // caught here.
                        table.put(Integer.valueOf(line.substring(0, tab)), line.substring(tab + 1));
                    }
                }
            }
            catch (IOException exception) {
                throw new RuntimeException("texts.txt unreadable");
            }
        }
        String text = (String) table.get(Integer.valueOf(id));
        // An unknown id gives an empty string, never null.
        return text == null ? "" : text;
    }
}
