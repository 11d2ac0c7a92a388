package sk.quarofen.colorsandgradientswp.fragment;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import b4.u0_2;

import com.google.android.gms.ads.AdView;

import kotlin.NoWhenBranchMatchedException;

import sk.quarofen.colorsandgradientswp.view.CustomStyledButton;

public final class SetupSavedFragment extends t0.z_2 {
    public final f2.n_2 viewModel;
    public final bindingdelegate.ViewBindingDelegate bindingProperty;
    public static final x5.c_2[] delegatedProperties;
    public static final SetupSavedFragmentCompanion Companion;
    public SaveState saveState;
    public AdView adView;

    /**
     * Parcelled by constant name, like SettingsScreenType.
     */
    public enum SaveState implements Parcelable {
        SaveInProgress,
        SaveDone;

        private static final l5.a_2 $ENTRIES = u0_2.j(values());

        public static l5.a_2 getEntries() {
            return $ENTRIES;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        public static final Creator<SaveState> CREATOR = new SaveStateCreator();

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            s5.h_2.f("dest", dest);
            dest.writeString(name());
        }
    }

    public SetupSavedFragment() {
        super(resources.Layouts.fragment_setup_saved);
        ViewModelProducer storeProducer = new ViewModelProducer(this, 0);
        ViewModelProducer extrasProducer = new ViewModelProducer(this, 1);
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 2);
        viewModel = new f2.n_2(s5.r_2.a(viewmodel.SetupViewModel.class), storeProducer, factoryProducer, extrasProducer);
        saveState = SaveState.SaveInProgress;
        BindFunction bindFunction = BindFunction.INSTANCE;
        this.bindingProperty = new bindingdelegate.ViewBindingDelegate(bindFunction);
    }

    @Override
    public final void F(Bundle outState) {
        outState.putParcelable("state_saving_state", this.saveState);
    }

    @Override
    public final void I(View view, Bundle savedInstanceState) {
        androidx.lifecycle.M_2 mb;
        s5.h_2.f("view", view);
        this.adView = getBinding2().adView;
        // A saved bundle is required to hold the state. A missing entry throws rather than falling
        // back to SaveInProgress.
        if (savedInstanceState != null) {
            Object parcelable = a.a_2.l(savedInstanceState, "state_saving_state", SaveState.class);
            if (parcelable == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            this.saveState = (SaveState) parcelable;
        }
        updateToolbar();
        // Without an ad view the save counts as done at once. The progress view is set GONE (8),
        // the done view VISIBLE (0), and the toolbar is refreshed for the new state.
        if (this.adView == null) {
            this.saveState = SaveState.SaveDone;
            updateToolbar();
            getBinding2().progressView.setVisibility(8);
            getBinding2().doneView.setVisibility(0);
            getBinding2().doneView.d();
        }
        if (this.adView != null) {
            this.adView.setAdListener(new SavedAdListener(this));
        }

        u0_2.m(((viewmodel.SetupViewModel) this.viewModel.t()).events, n(), new FragmentCallback(this, 0));
        mb = ((viewmodel.SetupViewModel) this.viewModel.t()).state.primaryData;
        t0.j0_2 primaryOwner = n();
        FragmentCallback primaryCallback = new FragmentCallback(this, 1);
        mb.e(primaryOwner, new ObserverWrapper(primaryCallback, 2));
        mb = ((viewmodel.SetupViewModel) this.viewModel.t()).state.secondaryData;
        t0.j0_2 secondaryOwner = n();
        FragmentCallback secondaryCallback = new FragmentCallback(this, 2);
        mb.e(secondaryOwner, new ObserverWrapper(secondaryCallback, 2));
        databinding.ButtonLayoutBinding binding = getBinding2().buttonLayout;
        // Only layouts whose binding has a button layout get the click handling.
        if (binding != null) {
            CustomStyledButton button = (CustomStyledButton) binding.button;
            t0.j0_2 lifecycleOwner = n();
            // STARTED is passed as the lifecycle state for collecting button clicks.
            androidx.lifecycle.u_2 state = androidx.lifecycle.u_2.STARTED;
            E5.h_2 flow = E5.L_2.d(G2.a_2.E(button));
            ButtonClickAction action = new ButtonClickAction(button, null, this);
            r0.a_2 whenResumed = new r0.a_2(flow, action);
            lifecycleOwner.c();
            E5.L_2.i(androidx.lifecycle.g0_2.g(whenResumed, lifecycleOwner.G, state), androidx.lifecycle.g0_2.h(lifecycleOwner));
        }
    }

    /**
     * The ad view calls run only when the layout has one. h0_2 is set either way.
     */
    @Override
    public final void z() {
        if (this.adView != null) {
            this.adView.a();
        }
        h0_2 = true;
    }

    @Override
    public final void D() {
        if(this.adView != null) {
            this.adView.c();
        }
        h0_2 = true;
    }

    @Override
    public final void E() {
        if(this.adView != null) {
            this.adView.d();
        }
        h0_2 = true;

        K3.a_2.a(L().l(), this, new FragmentCallback(this, 3));
    }

    /**
     * The title is picked by ordinal: 0 gives the saving text, 1 the saved text. Reordering
     * SaveState swaps them. The close icon and its listener are set only in SaveDone.
     */
    public final void updateToolbar() {
        int resId;
        int ordinal = saveState.ordinal();
        if (ordinal == 0) {
            resId = resources.Strings.conf_saving_config;
        } else if (ordinal == 1) {
            resId = resources.Strings.conf_config_saved;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        Toolbar toolbar = getBinding2().toolbar;
        toolbar.setTitle(resId);
        if (saveState == SaveState.SaveDone) {
            toolbar.setNavigationIcon(resources.Drawables.ic_close_white_24dp);
            toolbar.setNavigationOnClickListener(new SetupClickListener(4, this));
        }
    }

    /**
     * The binding comes from the delegate, keyed by the single entry in delegatedProperties.
     */
    public final databinding.FragmentSetupSavedBinding getBinding2() {
        x5.c_2 property = delegatedProperties[0];
        return (databinding.FragmentSetupSavedBinding) this.bindingProperty.getValue(this, property);
    }

    static {
        s5.k_2 bindingReference = new s5.k_2(SetupSavedFragment.class, "getBinding()Lsk/quarofen/colorsandgradientswp/databinding/FragmentSetupSavedBinding;");
        s5.r_2.a.getClass();
        delegatedProperties = new x5.c_2[] { bindingReference };
        Companion = new SetupSavedFragmentCompanion();
    }
}
