/*
 * Base activity for app screens: it applies fade transitions, inflates its layout through a lazily
 * built binding, adds a BackgroundEffectFragment on first creation, and keeps the
 * showRationaleDialog flag across recreation through the saved-state bundle. Dialog results go
 * into a shared AppViewModel, and the result of storage permission request 10001 either launches
 * the sharing coroutine or shows a failure snackbar. Subclasses must call super.onCreate before
 * touching the fragment containers, because the content view is set there.
 */
package sk.quarofen.colorsandgradientswp.activity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import listener.DialogResultListener;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;

import binding.AppActivityBinding;

import com.google.android.material.snackbar.Snackbar;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import screen.ActivityProviders;
import screen.AppViewModel;
import screen.SharingCoroutine;

import sk.quarofen.colorsandgradientswp.R;
import sk.quarofen.colorsandgradientswp.fragment.BackgroundEffectFragment;

public abstract class AbstractAppActivity extends AppCompatActivity implements DialogResultListener {
    /**
     * Built on first getValue from the three providers; onDialogResult is its only user here.
     */
    public final ViewModelLazy viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(AppViewModel.class),
            new ActivityProviders(this, 2),
            new ActivityProviders(this, 1),
            new ActivityProviders(this, 3));

    public final Lazy viewBindingLazy;

    public boolean showRationaleDialog;

    public AbstractAppActivity() {
        // NONE skips locking and assumes main-thread access; the first getValue, in onCreate,
        // inflates the binding.
        viewBindingLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ActivityProviders(this, 0));
        // Starts true; after recreation onCreate overwrites it from the bundle.
        showRationaleDialog = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 34 and above the fade animations go through overrideActivityTransition. Below that,
        // overridePendingTransition is called directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, R.anim.fade_in, R.anim.fade_out);
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, R.anim.fade_in, R.anim.fade_out);
        } else {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }

        // The content view must be set before the transaction below, because the container it
        // targets is in this layout.
        setContentView(((AppActivityBinding) viewBindingLazy.getValue()).rootView);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        // Only on first creation; after recreation the fragment manager restores the background
        // fragment itself.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            transaction.replace(R.id.backgroundEffectContainer, new BackgroundEffectFragment());
            transaction.commit();
        } else {
            // Same key as in onSaveInstanceState; a missing key reads as false.
            showRationaleDialog = savedInstanceState.getBoolean("state_show_rationale_dialog");
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // The exit fade is reapplied only when the activity is actually closing, not when it just
        // leaves the foreground.
        if (isFinishing()) {
            // Older platforms get the fade transition applied again when finishing.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }
    }

    /**
     * Packs the codes into a Pair and stores it in the view model's dialogResults for observers;
     * for example, request 5 with result -1 becomes (5, -1).
     */
    @Override
    public final void onDialogResult(int requestCode, int resultCode) {
        ((AppViewModel) viewModelLazy.getValue()).dialogResults.setValue(new Pair<>(requestCode, resultCode));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");

        super.onSaveInstanceState(outState);
        outState.putBoolean("state_show_rationale_dialog", showRationaleDialog);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request 10001 is handled. The permission is checked again instead of reading
        // grantResults, so an empty array from a cancelled request still ends in the failure
        // message unless the permission is already held.
        if (requestCode == 10001) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                // Launched in the lifecycle scope, so the sharing work is cancelled when the
                // activity is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SharingCoroutine(this, null));
            } else {
                showSharingFailedMessage();
            }
        }
    }

    public final void showSharingFailedMessage() {
        // Long snackbar anchored to the binding's root view, which onCreate set as content.
        Snackbar.make(((AppActivityBinding) viewBindingLazy.getValue()).rootView, R.string.conf_sharing_failed, Snackbar.LENGTH_LONG).show();
    }
}
