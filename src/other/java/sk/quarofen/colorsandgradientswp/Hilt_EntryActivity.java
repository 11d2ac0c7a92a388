package sk.quarofen.colorsandgradientswp;

import L4.c_2;

import Z4.d_2;

import app.ContextAvailableListener;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.n0_2;
import androidx.lifecycle.o0_2;

import sk.quarofen.colorsandgradientswp.activity.AbstractAppActivity;

public abstract class Hilt_EntryActivity extends AbstractAppActivity implements b5.b_2 {
  public c_2 viewModel;

  // Thread-safe ActivityComponent Manager implementation.
  // Lazy Singleton pattern with double-check lock and volatile instance field.
  public volatile Z4.b_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_EntryActivity() {
    // Registered in the constructor, before the activity has a context.
    j(new ContextAvailableListener(this, 0));
  }

  /**
   * Returns the component managing the activity level component in this Hilt Activity.
   * Note: This is unique for each activity.
   */
  @Override
  public final Object b() {
    return provideComponentManager().b();
  }

  @Override
  public final n0_2 k() {
    return K3.a_2.s(this, super.k());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The holder is fetched only when the application implements b5.b_2. Otherwise viewModel stays
    // null and onDestroy skips it.
    if (getApplication() instanceof b5.b_2) {
      Z4.b_2 manager = (Z4.b_2) provideComponentManager().G;
      ComponentActivity activity = manager.F;
      ComponentActivity activityFromContext = (ComponentActivity) manager.G;
      Y4.c_2 factory = new Y4.c_2(1, activityFromContext);
      o0_2 store = activity.e();
      x0.c_2 extras = activity.d();
      c_2 holder = ((d_2) new c_2(store, factory, extras).h(s5.r_2.a(d_2.class))).c;
      this.viewModel = holder;

      // D is set only while still null, so a holder reused from the store keeps its existing
      // value.
      if (holder.D == null) {
        holder.D = d();
      }

    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    c_2 viewModel = this.viewModel;
    // D is cleared on destroy so the holder no longer references the value taken from this
    // instance's d().
    if (viewModel != null) {
      viewModel.D = null;
    }
  }

  /**
   * Lazily creates the component manager scoped to this activity.
   */
  public final Z4.b_2 provideComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new Z4.b_2(this);
        }
      }
    }
    return componentManager;
  }
}
