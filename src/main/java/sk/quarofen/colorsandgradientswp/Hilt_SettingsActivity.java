package sk.quarofen.colorsandgradientswp;

import app.ContextAvailableListener;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

import sk.quarofen.colorsandgradientswp.activity.AbstractAppActivity;

public abstract class Hilt_SettingsActivity extends AbstractAppActivity implements GeneratedComponentManager<Object> {
  public SavedStateHandleHolder savedStateHandleHolder;

  // Thread-safe ActivityComponent Manager implementation.
  // Lazy Singleton pattern with double-check lock and volatile instance field.
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_SettingsActivity() {
    // Registered in the constructor, before the activity has a context.
    addOnContextAvailableListener(new ContextAvailableListener(this, 1));
  }

  /**
   * Returns the component managing the activity level component in this Hilt Activity.
   * Note: This is unique for each activity.
   */
  @Override
  public final Object generatedComponent() {
    return provideComponentManager().generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The holder is fetched only when the application implements GeneratedComponentManager. If not, savedStateHandleHolder stays
    // null and the null check in onDestroy skips it.
    if (getApplication() instanceof GeneratedComponentManager) {
      SavedStateHandleHolder holder = provideComponentManager().getSavedStateHandleHolder();
      this.savedStateHandleHolder = holder;

      // The extras are set only if unset, so an existing value in a reused holder is kept.
      if (holder.isInvalid()) {
        holder.setExtras(getDefaultViewModelCreationExtras());
      }

    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
    if (savedStateHandleHolder != null) {
      // Clearing releases the holder's reference to the extras taken from this activity.
      savedStateHandleHolder.clear();
    }
  }

  /**
   * Lazily creates the component manager scoped to this activity.
   */
  public final ActivityComponentManager provideComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }
}
