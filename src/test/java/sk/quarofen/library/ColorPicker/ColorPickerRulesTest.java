/*
 * Tests the picker's static rules without any activity: palette lookup by exact ARGB value, the
 * threshold behind isDark, and the fallback when reading the result colour.
 */
package sk.quarofen.library.ColorPicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerRulesTest {

    @Test
    public void paletteFindsRowAndColumnOfItsOwnColoursOnly() {
        // The same swatch that the grid test taps sits at row 3, column 4.
        assertTrue(ColorPalette.containsColor(0xff75507b));
        assertEquals(3, ColorPalette.findRow(0xff75507b));
        assertEquals(4, ColorPalette.findColumn(0xff75507b));
        // Alpha counts: half-transparent white is not in the palette.
        assertFalse(ColorPalette.containsColor(0x80ffffff));
        // An unknown colour gives -1 for both row and column.
        assertEquals(-1, ColorPalette.findRow(0x80ffffff));
        assertEquals(-1, ColorPalette.findColumn(0x80ffffff));
    }

    @Test
    public void isDarkIsTrueFromWeightedBrightness128() {
        // Grey 0x80 (128) counts as dark but 0x7f (127) does not, so the cut sits at 128
        // inclusive; pure green passes while pure red fails, so green carries more weight than
        // red.
        assertTrue(ColorPickerHelper.isDark(0xff808080));
        assertFalse(ColorPickerHelper.isDark(0xff7f7f7f));
        assertTrue(ColorPickerHelper.isDark(Color.GREEN));
        assertFalse(ColorPickerHelper.isDark(Color.RED));
    }

    @Test
    public void colorExtraFallsBackToDefaultWithoutResultValue() {
        // A null intent and an intent without the value extra both return the given default, 5; a
        // present value is returned as is.
        assertEquals(5, ColorPickerHelper.getColorExtra(null, 5));
        assertEquals(5, ColorPickerHelper.getColorExtra(new Intent(), 5));
        assertEquals(Color.RED, ColorPickerHelper.getColorExtra(
                new Intent().putExtra("color_picker_res_value", Color.RED), 5));
    }
}
