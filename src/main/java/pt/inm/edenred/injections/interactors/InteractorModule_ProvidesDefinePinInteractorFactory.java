/*
 * Implements Dagger's Factory for the define-PIN interactor by forwarding each get() to a static
 * helper; that helper calls InteractorModule's provider method and throws NullPointerException
 * instead of returning null.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.definePin.IDefinePinInteractor;

/**
 * Dagger factory that hands out IDefinePinInteractor from
 * InteractorModule.providesDefinePinInteractor().
 */
public final class InteractorModule_ProvidesDefinePinInteractorFactory implements Factory<IDefinePinInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesDefinePinInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public IDefinePinInteractor get() {
    return providesDefinePinInteractor(module);
  }

  public static InteractorModule_ProvidesDefinePinInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesDefinePinInteractorFactory(module);
  }

  /**
   * Static, so it needs only a module; a non-null result is returned as is, with no copy or cache.
   */
  public static IDefinePinInteractor providesDefinePinInteractor(InteractorModule instance) {
    return Preconditions.checkNotNull(instance.providesDefinePinInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
