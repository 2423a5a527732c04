/*
 * Exposes the customer initial actions interactor as a Dagger Factory. The constructor stores an
 * InteractorModule; get() passes it to the static helper, which calls the matching provider method
 * each time and throws NullPointerException with a fixed message when that method returns null.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.customer.ICustomerInitialActionsInteractor;

/**
 * Dagger factory that hands out ICustomerInitialActionsInteractor from
 * InteractorModule.providesCustomerInitialActionsInteractor().
 */
public final class InteractorModule_ProvidesCustomerInitialActionsInteractorFactory implements Factory<ICustomerInitialActionsInteractor> {
  /**
   * Read by get() on every call; final, so it cannot change.
   */
  private final InteractorModule module;

  public InteractorModule_ProvidesCustomerInitialActionsInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public ICustomerInitialActionsInteractor get() {
    return providesCustomerInitialActionsInteractor(module);
  }

  /**
   * Static way to build the factory, the same as the constructor.
   */
  public static InteractorModule_ProvidesCustomerInitialActionsInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesCustomerInitialActionsInteractorFactory(module);
  }

  public static ICustomerInitialActionsInteractor providesCustomerInitialActionsInteractor(InteractorModule instance) {
    return Preconditions.checkNotNull(instance.providesCustomerInitialActionsInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
