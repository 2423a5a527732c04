/*
 * Factory for the logout interactor: get() calls the static helper with the stored
 * InteractorModule, and the helper runs the provider method each time, throwing
 * NullPointerException if it returns null.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.logout.ILogoutInteractor;

/**
 * Dagger factory that hands out ILogoutInteractor from
 * InteractorModule.providesLogoutInteractor().
 */
public final class InteractorModule_ProvidesLogoutInteractorFactory implements Factory<ILogoutInteractor> {
  /**
   * Assigned once in the constructor.
   */
  private final InteractorModule module;

  public InteractorModule_ProvidesLogoutInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public ILogoutInteractor get() {
    return providesLogoutInteractor(module);
  }

  public static InteractorModule_ProvidesLogoutInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesLogoutInteractorFactory(module);
  }

  /**
   * A null from the module never reaches the caller; the check throws with the message below.
   */
  public static ILogoutInteractor providesLogoutInteractor(InteractorModule instance) {
    return Preconditions.checkNotNull(instance.providesLogoutInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
