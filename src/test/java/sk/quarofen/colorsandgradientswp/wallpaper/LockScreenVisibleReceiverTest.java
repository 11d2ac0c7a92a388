/*
 * Tests a broadcast receiver that writes into a LockScreenObserver's lockScreenVisible value.
 * Screen-off sets the value to true, and screen-on sets it from KeyguardManager's locked flag,
 * which is set here through Robolectric's shadow. A user-present broadcast clears the value, while
 * a null intent and an unrelated action are delivered without error.
 */
package sk.quarofen.colorsandgradientswp.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;

import lockscreen.LockScreenObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockScreenVisibleReceiverTest {

    @Test
    public void screenEventsSetWhetherTheLockScreenIsVisible() {
        Application context = RuntimeEnvironment.getApplication();
        LockScreenObserver observer = new LockScreenObserver();
        LockScreenVisibleReceiver receiver = new LockScreenVisibleReceiver(observer);

        receiver.onReceive(context, new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals(true, observer.lockScreenVisible.getValue());
        // A null intent and an unrelated action come in between; the value read after the next
        // screen-on is still true.
        receiver.onReceive(context, null);
        receiver.onReceive(context, new Intent(Intent.ACTION_BATTERY_LOW));
        // With the keyguard reported locked, a screen-on event keeps the lock screen marked
        // visible.
        shadowOf(context.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        receiver.onReceive(context, new Intent(Intent.ACTION_SCREEN_ON));
        assertEquals(true, observer.lockScreenVisible.getValue());

        shadowOf(context.getSystemService(KeyguardManager.class)).setKeyguardLocked(false);
        // With the keyguard unlocked, the same screen-on event marks the lock screen hidden.
        receiver.onReceive(context, new Intent(Intent.ACTION_SCREEN_ON));
        assertEquals(false, observer.lockScreenVisible.getValue());

        receiver.onReceive(context, new Intent(Intent.ACTION_SCREEN_OFF));
        // After screen-off sets the value to true, user-present sets it back to false.
        receiver.onReceive(context, new Intent(Intent.ACTION_USER_PRESENT));
        assertEquals(false, observer.lockScreenVisible.getValue());
    }
}
