/*
 * Tests the colour picker end to end through the activity that ColorPickerBuilder starts:
 * ColorPickerFragmentActivity on a phone and ColorPickerListActivity on a large screen.
 * pickerIntent launches the picker from a plain host and captures the intent it sent, and open
 * builds the activity from that intent. The previous colour chooses the starting tab: a palette
 * colour opens the grid, and any other colour opens the HSV tab. Tests drive views with synthetic
 * touch events and clicks, then finish through the save menu item and read the returned colour
 * with result().
 */
package sk.quarofen.library.ColorPicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The picker's jobs, each through the activity that ColorPickerBuilder.startForResult starts. */
@RunWith(RobolectricTestRunner.class)
public class ColorPickerActivityTest {

    /** Starts the picker from a host the way the program does and returns the intent it sent. */
    private static Intent pickerIntent(int previous) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric records this start instead of launching anything, so the intent can be read
        // back on the next line; request code 7 is not checked later.
        new ColorPickerHelper.ColorPickerBuilder(host).setPreviousColor(previous).startForResult(7);
        return shadowOf(host).getNextStartedActivityForResult().intent;
    }

    private static ActivityController<ColorPickerFragmentActivity> open(int previous) {
        Intent intent = pickerIntent(previous);
        // Under the default phone configuration the builder targets the tabbed fragment activity.
        assertEquals(ColorPickerFragmentActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ColorPickerFragmentActivity.class, intent).setup();
    }

    private static Fragment fragment(FragmentActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static int selectedTab(Activity activity) {
        return activity.<TabLayout>findViewById(R.id.tab_layout).getSelectedTabPosition();
    }

    /** The colour the finished picker returned, checking the result code and the key. */
    private static int result(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        // Expects an empty key string to come back next to the value.
        assertEquals("", data.getStringExtra("color_picker_res_key"));
        // Falls back to 0 if the value extra is missing; the asserts on the caller's side catch
        // that case.
        return data.getIntExtra("color_picker_res_value", 0);
    }

    private static int saved(Activity activity) {
        // Chooses the save menu item directly, which finishes the picker with the current colour.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        return result(activity);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal and the meta state is 0; dispatching through the view
        // lets its own touch handling see the event.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void opensTabByPaletteSwitchesByHidingAndKeepsTabAndColourOnRecreation() {
        // Red is a palette colour, so the picker opens on tab 0 with the grid fragment shown.
        ActivityController<ColorPickerFragmentActivity> grid = open(Color.RED);
        assertEquals(0, selectedTab(grid.get()));
        assertTrue(fragment(grid.get(), "cp_fragment_GRID").isVisible());
        // Recreation keeps both the tab and the grid fragment, and saving then returns red
        // unchanged.
        ColorPickerFragmentActivity activity = grid.recreate().get();
        assertEquals(0, selectedTab(activity));
        assertTrue(fragment(activity, "cp_fragment_GRID").isVisible());
        assertEquals(Color.RED, saved(activity));

        // 0xff123456 is not in the palette, so the picker opens on tab 1 and never creates the
        // grid fragment.
        ActivityController<ColorPickerFragmentActivity> controller = open(0xff123456);
        activity = controller.get();
        assertEquals(1, selectedTab(activity));
        assertNull(fragment(activity, "cp_fragment_GRID"));
        // Switching to the RGB tab hides the HSV fragment instead of removing it, and recreation
        // keeps that split.
        selectTab(activity, 2);
        assertTrue(fragment(activity, "cp_fragment_HSV").isHidden());
        assertTrue(fragment(activity, "cp_fragment_RGB").isVisible());
        activity = controller.recreate().get();
        assertEquals(2, selectedTab(activity));
        assertTrue(fragment(activity, "cp_fragment_HSV").isHidden());
        assertTrue(fragment(activity, "cp_fragment_RGB").isVisible());
    }

    private static void selectTab(FragmentActivity activity, int position) {
        activity.<TabLayout>findViewById(R.id.tab_layout).getTabAt(position).select();
        // Tab selection commits a fragment transaction; running it now lets the lookups that
        // follow see the result.
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gridMarksPreviousColourAndReturnsTheSwatchReleasedOn() {
        ColorPickerFragmentActivity activity = open(Color.RED).get();
        View grid = activity.findViewById(R.id.color_picker_grid_view);
        // The layout pads the view evenly; the view adds 4dp more on each side.
        int left = grid.getPaddingLeft() + Math.round(4 * activity.getResources().getDisplayMetrics().density);
        // The palette is six swatches across; for example, a 600-pixel square view with 40 pixels
        // of inset gives (600 - 80) / 6 = 86 pixels per swatch, rounded down.
        int top = left, swatch = (Math.min(grid.getWidth(), grid.getHeight()) - 2 * left) / 6;
        Bitmap bitmap = Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888);
        grid.draw(new Canvas(bitmap));
        // The white marker is drawn on red (row 5, column 2) only, not on blue beside it.
        assertTrue(hasWhite(bitmap, left + 2 * swatch, top + 5 * swatch, swatch));
        assertFalse(hasWhite(bitmap, left + 3 * swatch, top + 5 * swatch, swatch));

        // (1, 1) lies in the padding outside every swatch, so the press and release pick nothing
        // and the picker stays open.
        touch(grid, MotionEvent.ACTION_DOWN, 1, 1);
        touch(grid, MotionEvent.ACTION_UP, 1, 1);
        assertFalse(activity.isFinishing());

        // Palette row 3, column 4 is 0xff75507b.
        float x = left + 4.5f * swatch, y = top + 3.5f * swatch;
        touch(grid, MotionEvent.ACTION_DOWN, x, y);
        touch(grid, MotionEvent.ACTION_UP, x, y);
        assertEquals(0xff75507b, result(activity));
    }

    /**
     * Scans a size-by-size square from (left, top) and stops at the first pixel that is exactly
     * opaque white.
     */
    private static boolean hasWhite(Bitmap bitmap, int left, int top, int size) {
        for (int x = left; x < left + size; x++) {
            for (int y = top; y < top + size; y++) {
                if (bitmap.getPixel(x, y) == Color.WHITE) return true;
            }
        }
        return false;
    }

    @Test
    public void wheelChangeReachesActivityAndSaveReturnsIt() {
        ColorPickerFragmentActivity activity = open(0xff123456).get();
        ColorPicker picker = activity.findViewById(R.id.picker);
        // The wheel's ring runs one pointer halo (18dp) inside the square view's edge.
        float centre = picker.getWidth() / 2f;
        float radius = centre - 18 * activity.getResources().getDisplayMetrics().density;
        // Presses on the ring at the three o'clock point and drags to six o'clock (screen y grows
        // downward), a quarter turn.
        touch(picker, MotionEvent.ACTION_DOWN, centre + radius, centre);
        touch(picker, MotionEvent.ACTION_MOVE, centre, centre + radius);
        touch(picker, MotionEvent.ACTION_UP, centre, centre + radius);
        // The colour has moved away from the previous one, and the activity's colour follows the
        // wheel.
        assertNotEquals(0xff123456, picker.getColor());
        assertEquals(picker.getColor(), activity.getColor());
        assertEquals(picker.getColor(), saved(activity));
    }

    private static ColorPickerFragmentActivity openRgb(int previous) {
        ColorPickerFragmentActivity activity = open(previous).get();
        selectTab(activity, 2);
        return activity;
    }

    /**
     * Reads the red, green and blue bars in that order, for compact string comparisons.
     */
    private static int[] bars(Activity activity) {
        return new int[] {
                activity.<ColorPickerColorBar>findViewById(R.id.RValue).getValue(),
                activity.<ColorPickerColorBar>findViewById(R.id.GValue).getValue(),
                activity.<ColorPickerColorBar>findViewById(R.id.BValue).getValue()};
    }

    @Test
    public void rgbBarsShowChannelsAndButtonsStepOneClamped() {
        ColorPickerFragmentActivity activity = openRgb(0xff00ff80);
        // 0xff00ff80 splits into red 0x00, green 0xff and blue 0x80, which is 0, 255 and 128.
        assertEquals("[0, 255, 128]", Arrays.toString(bars(activity)));
        // Red minus at 0 and green plus at 255 change nothing, since each step is clamped to 0 to
        // 255; blue goes from 128 to 129, and the last click takes red from 0 to 1.
        activity.findViewById(R.id.RValueButtonMinus).performClick();
        activity.findViewById(R.id.GValueButtonPlus).performClick();
        activity.findViewById(R.id.BValueButtonPlus).performClick();
        activity.findViewById(R.id.RValueButtonPlus).performClick();
        assertEquals("[1, 255, 129]", Arrays.toString(bars(activity)));
        Button button = activity.findViewById(R.id.new_color_rgb1);
        // The button shows the colour as lower-case hex and draws its text black on this light
        // colour.
        assertEquals("#01ff81", button.getText().toString());
        assertEquals(Color.BLACK, button.getCurrentTextColor());
        assertEquals(0xff01ff81, saved(activity));
    }

    @Test
    public void tappingABarWithoutDraggingSetsTheSavedColour() {
        ColorPickerFragmentActivity activity = openRgb(0xff00ff80);
        ColorPickerColorBar red = activity.findViewById(R.id.RValue);
        shadowOf(Looper.getMainLooper()).idle(); // lays out the tab just shown
        // The bar's 255 end sits one halo radius (half the view's height) inside its right edge.
        float x = red.getWidth() - red.getHeight() / 2f;
        // A press and release at the far right of the bar, with no move between them, set red to
        // 255 and leave green and blue alone.
        touch(red, MotionEvent.ACTION_DOWN, x, red.getHeight() / 2f);
        touch(red, MotionEvent.ACTION_UP, x, red.getHeight() / 2f);
        assertEquals("[255, 255, 128]", Arrays.toString(bars(activity)));
        assertEquals(0xffffff80, saved(activity));
    }

    private static void enterHex(ColorPickerFragmentActivity activity, String text) {
        // Clicking the colour button opens a HexColorDialogFragment tagged with its class name,
        // and the pending transaction is run so the lookup finds it.
        activity.findViewById(R.id.new_color_rgb1).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        HexColorDialogFragment dialogFragment = (HexColorDialogFragment) fragment(activity, HexColorDialogFragment.class.getName());
        AlertDialog dialog = (AlertDialog) dialogFragment.getDialog();
        dialog.<EditText>findViewById(R.id.hex_color).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs posted main-thread work, such as the toast for invalid text, before the caller
        // checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hexEntrySetsColourAndBarsOrToastsOnInvalidText() {
        ColorPickerFragmentActivity activity = openRgb(0xff123456);
        // Text with a leading '#' is rejected: a toast appears and the bars keep 0x12, 0x34 and
        // 0x56, which is 18, 52 and 86.
        enterHex(activity, "#ff8000");
        assertEquals(activity.getString(R.string.conf_cp_invalid_hex), ShadowToast.getTextOfLatestToast());
        assertEquals("[18, 52, 86]", Arrays.toString(bars(activity)));

        // Six hex digits without '#' are accepted: ff, 80 and 00 become 255, 128 and 0.
        enterHex(activity, "ff8000");
        assertEquals("[255, 128, 0]", Arrays.toString(bars(activity)));
        assertEquals("#ff8000", activity.<Button>findViewById(R.id.new_color_rgb1).getText().toString());
        assertEquals(0xffff8000, saved(activity));
    }

    @Test
    public void upFinishesCancelledWithoutColour() {
        ColorPickerFragmentActivity activity = open(Color.RED).get();
        // The home item is handled; it finishes the picker cancelled, and the result intent has no
        // colour extra.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertFalse(ColorPickerHelper.hasColorExtra(shadowOf(activity).getResultIntent()));
    }

    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp")
    public void tabletListOpensEachPickerInDetailPaneAndSizesWindow() {
        Intent intent = pickerIntent(Color.RED);
        assertEquals(ColorPickerListActivity.class.getName(), intent.getComponent().getClassName());
        ColorPickerListActivity activity = Robolectric.buildActivity(ColorPickerListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        // A palette colour checks list item 0 and puts the grid picker in the detail pane;
        // clicking items 1 and 2 swaps in the custom and HSV/RGB fragments.
        assertEquals(0, list.getCheckedItemPosition());
        assertTrue(detail(activity) instanceof GridColorFragment);
        list.performItemClick(null, 1, 1);
        assertTrue(detail(activity) instanceof CustomColorFragment);
        list.performItemClick(null, 2, 2);
        assertTrue(detail(activity) instanceof HsvRgbColorFragment);

        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // A 960x600 display loses a quarter of its width and an eighth of its height.
        assertEquals(720, params.width);
        assertEquals(525, params.height);

        ColorPickerListActivity hsv = Robolectric.buildActivity(ColorPickerListActivity.class,
                pickerIntent(0xff123456)).setup().get();
        // A colour outside the palette checks item 1 and opens the custom fragment.
        assertEquals(1, hsv.<ListView>findViewById(android.R.id.list).getCheckedItemPosition());
        assertTrue(detail(hsv) instanceof CustomColorFragment);
    }

    private static Fragment detail(FragmentActivity activity) {
        // Item clicks commit the detail fragment through a transaction, so it is run before the
        // container is read.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.item_detail_container);
    }
}
