/*
 * Wraps InteractorModule as the Dagger Factory for the new password interactor. get() forwards to
 * the static helper, which calls the provider method on each request and throws
 * NullPointerException when that method returns null.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.newPassword.INewPasswordInteractor;

/**
 * Dagger factory that hands out INewPasswordInteractor from
 * InteractorModule.providesNewPasswordInteractor().
 */
public final class InteractorModule_ProvidesNewPasswordInteractorFactory implements Factory<INewPasswordInteractor> {
  /**
   * Final field, fixed at construction.
   */
  private final InteractorModule module;

  public InteractorModule_ProvidesNewPasswordInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  /**
   * No caching here; each call goes back to the module.
   */
  @Override
  public INewPasswordInteractor get() {
    return providesNewPasswordInteractor(module);
  }

  /**
   * Static counterpart of the constructor.
   */
  public static InteractorModule_ProvidesNewPasswordInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesNewPasswordInteractorFactory(module);
  }

  public static INewPasswordInteractor providesNewPasswordInteractor(InteractorModule instance) {
    return Preconditions.checkNotNull(instance.providesNewPasswordInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
