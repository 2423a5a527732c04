package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.validateCustomer.IValidateCustomerInteractor;

/**
 * Dagger factory that hands out IValidateCustomerInteractor from
 * InteractorModule.providesValidateCustomerInteractor().
 */
public final class InteractorModule_ProvidesValidateCustomerInteractorFactory implements Factory<IValidateCustomerInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesValidateCustomerInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public IValidateCustomerInteractor get() {
    return providesValidateCustomerInteractor(module);
  }

  public static InteractorModule_ProvidesValidateCustomerInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesValidateCustomerInteractorFactory(module);
  }

  public static IValidateCustomerInteractor providesValidateCustomerInteractor(InteractorModule instance) {
    // Throws instead of returning null, because the provider is not @Nullable.
    return Preconditions.checkNotNull(instance.providesValidateCustomerInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
