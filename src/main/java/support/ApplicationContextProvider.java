/*
 * Supplies Hilt with a new ApplicationComponent each time get is called with id 10. Any other id
 * throws, with the id carried in the AssertionError.
 */
package support;

import app.ApplicationComponent;

import dagger.hilt.android.internal.managers.ComponentSupplier;

/**
 * Hilt's component supplier; id 10 builds the application component for its application.
 */
public final class ApplicationContextProvider implements ComponentSupplier {
  public final int id;
  public final Object owner;

  public ApplicationContextProvider(int id, Object owner) {
    this.id = id;
    this.owner = owner;
  }

  @Override
  public final Object get() {
    switch (id) {
      case 10:
        return new ApplicationComponent();
      default:
        throw new AssertionError(id);
    }
  }
}
