/*
 * Tests a fragment that first shows a saving screen and then a done screen, by adding it to a bare
 * FragmentActivity under Robolectric and driving the main looper by hand. show() builds a host,
 * marks its window visible and commits the fragment under the tag "saved". shown() finds that
 * fragment again, and idle() runs queued main-thread work, which is what moves the fragment from
 * saving to done. Each test reads the fragment's view binding to check the toolbar title, the
 * navigation icon, and which of the progress and done views is visible.
 */
package sk.quarofen.colorsandgradientswp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import java.time.Duration;

import androidx.appcompat.widget.Toolbar;
import androidx.core.os.BundleCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdView;

import databinding.FragmentSetupSavedBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import sk.quarofen.colorsandgradientswp.R;

@RunWith(RobolectricTestRunner.class)
public class SetupSavedFragmentTest {
    /**
     * Replaced on every show(), so a test that calls show() more than once checks a fresh activity
     * each time; shown() reads whichever host was built last.
     */
    private ActivityController<FragmentActivity> host;

    private SetupSavedFragment show() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Robolectric's window session does not report the window as shown; a shown window plays animations.
        ReflectionHelpers.callInstanceMethod(host.get().getWindow().getDecorView().getViewRootImpl(),
                "handleAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // commitNow attaches the fragment and inflates its binding before show() returns, so
        // callers can read views at once; the tag must match the one shown() looks up.
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SetupSavedFragment(), "saved").commitNow();
        return shown();
    }

    private SetupSavedFragment shown() {
        return (SetupSavedFragment) host.get().getSupportFragmentManager().findFragmentByTag("saved");
    }

    /** Runs what the main thread was handed, such as the stand-in banner's failed load. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The done screen: progress hidden, done view shown, the "saved" title, and a navigation icon,
     * which gives the toolbar a way out.
     */
    private void assertDone(FragmentSetupSavedBinding binding) {
        assertEquals(View.GONE, binding.progressView.getVisibility());
        assertEquals(View.VISIBLE, binding.doneView.getVisibility());
        assertEquals(host.get().getString(R.string.conf_config_saved), binding.toolbar.getTitle().toString());
        assertNotNull(binding.toolbar.getNavigationIcon());
    }

    @Test
    public void startsSaving() {
        // No idle() runs before these checks, so the fragment is still in its saving state, with
        // no navigation icon to leave by.
        FragmentSetupSavedBinding binding = show().getBinding();

        assertEquals(host.get().getString(R.string.conf_saving_config), binding.toolbar.getTitle().toString());
        assertEquals(View.VISIBLE, binding.progressView.getVisibility());
        assertEquals(View.GONE, binding.doneView.getVisibility());
        assertNull(binding.toolbar.getNavigationIcon());
    }

    /** The view model's event loads the banner; its failed load makes the view model show the done screen. */
    @Test
    public void finishedBannerLoadShowsDoneScreenAndPlaysIt() throws Exception {
        FragmentSetupSavedBinding binding = show().getBinding();
        // A one-element array lets the anonymous listener set a flag that the test can read
        // afterwards.
        boolean[] played = new boolean[1];
        binding.doneView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                played[0] = true;
            }
        });
        // Draining the looper runs the queued banner load and its failure, which brings the done
        // screen asserted next.
        idle();
        assertDone(binding);
        // The animation is read on a worker thread; it plays once it is there.
        for (int i = 0; i < 500 && !played[0]; i++) {
            // The real sleep gives the worker thread time to read the animation, and idleFor then
            // advances the main looper so its posted start can run; 500 rounds of 10 ms each cap
            // the wait at about five seconds.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(played[0]);
    }

    @Test
    public void closeIconButtonAndBackLeaveButBackWaitsForTheSave() {
        // Before idle() the save is still running, so the first back press is swallowed and the
        // activity keeps going.
        show();
        host.get().getOnBackPressedDispatcher().onBackPressed();
        assertFalse(host.get().isFinishing());
        idle();
        // Once idle() has finished the save, the same back press finishes the activity.
        host.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(host.get().isFinishing());

        // A second host and fragment, driven to the done state, so the close icon can be tested on
        // its own.
        show();
        idle();
        Toolbar toolbar = shown().getBinding().toolbar;
        // The toolbar draws its navigation icon as an ImageButton child, so every such child is
        // clicked to reach it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(host.get().isFinishing());

        // A third host: the button in the button layout is clicked, and idle() runs the queued
        // work before the finishing check.
        show().getBinding().buttonLayout.button.performClick();
        idle();
        assertTrue(host.get().isFinishing());
    }

    @Test
    public void saveStateIsRestoredAfterRecreation() {
        SetupSavedFragment saved = show();
        idle();
        Bundle outState = new Bundle();
        // After idle() the fragment is done, so it writes SaveDone under "state_saving_state".
        saved.onSaveInstanceState(outState);
        assertEquals(SetupSavedFragment.SaveState.SaveDone,
                BundleCompat.getParcelable(outState, "state_saving_state", SetupSavedFragment.SaveState.class));

        SetupSavedFragment restored = new SetupSavedFragment();
        // saveFragmentInstanceState captures the done fragment's state, and setInitialSavedState
        // hands it to a new instance, so that instance starts on the "saved" title without waiting
        // for another save.
        restored.setInitialSavedState(host.get().getSupportFragmentManager().saveFragmentInstanceState(saved));
        host.get().getSupportFragmentManager().beginTransaction().replace(android.R.id.content, restored).commitNow();

        Toolbar toolbar = restored.getBinding().toolbar;
        assertEquals(host.get().getString(R.string.conf_config_saved), toolbar.getTitle().toString());
        assertNotNull(toolbar.getNavigationIcon());
    }

    @Test
    public void adViewIsPausedResumedAndDestroyedWithTheFragment() {
        StringBuilder calls = new StringBuilder();
        // Swaps the fragment's adView for one that only records calls, so the test sees which
        // lifecycle steps reach it.
        show().adView = new AdView(host.get()) {
            @Override
            public void pause() {
                calls.append("pause ");
            }

            @Override
            public void resume() {
                calls.append("resume ");
            }

            @Override
            public void destroy() {
                calls.append("destroy");
            }
        };
        // Two pauses, one resume, one stop and one destroy; the expected record shows that stop
        // adds nothing and destroy reaches the ad view exactly once.
        host.pause().resume().pause().stop().destroy();

        assertEquals("pause resume pause destroy", calls.toString());
    }
}
