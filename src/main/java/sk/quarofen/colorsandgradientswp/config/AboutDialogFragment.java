/*
 * Builds an about dialog from an inflated layout with a version label, a premium section shown
 * only for upgraded users, and a TextView of tappable links. setupLinks puts five PressableSpans
 * into one SpannableStringBuilder. Each span's onClick opens either a changelog dialog, a licenses
 * dialog, a helper activity for the store, or a browser for the privacy policy.
 * PressableLinkMovementMethod tracks which span is under the finger across touch events and flips
 * its pressed flag, which PressableSpan reads while drawing to swap in a gray background. The last
 * event of a touch reaches LinkMovementMethod only while a span is still pressed, so dragging off
 * a link drops the tap.
 */
package sk.quarofen.colorsandgradientswp.config;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.psdev.licensesdialog.model.Notice;
import de.psdev.licensesdialog.model.Notices;

import sk.quarofen.colorsandgradientswp.R;

/**
 * Create it through newInstance: onCreateDialog reads the premium flag from the arguments, and
 * only newInstance sets them, so a plain constructor leaves getArguments() null there.
 */
public class AboutDialogFragment extends DialogFragment {
    public static AboutDialogFragment newInstance(boolean isUpgraded) {
        Bundle bundle = new Bundle();
        // This key must match the one read in onCreateDialog; a missing key would read as false.
        bundle.putBoolean("arg_premium", isUpgraded);

        AboutDialogFragment f = new AboutDialogFragment();
        f.setArguments(bundle);

        return f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog title; passing 0 as the theme keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity act = getActivity();
        AlertDialog.Builder ab = new AlertDialog.Builder(act);
        LayoutInflater i = act.getLayoutInflater();
        // Inflated without a parent because the AlertDialog hosts the view through setView.
        View view = i.inflate(R.layout.about_layout, null);

        TextView textViewVersionName = (TextView) view.findViewById(R.id.textViewVersionName);
        View separatorLayout = view.findViewById(R.id.drawer_header_click_overlay);
        // INVISIBLE hides the overlay but keeps its space in the layout, unlike GONE.
        separatorLayout.setVisibility(View.INVISIBLE);
        textViewVersionName.setText("Version 1.0.6 (13)");

        final LinearLayout premiumLayout = (LinearLayout) view.findViewById(R.id.premium_layout);
        final boolean isUpgraded = getArguments().getBoolean("arg_premium");
        // GONE also removes the premium section's space, so the dialog for a user who has not
        // upgraded has no blank gap.
        final int premiumVisibility = isUpgraded ? View.VISIBLE : View.GONE;
        premiumLayout.setVisibility(premiumVisibility);

        setupLinks(act, (TextView)view.findViewById(R.id.linksText));

        ab.setView(view);

        ab.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Passes the cancel button to the fragment's onCancel callback; the AlertDialog
                // dismisses itself after a button listener runs.
                AboutDialogFragment.this.onCancel(dialog);
            }
        });
        return ab.create();
    }

    // Licenses
   private static void showLicenses(Context context) {
       Notices notices = new Notices();

       notices.addNotice(new Notice("AppRater", "https://github.com/codechimp-org/AppRater",
               "Copyright 2013 Jane Doe", new de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20()));
       notices.addNotice(new Notice("EventBus", "https://github.com/greenrobot/EventBus",
               "greenrobot", new de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20()));
       notices.addNotice(new Notice("HoloColorPicker", "https://github.com/johndoe/HoloColorPicker",
               "Copyright 2012 John Doe",  new de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20()));
       notices.addNotice(new Notice("ckChangeLog", "https://github.com/devuser/ckChangeLog",
               "Copyright (C) 2012-2015 devuser and contributors", new de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20()));
       notices.addNotice(new Notice("android-inapp-billing-v3", "https://github.com/anjlab/android-inapp-billing-v3",
               "Copyright 2014 AnjLab", new de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20()));

       // setIncludeOwnLicense(true) adds the licenses dialog library's own notice to the five
       // Apache 2.0 entries listed above.
       new de.psdev.licensesdialog.LicensesDialog.Builder(context).setNotices(notices).setIncludeOwnLicense(true).build().show();
   }

   // Changelog
    private static void showChangelog(Context context) {
        // Shows the changelog library's dialog with the full log, built from the given context.
        new de.cketti.library.changelog.ChangeLog(context).getFullLogDialog().show();
    }

    // Privacy Policy
    private static void openPrivacyPolicy(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.developer.example/privacy-policy/"));
        context.startActivity(intent);
    }

    /**
     * Each of the five entries is a SpannableString covered end to end by one PressableSpan and
     * followed by a blank line, so every text line is a link and the gaps are plain text. All
     * spans share one color set: primary text whether pressed or not, and a transparent background
     * that turns dark gray while pressed. The click handlers capture the context and use it to
     * start activities and dialogs.
     */
    public static void setupLinks(final Context context, final TextView linksText) {
        SpannableStringBuilder sb = new SpannableStringBuilder();

        // WhatsNew
        SpannableString whatsNew = new SpannableString(context.getString(R.string.whats_new));
        PressableSpan span = new PressableSpan(ContextCompat.getColor(context, android.R.color.primary_text_light),
                ContextCompat.getColor(context, android.R.color.transparent),
                ContextCompat.getColor(context, android.R.color.primary_text_light),
                ContextCompat.getColor(context, android.R.color.darker_gray)) {
            @Override
            public void onClick(View view) {
                showChangelog(context);
            }
        };

        whatsNew.setSpan(span, 0, whatsNew.length(), 0);
        sb.append(whatsNew);
        sb.append("\n\n");

        // Rate
        SpannableString rate = new SpannableString(context.getString(R.string.conf_rate));
        span = new PressableSpan(ContextCompat.getColor(context, android.R.color.primary_text_light),
                ContextCompat.getColor(context, android.R.color.transparent),
                ContextCompat.getColor(context, android.R.color.primary_text_light),
                ContextCompat.getColor(context, android.R.color.darker_gray)) {
            @Override
            public void onClick(View view) {
                // This link does not open the store itself; it starts OpenMarketActivity, which
                // does.
                Intent marketIntent = new Intent(context, OpenMarketActivity.class);

                context.startActivity(marketIntent);
            }
        };

        rate.setSpan(span, 0, rate.length(), 0);
        sb.append(rate);
        sb.append("\n\n");

        // More from Developer
        SpannableString more = new SpannableString(context.getString(R.string.conf_more));
        span = new PressableSpan(ContextCompat.getColor(context, android.R.color.primary_text_light),
                ContextCompat.getColor(context, android.R.color.transparent),
                ContextCompat.getColor(context, android.R.color.primary_text_light),
                ContextCompat.getColor(context, android.R.color.darker_gray)) {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OpenMoreFromDeveloperActivity.class);

                context.startActivity(intent);
            }
        };

        more.setSpan(span, 0, more.length(), 0);
        sb.append(more);
        sb.append("\n\n");

        // Licenses
        SpannableString licensesText = new SpannableString("Open Source Licenses");
        span = new PressableSpan(
                ContextCompat.getColor(context, android.R.color.primary_text_light),
                ContextCompat.getColor(context, android.R.color.transparent),
                ContextCompat.getColor(context, android.R.color.primary_text_light),
                ContextCompat.getColor(context, android.R.color.darker_gray)) {
            @Override
            public void onClick(View view) {
                showLicenses(context);
            }
        };

        licensesText.setSpan(span, 0, licensesText.length(), 0);
        sb.append(licensesText);
        sb.append("\n\n");

        // Privacy policy
        SpannableString privacyPolicy = new SpannableString("Privacy policy");
        span = new PressableSpan(ContextCompat.getColor(context, android.R.color.primary_text_light),
                ContextCompat.getColor(context, android.R.color.transparent),
                ContextCompat.getColor(context, android.R.color.primary_text_light),
                ContextCompat.getColor(context, android.R.color.darker_gray)) {
            @Override
            public void onClick(View view) {
                openPrivacyPolicy(context);
            }
        };

        privacyPolicy.setSpan(span, 0, privacyPolicy.length(), 0);
        sb.append(privacyPolicy);
        sb.append("\n\n");

        // Without this movement method the spans would never receive touches, so neither clicks
        // nor the pressed highlight would work.
        linksText.setMovementMethod(new PressableLinkMovementMethod());
        linksText.setText(sb);
    }

    /**
     * Keeps one pressed span as state between events, so each instance should serve a single
     * TextView.
     */
    public static class PressableLinkMovementMethod extends LinkMovementMethod {
        private PressableSpan pressedSpan;

        @Override
        public boolean onTouchEvent(TextView view, Spannable s, MotionEvent event) {
            // Only a down event can choose a span, and super is not called here, so
            // LinkMovementMethod never sees the down event.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                pressedSpan = findSpanAt(view, s, event);
                if (pressedSpan != null) {
                    pressedSpan.setPressed(true);
                    // Selecting the span's range changes the text's spans, which makes the
                    // TextView redraw the link with its pressed colors.
                    Selection.setSelection(s, s.getSpanStart(pressedSpan), s.getSpanEnd(pressedSpan));
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                PressableSpan span = findSpanAt(view, s, event);
                // Once the finger leaves the pressed span, for another span or for plain text, the
                // press is dropped for good; moving back does not press it again because only a
                // down event sets pressedSpan.
                if (pressedSpan != null && span != pressedSpan) {
                    pressedSpan.setPressed(false);
                    pressedSpan = null;
                    Selection.removeSelection(s);
                }
            } else {
                // Up or cancel: super runs only while a span is still pressed, which lets
                // LinkMovementMethod fire onClick for the span under an up event; the state is
                // then reset either way.
                if (pressedSpan != null) {
                    pressedSpan.setPressed(false);
                    super.onTouchEvent(view, s, event);
                }
                pressedSpan = null;
                Selection.removeSelection(s);
            }
            // Returns true on every event, so the view consumes all touches, including those
            // outside links.
            return true;
        }

        /**
         * Maps the touch point into layout coordinates by removing total padding and adding
         * scroll. For example, a touch at x 50 with 16 of left padding and no scroll gives layout
         * x 34. It then finds the line and the character offset nearest that point.
         */
        private PressableSpan findSpanAt(TextView view, Spannable s, MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= view.getTotalPaddingLeft();
            y -= view.getTotalPaddingTop();

            x += view.getScrollX();
            y += view.getScrollY();

            Layout layout = view.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            PressableSpan[] spans = s.getSpans(off, off, PressableSpan.class);
            // Returns the first span covering that offset, or null when the offset lies outside
            // every span.
            return spans.length > 0 ? spans[0] : null;
        }
    }

    /**
     * Subclasses supply onClick; this class only holds the pressed flag and the colors used in
     * each state.
     */
    public static abstract class PressableSpan extends ClickableSpan {
        private boolean pressed;
        private int normalTextColor;
        private int normalBgColor;
        private int pressedTextColor;
        private int pressedBgColor;

        public PressableSpan(int normalTextColor, int normalBgColor, int pressedTextColor, int pressedBgColor) {
            this.normalTextColor = normalTextColor;
            this.normalBgColor = normalBgColor;
            this.pressedTextColor = pressedTextColor;
            this.pressedBgColor = pressedBgColor;
        }

        public void setPressed(boolean pressed) {
            this.pressed = pressed;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The superclass applies the default link color and underline, which the lines below
            // override.
            super.updateDrawState(ds);

        ds.setColor(pressed ? pressedTextColor : normalTextColor);
            // bgColor is a public TextPaint field, assigned directly to paint behind the span's
            // text.
            ds.bgColor = pressed ? pressedBgColor : normalBgColor;
        ds.setUnderlineText(true);
        }
    }
}
