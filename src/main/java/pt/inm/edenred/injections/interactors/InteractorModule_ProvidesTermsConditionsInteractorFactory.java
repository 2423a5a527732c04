package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.termsAndConditions.ITermsAndConditionsInteractor;

/**
 * Dagger factory that hands out ITermsAndConditionsInteractor from
 * InteractorModule.providesTermsConditionsInteractor().
 */
public final class InteractorModule_ProvidesTermsConditionsInteractorFactory implements Factory<ITermsAndConditionsInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesTermsConditionsInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public ITermsAndConditionsInteractor get() {
    return providesTermsConditionsInteractor(module);
  }

  public static InteractorModule_ProvidesTermsConditionsInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesTermsConditionsInteractorFactory(module);
  }

  public static ITermsAndConditionsInteractor providesTermsConditionsInteractor(InteractorModule instance) {
    // Throws instead of returning null, because the provider is not @Nullable.
    return Preconditions.checkNotNull(instance.providesTermsConditionsInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
