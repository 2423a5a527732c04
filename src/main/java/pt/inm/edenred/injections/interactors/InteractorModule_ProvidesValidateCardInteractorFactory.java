package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.card.IValidateCardInteractor;

/**
 * Dagger factory that hands out IValidateCardInteractor from
 * InteractorModule.providesValidateCardInteractor().
 */
public final class InteractorModule_ProvidesValidateCardInteractorFactory implements Factory<IValidateCardInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesValidateCardInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public IValidateCardInteractor get() {
    return providesValidateCardInteractor(module);
  }

  public static InteractorModule_ProvidesValidateCardInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesValidateCardInteractorFactory(module);
  }

  public static IValidateCardInteractor providesValidateCardInteractor(InteractorModule instance) {
    // Throws instead of returning null, because the provider is not @Nullable.
    return Preconditions.checkNotNull(instance.providesValidateCardInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
