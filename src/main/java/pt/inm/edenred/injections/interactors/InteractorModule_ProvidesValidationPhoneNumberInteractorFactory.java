package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.customer.IValidationPhoneNumberInteractor;

/**
 * Dagger factory that hands out IValidationPhoneNumberInteractor from
 * InteractorModule.providesValidationPhoneNumberInteractor().
 */
public final class InteractorModule_ProvidesValidationPhoneNumberInteractorFactory implements Factory<IValidationPhoneNumberInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesValidationPhoneNumberInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public IValidationPhoneNumberInteractor get() {
    return providesValidationPhoneNumberInteractor(module);
  }

  public static InteractorModule_ProvidesValidationPhoneNumberInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesValidationPhoneNumberInteractorFactory(module);
  }

  public static IValidationPhoneNumberInteractor providesValidationPhoneNumberInteractor(InteractorModule instance) {
    // Throws instead of returning null, because the provider is not @Nullable.
    return Preconditions.checkNotNull(instance.providesValidationPhoneNumberInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
