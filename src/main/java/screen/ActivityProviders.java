/*
 * A single Function0 stands for four lazy producers of AbstractAppActivity, chosen by the id fixed
 * at construction. Each call asks the activity anew, so any caching is left to the lazy that holds
 * it.
 */
package screen;

import binding.AppActivityBinding;

import kotlin.jvm.functions.Function0;

import sk.quarofen.colorsandgradientswp.activity.AbstractAppActivity;

/**
 * Producers for AbstractAppActivity's lazies: 0 inflates the binding, 1 the default view-model
 * factory, 2 the view-model store, 3 the default creation extras.
 */
public final class ActivityProviders implements Function0<Object> {
  public final AbstractAppActivity activity;
  public final int id;

  public ActivityProviders(AbstractAppActivity activity, int id) {
    this.activity = activity;
    this.id = id;
  }

  @Override
  public final Object invoke() {
    switch (id) {
      case 0:
        return AppActivityBinding.inflate(activity.getLayoutInflater());
      case 1:
        return activity.getDefaultViewModelProviderFactory();
      case 2:
        return activity.getViewModelStore();
      case 3:
        return activity.getDefaultViewModelCreationExtras();
      // An id outside 0 to 3 fails at once, with the id carried in the AssertionError.
      default:
        throw new AssertionError(id);
    }
  }
}
