package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.validatePin.IValidatePinInteractor;

/**
 * Dagger factory that hands out IValidatePinInteractor from
 * InteractorModule.providesValidatePinInteractor().
 */
public final class InteractorModule_ProvidesValidatePinInteractorFactory implements Factory<IValidatePinInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesValidatePinInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public IValidatePinInteractor get() {
    return providesValidatePinInteractor(module);
  }

  public static InteractorModule_ProvidesValidatePinInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesValidatePinInteractorFactory(module);
  }

  public static IValidatePinInteractor providesValidatePinInteractor(InteractorModule instance) {
    // Throws instead of returning null, because the provider is not @Nullable.
    return Preconditions.checkNotNull(instance.providesValidatePinInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
