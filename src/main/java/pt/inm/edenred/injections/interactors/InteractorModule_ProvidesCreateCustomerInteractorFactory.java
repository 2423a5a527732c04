/*
 * Supplies the create-customer interactor through Dagger's Factory contract by delegating each
 * get() to a static helper that calls InteractorModule's provider method and throws
 * NullPointerException on a null result. The factory holds only the module, so it adds no caching
 * of its own.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.customer.ICreateCustomerInteractor;

/**
 * Dagger factory that hands out ICreateCustomerInteractor from
 * InteractorModule.providesCreateCustomerInteractor().
 */
public final class InteractorModule_ProvidesCreateCustomerInteractorFactory implements Factory<ICreateCustomerInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesCreateCustomerInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public ICreateCustomerInteractor get() {
    return providesCreateCustomerInteractor(module);
  }

  public static InteractorModule_ProvidesCreateCustomerInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesCreateCustomerInteractorFactory(module);
  }

  /**
   * Can be called directly with any module; the result is never null.
   */
  public static ICreateCustomerInteractor providesCreateCustomerInteractor(InteractorModule instance) {
    return Preconditions.checkNotNull(instance.providesCreateCustomerInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
