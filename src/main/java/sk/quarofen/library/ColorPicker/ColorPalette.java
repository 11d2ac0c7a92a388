/*
 * Fixed 6 by 6 table of opaque ARGB colors with lookups by exact int match. containsColor scans
 * row by row, while findColumn and findRow scan column by column, so both report the first match
 * in column order.
 */
package sk.quarofen.library.ColorPicker;

import android.graphics.Color;

public class ColorPalette {

    public static final int[][] colors = {
            {Color.WHITE, 0xffCCCCCC, 0xffA0A0A0, Color.GRAY, 0xff444444, Color.BLACK},
            {0xffEF2929, 0xffcc0000, 0xffa00000, 0xfffcaf3e, 0xfff57900, 0xffce5c00},
            {0xfffce94f, 0xffedd400, 0xffc4a000, 0xff8ae234, 0xff73d216, 0xff4e9a06},
            {0xff729fcf, 0xff3465a4, 0xff204a87, 0xffad7fa8, 0xff75507b, 0xff5c3566},
            {0xffcf5d91, 0xff9c2f5f, 0xff772449, 0xffe9b96e, 0xffc17d11, 0xff8f5902},
            {Color.YELLOW, Color.GREEN, Color.RED, Color.BLUE, 0xffff00ff, 0xff00ffff}
    };

    public static boolean containsColor(int color) {
        boolean contains = false;
        // Bounds are fixed at 6, so every row must keep six entries; a shorter row would throw
        // ArrayIndexOutOfBoundsException.
        for (int row = 0; row < 6; row++) {
            for (int column = 0; column < 6; column ++) {
                // The match uses all 32 bits, alpha included: 0x00ef2929 is not found even though
                // 0xffEF2929 is in the table.
                if (colors[row][column] == color) return true;
            }
        }
        return contains;
    }

    public static int findColumn(int color) {
        for (int column = 0; column < 6; column ++) {
            for (int row = 0; row < 6; row++) {
                if (colors[row][column] == color) return column;
            }
        }
        // Returns -1 when the color is absent; findRow does the same. For example, 0xfff57900
        // gives column 4 here and row 1 in findRow.
        return -1;
    }

    public static int findRow(int color) {
        for (int column = 0; column < 6; column ++) {
            for (int row = 0; row < 6; row++) {
                if (colors[row][column] == color) return row;
            }
        }
        return -1;
    }

}
