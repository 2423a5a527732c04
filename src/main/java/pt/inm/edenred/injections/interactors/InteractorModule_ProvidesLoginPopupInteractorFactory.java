/*
 * Acts as the Dagger Factory for the login popup interactor: get() sends the stored
 * InteractorModule to the static helper, which calls the provider method on every request and
 * turns a null result into NullPointerException.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.popups.ILoginPopupInteractor;

/**
 * Dagger factory that hands out ILoginPopupInteractor from
 * InteractorModule.providesLoginPopupInteractor().
 */
public final class InteractorModule_ProvidesLoginPopupInteractorFactory implements Factory<ILoginPopupInteractor> {
  /**
   * The only state kept.
   */
  private final InteractorModule module;

  public InteractorModule_ProvidesLoginPopupInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public ILoginPopupInteractor get() {
    return providesLoginPopupInteractor(module);
  }

  public static InteractorModule_ProvidesLoginPopupInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesLoginPopupInteractorFactory(module);
  }

  /**
   * Takes the module as a parameter, so it also works without a factory instance.
   */
  public static ILoginPopupInteractor providesLoginPopupInteractor(InteractorModule instance) {
    return Preconditions.checkNotNull(instance.providesLoginPopupInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
