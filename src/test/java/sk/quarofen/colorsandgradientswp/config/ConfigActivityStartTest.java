/*
 * Stores a colour stop sum in GradientPrefs before ConfigActivity starts, then checks that the
 * toolbar, the drawer and the three colour buttons exist and that the stop seek bar shows the
 * stored value.
 */
package sk.quarofen.colorsandgradientswp.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sk.quarofen.colorsandgradientswp.R;

@RunWith(RobolectricTestRunner.class)
public class ConfigActivityStartTest {

    @Test
    public void startsWithToolbarDrawerColourButtonsAndStoredStop() {
        // This is written before setup because the activity takes the seek bar's starting value
        // from preferences when it is created.
        GradientPrefs.setColor2Stop2Sum(RuntimeEnvironment.getApplication(), 0.6f);

        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class).setup().get();

        assertNotNull(activity.<Toolbar>findViewById(R.id.toolbar));
        assertNotNull(activity.<DrawerLayout>findViewById(R.id.drawer_layout));
        assertNotNull(activity.findViewById(R.id.color_btn1));
        assertNotNull(activity.findViewById(R.id.color_btn2));
        assertNotNull(activity.findViewById(R.id.color_btn3));
        // Two colours by default: a stop sum of 0.6 shows as 30 percent.
        assertEquals(30, activity.<SeekBar>findViewById(R.id.color_stop).getProgress());
    }
}
