package sk.quarofen.colorsandgradientswp.activity;

import B5.z_2;

import F0.b_2;

import V4.k_2;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.g0_2;

import app.Anims;
import app.Ids;
import app.Strings;

import binding.AppActivityBinding;

import f2.n_2;

import f5.d_2;
import f5.h_2;
import f5.j;

import s5.r_2;

import screen.ActivityProviders;
import screen.AppViewModel;
import screen.SharingCoroutine;

import sk.quarofen.colorsandgradientswp.fragment.BackgroundEffectFragment;

import t0.T;

public abstract class AbstractAppActivity extends AppCompatActivity implements k_2 {
    public static final int UNUSED_FLAG = 0;

    public final n_2 viewModelLazy = new n_2(r_2.a(AppViewModel.class),
            new ActivityProviders(this, 2),
            new ActivityProviders(this, 1),
            new ActivityProviders(this, 3));

    public final j viewBindingLazy;

    public boolean showRationaleDialog;

    public AbstractAppActivity() {
        j lazy = new j();
        lazy.D = new ActivityProviders(this, 0);
        lazy.E = h_2.a;
        viewBindingLazy = lazy;
        // Defaults to true for a fresh start. onSaveInstanceState persists it under
        // state_show_rationale_dialog.
        showRationaleDialog = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 34 and above the fade animations go through b_2.z and b_2.C. Below that,
        // overridePendingTransition is called directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            b_2.z(this, Anims.fade_in);
            b_2.C(this, Anims.fade_out);
        } else {
            overridePendingTransition(Anims.fade_in, Anims.fade_out);
        }

        setContentView(((AppActivityBinding) viewBindingLazy.a()).rootView);
        G2.a_2.J(getWindow(), false);

        // The background fragment is added only on first creation. On recreation the fragment
        // manager restores it, and the saved rationale flag is read instead.
        if (savedInstanceState == null) {
            T fragmentManager = o();
            s5.h_2.e("getSupportFragmentManager(...)", fragmentManager);
            t0.a_2 transaction = new t0.a_2(fragmentManager);

            transaction.l(Ids.backgroundEffectContainer, new BackgroundEffectFragment());
            transaction.g();
        } else {
            // getBoolean returns false when the key is absent, so a bundle without this key turns
            // the rationale dialog off.
            showRationaleDialog = savedInstanceState.getBoolean("state_show_rationale_dialog");
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (isFinishing()) {
            // Older platforms get the fade transition applied again when finishing.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                overridePendingTransition(Anims.fade_in, Anims.fade_out);
            }
        }
    }

    @Override
    public final void g(int requestCode, int resultCode) {
        ((AppViewModel) viewModelLazy.t()).dialogResults.k(new d_2(requestCode, resultCode));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        s5.h_2.f("outState", outState);

        super.onSaveInstanceState(outState);
        outState.putBoolean("state_show_rationale_dialog", showRationaleDialog);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        s5.h_2.f("permissions", permissions);
        s5.h_2.f("grantResults", grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 10001 is handled. The sharing coroutine starts only if write
        // permission to external storage is granted; otherwise the failure message is shown.
        if (requestCode == 10001) {
            if (K3.b_2.m(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                z_2.m(g0_2.h(this), null, new SharingCoroutine(this, null), 3);
            } else {
                showSharingFailedMessage();
            }
        }
    }

    public final void showSharingFailedMessage() {
        A3.k_2.f(((AppActivityBinding) viewBindingLazy.a()).rootView, Strings.conf_sharing_failed, 0).g();
    }
}
