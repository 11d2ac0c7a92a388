/*
 * Drives SettingsActivity through Robolectric activity controllers and checks how it starts and
 * how it answers the calls the framework would make. The areas covered are the fade transitions,
 * the two fragments, the gradient drawn from GradientPrefs, Hilt injection and its saved-state
 * holder, the logged start-up task, dialog results sent to AppViewModel, sharing after a
 * permission result, and the saved rationale flag. Background work is waited for by idling the
 * main looper, sometimes in a polling loop with short sleeps. Timber output goes into a list
 * through a tree that a test may plant and that the @After method removes.
 */
package sk.quarofen.colorsandgradientswp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponentManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.ApplicationComponent;
import screen.AppViewModel;
import sk.quarofen.colorsandgradientswp.config.GradientPrefs;
import sk.quarofen.colorsandgradientswp.fragment.BackgroundEffectFragment;
import sk.quarofen.colorsandgradientswp.fragment.SettingsFragment;
import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * JUnit creates a new instance for each test method, so this list starts empty in every test.
     */
    private final List<String> logs = new ArrayList<>();

    private final Timber.Tree tree = new Timber.Tree() {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            logs.add(message);
        }
    };

    /**
     * Timber's trees are held statically, so a tree planted in one test would keep collecting
     * messages in later tests unless it is removed here.
     */
    @After
    public void uproot() {
        Timber.uprootAll();
    }

    /**
     * Runs the tasks already queued on the main looper; work posted later from another thread is
     * only run by a later call, which is why some tests call this in a loop.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithFadeBackgroundAndSettingsAndKeepsOneOfEachAfterRecreation() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();

        assertEquals(R.anim.fade_in, shadowOf(activity).getOverriddenActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN).enterAnim);
        assertEquals(R.anim.fade_out, shadowOf(activity).getOverriddenActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE).exitAnim);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.backgroundEffectContainer) instanceof BackgroundEffectFragment);
        Fragment settings = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(settings instanceof SettingsFragment);
        assertTrue(((SettingsFragment) settings).findPreference(activity.getString(R.string.pref_parallax)) != null);

        // Two fragments after recreation means the restored background and settings fragments were
        // not added a second time.
        activity = controller.recreate().get();
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backgroundShowsTheSavedGradient() {
        // Native graphics mode gives real pixels; with a single colour set to red, the centre
        // pixel of the background bitmap must be exactly red.
        Application app = RuntimeEnvironment.getApplication();
        GradientPrefs.setNumColors(app, 1);
        GradientPrefs.setColor1(app, Color.RED);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        View background = activity.getSupportFragmentManager().findFragmentById(R.id.backgroundEffectContainer).getView();
        // The casts expect the background fragment's view to be an ImageView holding a
        // BitmapDrawable; any other view or drawable type fails with ClassCastException.
        Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) background).getDrawable()).getBitmap();
        assertEquals(Color.RED, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }

    @Test
    public void hiltBuildsComponentsInjectsOnceAndClearsTheHolder() {
        Application app = RuntimeEnvironment.getApplication();
        // The application Robolectric creates here must be Hilt's generated one, and its component
        // must be an ApplicationComponent.
        assertTrue(((GeneratedComponentManager<?>) app).generatedComponent() instanceof ApplicationComponent);

        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        assertTrue(activity.injected);
        assertFalse(activity.savedStateHandleHolder.isInvalid());
        assertTrue(activity.getDefaultViewModelProviderFactory() instanceof HiltViewModelFactory);
        AppViewModel viewModel = new ViewModelProvider(activity).get(AppViewModel.class);
        // Reference equality shows that the provider built here and the activity's lazy value read
        // the same ViewModelStore, so only one AppViewModel exists.
        assertTrue(viewModel == activity.viewModelLazy.getValue());

        // A full teardown through pause and stop to destroy is what must invalidate the
        // saved-state holder.
        controller.pause().stop().destroy();
        assertTrue(activity.savedStateHandleHolder.isInvalid());
    }

    @Test
    public void startUpTaskCompletionIsLogged() throws Exception {
        Timber.plant(tree);
        Robolectric.buildActivity(SettingsActivity.class).setup();
        // Polls at most 500 times with 10 ms sleeps, about 5 s, and stops early once the message
        // arrives; each idle delivers whatever the start-up task has posted to the main thread.
        for (int i = 0; i < 500 && !logs.contains("Start-up task completed, successful: true"); i++) {
            Thread.sleep(10);
            idle();
        }
        // Using the collected log as the failure message shows every captured line when the
        // expected one is missing.
        assertTrue(logs.toString(), logs.contains("Start-up task completed, successful: true"));
    }

    @Test
    public void dialogResultReachesTheViewModel() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        // The pair (7, RESULT_OK) must arrive unchanged as a kotlin Pair in the view model's
        // dialogResults.
        activity.onDialogResult(7, Activity.RESULT_OK);

        Pair<Integer, Integer> result = ((AppViewModel) activity.viewModelLazy.getValue()).dialogResults.getValue();
        assertEquals(new Pair<>(7, Activity.RESULT_OK), result);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void grantedStoragePermissionSharesTheGradientAsPng() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before setup, and starts recorded during setup are cleared, so
        // the only intent seen is the one the permission result triggers.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(activity).clearNextStartedActivities();

        // Both calls pass empty permission and grant arrays, so the outcome depends on the request
        // code and the granted permission: 10002 starts nothing, 10001 starts the share chooser.
        activity.onRequestPermissionsResult(10002, new String[0], new int[0]);
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onRequestPermissionsResult(10001, new String[0], new int[0]);
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://sk.quarofen.colorsandgradientswp.fileprovider/shared/gradient.png", uri.toString());
        // The shared PNG is written under a shared folder in the cache directory, which the
        // content URI above maps to, and its width must match the display width.
        try (InputStream in = new FileInputStream(new File(app.getCacheDir(), "shared/gradient.png"))) {
            assertEquals(activity.getResources().getDisplayMetrics().widthPixels, BitmapFactory.decodeStream(in).getWidth());
        }
    }

    @Test
    public void deniedStoragePermissionShowsSharingFailed() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        // The storage permission is never granted in this test, so the same request code that
        // shares in the test above must show the failure text and start nothing.
        activity.onRequestPermissionsResult(10001, new String[0], new int[0]);
        idle();

        assertNull(shadowOf(activity).getNextStartedActivity());
        // The search covers the whole decor view tree, so the check does not depend on which view
        // shows the message.
        TextView text = findText(activity.getWindow().getDecorView(), activity.getString(R.string.conf_sharing_failed));
        assertTrue(text != null && text.isShown());
    }

    @Test
    public void rationaleFlagIsSavedAndReadBack() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        assertTrue(controller.get().showRationaleDialog);
        controller.get().showRationaleDialog = false;

        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // A default of true means a missing key would fail the check; the flag starts true, as the
        // assertion above shows.
        assertFalse(state.getBoolean("state_show_rationale_dialog", true));
        assertFalse(controller.recreate().get().showRationaleDialog);
    }

    /**
     * Depth-first search that returns the first TextView whose text has the same characters as the
     * given string (contentEquals also matches spanned text), or null when none does.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
