/*
 * Provides the PIN login interactor as a Dagger Factory. Each get() forwards the module kept since
 * construction to the static helper, which calls the provider method afresh and throws
 * NullPointerException if it yields null.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.login.ILoginWithPinInteractor;

/**
 * Dagger factory that hands out ILoginWithPinInteractor from
 * InteractorModule.providesLoginWithPinInteractor().
 */
public final class InteractorModule_ProvidesLoginWithPinInteractorFactory implements Factory<ILoginWithPinInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesLoginWithPinInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  /**
   * Returns whatever the module returns on this call; no result is remembered.
   */
  @Override
  public ILoginWithPinInteractor get() {
    return providesLoginWithPinInteractor(module);
  }

  /**
   * Builds the same factory the constructor does.
   */
  public static InteractorModule_ProvidesLoginWithPinInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesLoginWithPinInteractorFactory(module);
  }

  public static ILoginWithPinInteractor providesLoginWithPinInteractor(InteractorModule instance) {
    return Preconditions.checkNotNull(instance.providesLoginWithPinInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
