/*
 * Covers ConfigActivity's secondary features with the start, drawer and menu helpers from
 * ConfigActivityTest: the about dialog and its clickable links, the feedback mail chooser,
 * PreferencesActivity online and offline, the premium dialog, billing callbacks and the rating
 * prompt. Activities that the main screen starts for store links and feedback are run by
 * runSmallActivity, which returns the intent they start in turn. Dialogs are found through
 * Robolectric's latest-dialog shadows, and time-based steps move the main looper's clock forward
 * with idleFor.
 */
package sk.quarofen.colorsandgradientswp.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sk.quarofen.colorsandgradientswp.config.ConfigActivityTest.drawer;
import static sk.quarofen.colorsandgradientswp.config.ConfigActivityTest.menu;
import static sk.quarofen.colorsandgradientswp.config.ConfigActivityTest.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.MailTo;
import android.os.Looper;
import android.text.Selection;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import sk.quarofen.colorsandgradientswp.R;

/** About, feedback, store links, preferences, premium, billing, ads and the rating prompt. */
@RunWith(RobolectricTestRunner.class)
public class ConfigExtrasTest {

    /**
     * Moves the paused main looper's clock forward by the duration and runs what falls due;
     * Duration.ZERO only runs tasks that are already due.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static void offline() {
        // With no active network info the app sees no connection; this lasts for the rest of the
        // test.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** Runs the activity the intent names; returns what it started once it finished on pause. */
    private static Intent runSmallActivity(Intent intent) throws Exception {
        // The intent must name an explicit component, whose class is loaded and run as an
        // activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // This is read before pausing, so it is the intent the activity started during setup.
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertTrue(controller.pause().get().isFinishing());
        return started;
    }

    private static String webPage(View view) {
        // Returns the HTML from the last loadDataWithBaseURL of the first WebView found
        // depth-first, or null when the tree holds none.
        if (view instanceof WebView) return shadowOf((WebView) view).getLastLoadDataWithBaseURL().data;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String page = webPage(((ViewGroup) view).getChildAt(i));
            if (page != null) return page;
        }
        return null;
    }

    private static String latestWebPage() {
        idle(Duration.ZERO);
        // Idling first lets a dialog opened by the preceding click be shown before its views are
        // read.
        return webPage(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static void touch(TextView view, int action, int line) {
        // The touch lands on the vertical middle of the given line, 2 px right of where the text
        // begins, both offset by the view's padding.
        int y = view.getTotalPaddingTop() + (view.getLayout().getLineTop(line) + view.getLayout().getLineBottom(line)) / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.getTotalPaddingLeft() + 2, y, 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text layout for the touches
    public void aboutShowsVersionAndLinksThatDoTheirJobs() throws Exception {
        ConfigActivity activity = start();
        activity.findViewById(R.id.nav_view).findViewById(R.id.drawer_header_click_overlay).performClick();
        // Idling 300 ms lets the work that follows the header click run before the dialog is
        // looked up.
        idle(Duration.ofMillis(300));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.linksText));
        ShadowDialog.getLatestDialog().dismiss();
        menu(activity, R.id.menu_about);
        Dialog about = ShadowDialog.getLatestDialog();
        assertEquals("Version 1.0.6 (13)", about.<TextView>findViewById(R.id.textViewVersionName).getText().toString());
        assertEquals(View.GONE, about.findViewById(R.id.premium_layout).getVisibility());
        TextView links = about.findViewById(R.id.linksText);
        Spanned text = (Spanned) links.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The tests below use the spans in order: 0 the change log, 1 and 2 the two store links, 3
        // the notices page, and 4 the privacy page opened directly.
        assertEquals(5, spans.length);

        // Pressing What's new selects it; moving off to Rate cancels the click.
        touch(links, MotionEvent.ACTION_DOWN, 0);
        assertEquals(0, Selection.getSelectionStart(text));
        touch(links, MotionEvent.ACTION_MOVE, 2);
        assertEquals(-1, Selection.getSelectionStart(text));
        touch(links, MotionEvent.ACTION_UP, 2);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertSame(about, ShadowDialog.getLatestDialog());
        // A full tap shows ckChangeLog's full log, from res/xml/changelog_master.xml.
        touch(links, MotionEvent.ACTION_DOWN, 0);
        touch(links, MotionEvent.ACTION_UP, 0);
        assertTrue(latestWebPage().contains("Radial gradient"));

        spans[1].onClick(links);
        assertEquals("market://details?id=com.example.colorsandgradientswp",
                runSmallActivity(shadowOf(activity).getNextStartedActivity()).getDataString());
        spans[2].onClick(links);
        assertEquals("market://search?q=pub:ExampleDeveloper",
                runSmallActivity(shadowOf(activity).getNextStartedActivity()).getDataString());
        spans[3].onClick(links);
        String notices = latestWebPage();
        // The notices page must name each listed library.
        for (String name : new String[]{"AppRater", "EventBus", "HoloColorPicker", "ckChangeLog", "android-inapp-billing-v3"}) {
            assertTrue(name, notices.contains(name));
        }
        spans[4].onClick(links);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://www.developer.example/privacy-policy/", privacy.getDataString());
    }

    @Test
    public void feedbackOpensAMailChooserWithSubjectAndBody() throws Exception {
        ConfigActivity activity = start();
        menu(activity, R.id.menu_feedback);
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(30001, request.requestCode);
        // The feedback request uses code 30001; the mail chooser comes from the activity it
        // starts, not from ConfigActivity itself.
        Intent chooser = runSmallActivity(request.intent);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@developer.example?subject=Colors%20%26%20Gradients%20Wallpaper%201.0.6%20"
                + "&body=Your%20feedback", mail.getDataString());
        // A mail app's parser reads the body, which a ':' in it would stop.
        assertEquals("Your feedback", MailTo.parse(mail.getDataString()).getBody());
    }

    @Test
    public void preferencesShowTheBannerOnlyOnlineAndLeaveWithTheSlide() {
        ConfigActivity activity = start();
        drawer(activity).performIdentifierAction(R.id.drawer_preferences, 0);
        idle(Duration.ofMillis(300));
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(20001, request.requestCode);
        // Without a purchase the premium extra must be false; the default of true would show if it
        // were missing.
        assertEquals(false, request.intent.getBooleanExtra("arg_preferences_premium", true));

        PreferencesActivity online = Robolectric.buildActivity(PreferencesActivity.class, request.intent).setup().get();
        ViewGroup content = online.findViewById(android.R.id.content);
        // The last child of the content view is a LinearLayout whose first child must be the
        // banner.
        LinearLayout bottom = (LinearLayout) content.getChildAt(content.getChildCount() - 1);
        assertTrue(bottom.getChildAt(0) instanceof AdView);
        assertNotNull(online.findPreference("adPref"));
        // The parallax check box comes first; GradientPrefs reads what it writes.
        online.getListView().performItemClick(null, 0, 0);
        assertTrue(GradientPrefs.isParallaxEnabled(online, false));
        // Leaving through the home item uses the slide-in-left enter animation, and back uses the
        // slide-out-right exit animation.
        online.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(online.isFinishing());
        assertEquals(android.R.anim.slide_in_left, shadowOf(online).getPendingTransitionEnterAnimationResourceId());

        offline();
        PreferencesActivity offline = Robolectric.buildActivity(PreferencesActivity.class, request.intent).setup().get();
        assertNull(offline.findPreference("adPref"));
        offline.onBackPressed();
        assertTrue(offline.isFinishing());
        assertEquals(android.R.anim.slide_out_right, shadowOf(offline).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void premiumBuyButtonPurchasesNothingWhileBillingIsNotInitialised() {
        ConfigActivity activity = start();
        drawer(activity).performIdentifierAction(R.id.drawer_premium, 0);
        idle(Duration.ofMillis(300));
        // The dialog is found by its tag; after the buy click it must be gone and no purchase
        // screen started.
        DialogFragment premium = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("buy_premium_dialog");
        premium.getDialog().findViewById(R.id.button_buy).performClick();
        idle(Duration.ZERO);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("buy_premium_dialog"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(drawer(activity).findItem(R.id.drawer_premium).isVisible());
    }

    @Test
    public void billingCallbacksKeepTheAppUnpaidAndSetTheBanner() {
        ConfigActivity activity = start();
        AdView banner = activity.findViewById(R.id.adView);
        // Called as the library would: nothing is owned, so the free app loads its banner online.
        activity.onBillingInitialized();
        assertEquals(View.VISIBLE, banner.getVisibility());
        offline();
        // Once offline, the restored history hides the banner as INVISIBLE, which keeps its space
        // in the layout.
        activity.onPurchaseHistoryRestored();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        // A billing error and the rejected purchase below must leave the banner hidden and the
        // premium item visible.
        activity.onBillingError(1, null);
        // A purchase result goes to the billing processor, whose signature check rejects it.
        activity.onActivityResult(32459, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"premium\"}").putExtra("INAPP_DATA_SIGNATURE", "x"));
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertTrue(drawer(activity).findItem(R.id.drawer_premium).isVisible());
    }

    private static void click(int button) {
        // Clicks a button on the newest alert dialog, then runs the work that the click posts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle(Duration.ZERO);
    }

    @Test
    @Config(instrumentedPackages = "rating.prompt.lib") // its clock follows the looper's
    public void ratingPromptWaitsForTenLaunchesAndADayThenRates() {
        // Ten create and destroy cycles are counted as launches; no prompt appears yet because a
        // day has not passed.
        for (int i = 0; i < 10; i++) {
            Robolectric.buildActivity(ConfigActivity.class).setup().destroy();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Moving the looper clock forward one day meets the time condition, so the next launch
        // shows the prompt.
        idle(Duration.ofDays(1));
        ConfigActivity activity = start();
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=sk.quarofen.colorsandgradientswp",
                shadowOf(activity).getNextStartedActivity().getDataString());
        start();
        // After rating, a later launch adds no dialog, so only one dialog has been shown in total.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
