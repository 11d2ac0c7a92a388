/*
 * Exercises ConfigActivity under Robolectric with native graphics, so the gradient preview that a
 * background thread draws into mainLayout's background can be checked pixel by pixel, then checks
 * the GradientMath rules on their own. Helpers start the activity, reach the drawer and toolbar
 * menus, and keep in step with the preview thread. drawStop catches the thread in the middle of a
 * pass, and preview waits for a new bitmap once every BackgroundUpdateThread is waiting again.
 * Saved values are read back through GradientPrefs after the toolbar's done action.
 */
package sk.quarofen.colorsandgradientswp.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.lang.reflect.Field;
import java.util.function.IntBinaryOperator;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import sk.quarofen.colorsandgradientswp.R;

/** The main screen's jobs, through the activity as the manifest starts it, and their rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConfigActivityTest {

    /**
     * Robolectric's application shares its preferences with the activity, so GradientPrefs reads
     * here see what the done action saved.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Package-private and static so ConfigExtrasTest can import it; setup runs create, start and
     * resume.
     */
    static ConfigActivity start() {
        return Robolectric.buildActivity(ConfigActivity.class).setup().get();
    }

    static Menu drawer(ConfigActivity activity) {
        return activity.<NavigationView>findViewById(R.id.nav_view).getMenu();
    }

    /**
     * The menu item is dispatched as if it had been tapped, then posted work such as finishing is
     * run.
     */
    static void menu(ConfigActivity activity, int id) {
        activity.<Toolbar>findViewById(R.id.toolbar).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the colour stop and waits, at most 1 s, until the preview thread draws it. */
    private static Thread drawStop(ConfigActivity activity, int progress) throws Exception {
        // Reflection reads the private preview thread; if the field name does not match,
        // getDeclaredField throws NoSuchFieldException.
        Field field = ConfigActivity.class.getDeclaredField("mBackgroundThread");
        field.setAccessible(true);
        Thread thread = (Thread) field.get(activity);
        // A thread still in its first pass is let finish it, so the pass waited for is this one.
        thread.join(100);
        activity.<SeekBar>findViewById(R.id.color_stop).setProgress(progress);
        long end = System.currentTimeMillis() + 1000;
        // Spins until the thread is runnable, meaning it has started the new pass, or until 1 s
        // has passed; the thread is returned either way.
        while (thread.getState() != Thread.State.RUNNABLE && System.currentTimeMillis() < end) {
            Thread.onSpinWait();
        }
        return thread;
    }

    /** Waits for the preview thread to post a bitmap other than old and wait again. */
    private static Bitmap preview(ConfigActivity activity, Bitmap old) throws InterruptedException {
        // Up to 500 passes of 10 ms, about 5 s, before the test fails.
        for (int i = 0; i < 500; i++) {
            Thread.sleep(10);
            boolean waiting = true;
            // Every live thread whose class name ends in BackgroundUpdateThread must be waiting;
            // if none is found, waiting stays true.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getClass().getName().endsWith("BackgroundUpdateThread")) {
                    waiting &= thread.getState() == Thread.State.WAITING;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Drawable background = activity.findViewById(R.id.mainLayout).getBackground();
            // Requiring an idle thread and a bitmap that is a different object from old avoids
            // returning a stale or half-finished preview; passing null as old accepts the first
            // bitmap.
            if (waiting && background instanceof BitmapDrawable && ((BitmapDrawable) background).getBitmap() != old) {
                return ((BitmapDrawable) background).getBitmap();
            }
        }
        throw new AssertionError("no preview drawn");
    }

    /**
     * Compares the blue, green and red bytes (shifts 0, 8 and 16) and ignores alpha, passing when
     * the largest difference is below 12. For example, expected 0x008080 and actual 0x007F81
     * differ by 1 in each channel and pass.
     */
    private static void assertNear(int expected, int actual) {
        int diff = 0;
        for (int shift = 0; shift < 24; shift += 8) {
            diff = Math.max(diff, Math.abs((expected >> shift & 255) - (actual >> shift & 255)));
        }
        assertTrue(Integer.toHexString(actual), diff < 12);
    }

    /**
     * Gives the resource id the icon's drawable was created from, so the lens can be compared with
     * drawable ids.
     */
    private static int lens(ConfigActivity activity, int id) {
        return shadowOf(activity.<ImageView>findViewById(id).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void drawerColourCountShowsItsRowsAndDrawsThePreview() throws Exception {
        ConfigActivity activity = start();
        // Fresh install: green to blue at 45 degrees, from the bottom left to the top right.
        Bitmap two = preview(activity, null);
        int w = two.getWidth(), h = two.getHeight();
        assertNear(Color.GREEN, two.getPixel(0, h - 1));
        assertNear(Color.BLUE, two.getPixel(w - 1, 0));

        drawer(activity).performIdentifierAction(R.id.drawer_3color, 0);
        assertTrue(drawer(activity).findItem(R.id.drawer_3color).isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.color3_layout).getVisibility());
        // Colour 3 (white) in the middle, at its stop 0.5.
        assertNear(Color.WHITE, preview(activity, two).getPixel(w / 2, h / 2));

        drawer(activity).performIdentifierAction(R.id.drawer_1color, 0);
        assertTrue(drawer(activity).findItem(R.id.drawer_1color).isChecked());
        for (int id : new int[]{R.id.seekbar_layout, R.id.dir_checkboxes_layout, R.id.color2_layout, R.id.color3_layout}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        // With one colour the background is a plain ColorDrawable rather than a bitmap, so no
        // preview wait is needed.
        assertEquals(Color.GREEN, ((ColorDrawable) activity.findViewById(R.id.mainLayout).getBackground()).getColor());
    }

    @Test
    public void colourButtonsPickWithTheirCodesAndTheLensFollowsTheColour() throws Exception {
        ConfigActivity activity = start();
        Bitmap before = preview(activity, null);
        // Green is light: dark lens; blue is dark: light lens.
        assertEquals(R.drawable.ic_action_image_color_lens_dark, lens(activity, R.id.color_btn1_icon));
        assertEquals(R.drawable.ic_action_image_color_lens, lens(activity, R.id.color_btn2_icon));
        // Button i must request code 10001 + i, which gives 10001, 10002 and 10003.
        int[] buttons = {R.id.color_btn1, R.id.color_btn2, R.id.color_btn3};
        for (int i = 0; i < 3; i++) {
            activity.findViewById(buttons[i]).performClick();
            IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(10001 + i, request.requestCode);
            // Colour 1 gets black back; the pickers of colours 2 and 3 are cancelled.
            shadowOf(activity).receiveResult(request.intent, i == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                    i == 0 ? new Intent().putExtra("color_picker_res_value", Color.BLACK) : null);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(R.drawable.ic_action_image_color_lens, lens(activity, R.id.color_btn1_icon));
        assertNear(Color.BLACK, preview(activity, before).getPixel(0, before.getHeight() - 1));
        menu(activity, R.id.menu_done);
        // Colour 2 stays blue because its cancelled picker changed nothing.
        assertEquals(Color.BLACK, GradientPrefs.getColor1(app, 0));
        assertEquals(Color.BLUE, GradientPrefs.getColor2(app, 0));
    }

    @Test
    public void directionBoxesKeepExactlyOneCheckedAndRadialIsMinusOne() {
        ConfigActivity activity = start();
        int[] boxes = {R.id.dir_checkbox_315, R.id.dir_checkbox_000, R.id.dir_checkbox_045, R.id.dir_checkbox_270,
                R.id.dir_checkbox_090, R.id.dir_checkbox_225, R.id.dir_checkbox_180, R.id.dir_checkbox_135,
                R.id.dir_checkbox_radial};
        // After both clicks on box i, box i must be the only checked box, and every box is tried
        // in turn.
        for (int i = 0; i < boxes.length; i++) {
            // The second click, an uncheck, leaves the box checked.
            activity.findViewById(boxes[i]).performClick();
            activity.findViewById(boxes[i]).performClick();
            for (int j = 0; j < boxes.length; j++) {
                assertEquals(i == j, activity.<CheckBox>findViewById(boxes[j]).isChecked());
            }
        }
        menu(activity, R.id.menu_done);
        // Radial, the last box clicked, is stored as -1; the default of 45 would show that nothing
        // was saved.
        assertEquals(-1, GradientPrefs.getGradientDirection(app, 45));
    }

    @Test
    public void seekBarSetsTheStopSumForTwoColoursAndTheMiddleStopForThree() throws Exception {
        ConfigActivity activity = start();
        // Direction 90 runs from left to right along the middle row (start (0,1), end (3,1) at
        // size 3 in the coordinates test), so the middle row's pixels follow the stops.
        activity.findViewById(R.id.dir_checkbox_090).performClick();
        Bitmap before = preview(activity, null);
        // 75: sum 1.5, so colour 1 runs to the middle (shiftStop 0.5) and colour 2 sits at the end.
        activity.<SeekBar>findViewById(R.id.color_stop).setProgress(75);
        Bitmap after = preview(activity, before);
        int w = after.getWidth(), y = after.getHeight() / 2;
        assertNear(Color.GREEN, after.getPixel(w / 4, y));
        // At three quarters of the width, x = 0.75 lies halfway between stop 0.5 and the end at
        // 1.0, so green and blue mix to about (0, 128, 128).
        assertNear(Color.rgb(0, 128, 128), after.getPixel(w * 3 / 4, y));

        drawer(activity).performIdentifierAction(R.id.drawer_3color, 0);
        // With three colours the same bar sets colour 3's stop to 0.3, while the stop sum keeps
        // the 1.5 set earlier.
        activity.<SeekBar>findViewById(R.id.color_stop).setProgress(30);
        menu(activity, R.id.menu_done);
        assertEquals(1.5f, GradientPrefs.getColor2Stop2Sum(app, 0), 1e-6);
        assertEquals(0.3f, GradientPrefs.getColor3Stop2(app, 0), 1e-6);
        assertEquals(Color.WHITE, GradientPrefs.getColor3(app, 0));
        assertEquals(3, GradientPrefs.getNumColors(app, 0));
    }

    @Test
    public void rapidSeekBarChangesEndWithThePreviewAtTheLastStop() throws Exception {
        ConfigActivity activity = start();
        activity.findViewById(R.id.dir_checkbox_090).performClick();
        Bitmap last = preview(activity, null);
        // Six rounds give the overlap of a change with a running pass several chances to happen.
        for (int i = 0; i < 6; i++) {
            // The change to 90 comes while the thread still draws the one to 10.
            drawStop(activity, 10);
            activity.<SeekBar>findViewById(R.id.color_stop).setProgress(90);
            last = preview(activity, last);
            // At 90 colour 1 runs to 0.8, so the middle is green; at 10 it would be blue.
            assertNear(Color.GREEN, last.getPixel(last.getWidth() / 2, last.getHeight() / 2));
        }
    }

    @Test
    public void oneColourChosenDuringAPassEndsThePreviewThread() throws Exception {
        ConfigActivity activity = start();
        for (int i = 0; i < 6; i++) {
            drawer(activity).performIdentifierAction(R.id.drawer_2color, 0);
            // The stop comes while the thread draws the change to 90.
            Thread thread = drawStop(activity, 90 - i);
            drawer(activity).performIdentifierAction(R.id.drawer_1color, 0);
            // The thread gets up to 3 s to end; if it is still alive afterwards, the test fails.
            thread.join(3000);
            assertFalse(thread.isAlive());
        }
    }

    @Test
    public void doneWithOneColourSavesNoColourTwoOrThreeAndFinishes() {
        ConfigActivity activity = start();
        drawer(activity).performIdentifierAction(R.id.drawer_1color, 0);
        menu(activity, R.id.menu_done);
        assertTrue(activity.isFinishing());
        assertEquals(1, GradientPrefs.getNumColors(app, 0));
        // Each getter returns the default of 7 it was given, which shows these keys were not
        // written.
        assertEquals(7, GradientPrefs.getColor2(app, 7));
        assertEquals(7f, GradientPrefs.getColor2Stop2Sum(app, 7f), 0);
        assertEquals(7, GradientPrefs.getColor3(app, 7));
    }

    @Test
    public void backAsksToSaveOnlyWhenSomethingChanged() {
        ConfigActivity unchanged = start();
        // Nothing was changed, so back finishes at once and shows no dialog.
        unchanged.onBackPressed();
        assertTrue(unchanged.isFinishing());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            ConfigActivity activity = start();
            // Changing the direction from the stored 45 to 90 is what makes back ask about saving.
            activity.findViewById(R.id.dir_checkbox_090).performClick();
            activity.onBackPressed();
            assertFalse(activity.isFinishing());
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
            // Discard saves nothing, Save the new direction.
            assertEquals(button == DialogInterface.BUTTON_POSITIVE ? 90 : 45, GradientPrefs.getGradientDirection(app, 45));
        }
    }

    @Test
    public void recreationKeepsTheEditsButComparesWithTheStoredValues() {
        ActivityController<ConfigActivity> controller = Robolectric.buildActivity(ConfigActivity.class).setup();
        // Calling onActivityResult directly with code 10001 stands in for colour 1's picker
        // returning yellow.
        controller.get().onActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("color_picker_res_value", Color.YELLOW));
        ConfigActivity activity = controller.recreate().get();
        // Colour 1 is still yellow (dark lens), and it differs from the stored green.
        assertEquals(R.drawable.ic_action_image_color_lens_dark, lens(activity, R.id.color_btn1_icon));
        activity.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    // The rules these rest on.

    private static int[] coordinates(IntBinaryOperator coordinate) {
        // The eight directions and an angle that none lists; size 3 halves to 1.
        int[] angles = {0, 45, 90, 135, 180, 225, 270, 315, 10};
        int[] result = new int[angles.length];
        // Each angle is given size 3, whose half, 1, is used for the middle coordinate.
        for (int i = 0; i < angles.length; i++) {
            result[i] = coordinate.applyAsInt(angles[i], 3);
        }
        return result;
    }

    @Test
    public void coordinatesGiveStartAndEndOfTheVectorForEachAngle() {
        // Y grows downwards: 0 runs from (1,3) up to (1,0), 45 from (0,3) to (3,0), 90 from (0,1)
        // to (3,1). The unlisted angle 10 gets the same vector as 225, from (3,0) to (0,3).
        assertArrayEquals(new int[]{1, 0, 0, 0, 1, 3, 3, 3, 3}, coordinates(GradientMath::getStartX));
        assertArrayEquals(new int[]{3, 3, 1, 0, 0, 0, 1, 3, 0}, coordinates(GradientMath::getStartY));
        assertArrayEquals(new int[]{1, 3, 3, 3, 1, 0, 0, 0, 0}, coordinates(GradientMath::getEndX));
        assertArrayEquals(new int[]{0, 0, 1, 3, 3, 3, 1, 0, 3}, coordinates(GradientMath::getEndY));
    }

    @Test
    public void shiftStopAndClampToUnitSplitTheStopSum() {
        // shiftStop gives the sum minus 1 above 1 and 0 otherwise (2.5 gives 1.5; 1 and 0.7 give
        // 0). clampToUnit caps values above 1 and passes -0.2 through unchanged.
        assertEquals(1.5f, GradientMath.shiftStop(2.5f), 0);
        assertEquals(0f, GradientMath.shiftStop(1f), 0);
        assertEquals(0f, GradientMath.shiftStop(0.7f), 0);
        assertEquals(1f, GradientMath.clampToUnit(1.5f), 0);
        assertEquals(0.6f, GradientMath.clampToUnit(0.6f), 0);
        assertEquals(-0.2f, GradientMath.clampToUnit(-0.2f), 0);
    }
}
