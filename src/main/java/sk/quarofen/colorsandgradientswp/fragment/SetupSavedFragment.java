/*
 * Shows the screen that follows saving a setup: a toolbar titled by save state, a progress view
 * that gives way to a done animation, an optional banner ad and a button. The state starts as
 * SaveInProgress, survives recreation through the instance-state bundle, and becomes SaveDone at
 * once when the layout has no ad view; otherwise an ad listener is attached. In onViewCreated the
 * shared SetupViewModel's event flow, its two LiveData values and the button's clicks are all
 * bound to the view lifecycle. Ad view pause, resume and destroy follow the fragment's own
 * lifecycle.
 */
package sk.quarofen.colorsandgradientswp.fragment;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import flow.LifecycleFlows;

import com.google.android.gms.ads.AdView;

import kotlin.NoWhenBranchMatchedException;

import sk.quarofen.colorsandgradientswp.R;

import sk.quarofen.colorsandgradientswp.view.CustomStyledButton;

public final class SetupSavedFragment extends androidx.fragment.app.Fragment {
    public final androidx.lifecycle.ViewModelLazy viewModel;
    public final bindingdelegate.ViewBindingDelegate bindingProperty;
    public static final kotlin.reflect.KProperty[] delegatedProperties;
    public static final SetupSavedFragmentCompanion Companion;
    /**
     * Drives the toolbar title and the close icon; it is written to the bundle under
     * "state_saving_state" and read back under the same key in onViewCreated.
     */
    public SaveState saveState;
    /**
     * Taken from the binding in onViewCreated, so it is null before then and also when the layout
     * has no ad view; every use checks for null.
     */
    public AdView adView;

    /**
     * updateToolbar maps by ordinal (SaveInProgress 0, SaveDone 1), so reordering the constants
     * swaps the titles; parcels carry the constant name, so renaming one breaks restoring older
     * bundles.
     */
    public enum SaveState implements Parcelable {
        SaveInProgress,
        SaveDone;

        private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

        public static kotlin.enums.EnumEntries getEntries() {
            return $ENTRIES;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        public static final Creator<SaveState> CREATOR = new SaveStateCreator();

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dest, "dest");
            dest.writeString(name());
        }
    }

    public SetupSavedFragment() {
        super(R.layout.fragment_setup_saved);
        // The int argument picks each producer's role; ViewModelLazy takes them as store, factory,
        // extras, which is why the factory producer is passed before the extras producer.
        ViewModelProducer storeProducer = new ViewModelProducer(this, 0);
        ViewModelProducer extrasProducer = new ViewModelProducer(this, 1);
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 2);
        viewModel = new androidx.lifecycle.ViewModelLazy(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(viewmodel.SetupViewModel.class), storeProducer, factoryProducer, extrasProducer);
        // Default for a fresh screen; a restored bundle overwrites it in onViewCreated.
        saveState = SaveState.SaveInProgress;
        this.bindingProperty = new bindingdelegate.ViewBindingDelegate(BindFunction.INSTANCE);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("state_saving_state", this.saveState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        androidx.lifecycle.LiveData liveData;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        // Read before anything else because the null check further down decides whether the save
        // is done at once.
        this.adView = getBinding().adView;
        if (savedInstanceState != null) {
            // A restored bundle must hold the key; if the value is missing the screen fails with
            // IllegalArgumentException rather than guessing a state.
            Object parcelable = androidx.core.os.BundleCompat.getParcelable(savedInstanceState, "state_saving_state", SaveState.class);
            if (parcelable == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            this.saveState = (SaveState) parcelable;
        }
        // Titles the toolbar with the restored or initial state before the ad check may change it.
        updateToolbar();
        // Without an ad view the save counts as done at once. The progress view is set GONE,
        // the done view VISIBLE, and the toolbar is refreshed for the new state.
        if (this.adView == null) {
            this.saveState = SaveState.SaveDone;
            updateToolbar();
            getBinding().progressView.setVisibility(View.GONE);
            getBinding().doneView.setVisibility(View.VISIBLE);
            getBinding().doneView.playAnimation();
        }
        if (this.adView != null) {
            this.adView.setAdListener(new SavedAdListener(this));
        }

        // Events are collected only while the view lifecycle is at least STARTED.
        LifecycleFlows.collectWhileStarted(((viewmodel.SetupViewModel) this.viewModel.getValue()).events, getViewLifecycleOwner(), new FragmentCallback(this, 0));
        liveData = ((viewmodel.SetupViewModel) this.viewModel.getValue()).state.primaryData;
        androidx.lifecycle.LifecycleOwner primaryOwner = getViewLifecycleOwner();
        FragmentCallback primaryCallback = new FragmentCallback(this, 1);
        liveData.observe(primaryOwner, new ObserverWrapper(primaryCallback, 2));
        liveData = ((viewmodel.SetupViewModel) this.viewModel.getValue()).state.secondaryData;
        androidx.lifecycle.LifecycleOwner secondaryOwner = getViewLifecycleOwner();
        FragmentCallback secondaryCallback = new FragmentCallback(this, 2);
        liveData.observe(secondaryOwner, new ObserverWrapper(secondaryCallback, 2));
        databinding.ButtonLayoutBinding binding = getBinding().buttonLayout;
        // The button layout may be absent from the binding, in which case no click handling is set
        // up.
        if (binding != null) {
            CustomStyledButton button = binding.button;
            androidx.lifecycle.LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
            androidx.lifecycle.Lifecycle.State state = androidx.lifecycle.Lifecycle.State.STARTED;
            // conflate keeps only the latest pending click while the handler is busy, so rapid
            // taps do not queue up; flowWithLifecycle stops collection below STARTED and the view
            // lifecycle scope ends it with the view.
            kotlinx.coroutines.flow.Flow flow = kotlinx.coroutines.flow.FlowKt.conflate(reactivecircus.flowbinding.android.view.ViewClickedFlowKt.clicks(button));
            ButtonClickAction action = new ButtonClickAction(button, null, this);
            kotlinx.coroutines.flow.Flow handledClicks = kotlinx.coroutines.flow.FlowKt.onEach(flow, action);
            kotlinx.coroutines.flow.FlowKt.launchIn(androidx.lifecycle.FlowExtKt.flowWithLifecycle(handledClicks, lifecycleOwner.getLifecycle(), state), androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(lifecycleOwner));
        }
    }

    /**
     * The ad view calls run only when the layout has one. The super call runs either way.
     */
    @Override
    public final void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if(this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        if(this.adView != null) {
            this.adView.resume();
        }
        super.onResume();

        // The back callback is tied to this fragment as lifecycle owner and registered enabled.
        androidx.activity.OnBackPressedDispatcherKt.addCallback(requireActivity().getOnBackPressedDispatcher(), this, true, new FragmentCallback(this, 3));
    }

    /**
     * Example: SaveDone has ordinal 1, giving conf_config_saved, and also gets the close icon with
     * its click listener; SaveInProgress gets only the saving title. Needs the binding, so it is
     * called only once the view exists.
     */
    public final void updateToolbar() {
        int resId;
        int ordinal = saveState.ordinal();
        if (ordinal == 0) {
            resId = R.string.conf_saving_config;
        } else if (ordinal == 1) {
            resId = R.string.conf_config_saved;
        } else {
            // Not reachable with the two current constants; a new constant without a branch lands
            // here.
            throw new NoWhenBranchMatchedException();
        }
        Toolbar toolbar = getBinding().toolbar;
        toolbar.setTitle(resId);
        if (saveState == SaveState.SaveDone) {
            toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
            toolbar.setNavigationOnClickListener(new SetupClickListener(4, this));
        }
    }

    /**
     * Resolved through the view binding delegate using the property reference built in the static
     * block.
     */
    public final databinding.FragmentSetupSavedBinding getBinding() {
        kotlin.reflect.KProperty property = delegatedProperties[0];
        return (databinding.FragmentSetupSavedBinding) this.bindingProperty.getValue(this, property);
    }

    static {
        // Builds the property reference that getBinding passes to the delegate; it must exist
        // before any instance reads its binding.
        kotlin.jvm.internal.PropertyReference1Impl bindingReference = new kotlin.jvm.internal.PropertyReference1Impl(SetupSavedFragment.class, "binding", "getBinding()Lsk/quarofen/colorsandgradientswp/databinding/FragmentSetupSavedBinding;", 0);
        delegatedProperties = new kotlin.reflect.KProperty[] { bindingReference };
        Companion = new SetupSavedFragmentCompanion();
    }
}
