/*
 * Provides IAddAdditionalCustomerInformationInteractor to Dagger's object graph by delegating to
 * providesAddAdditionalCustomerInformationInteractor() on the InteractorModule given to the
 * constructor. The factory holds only that module reference, so each get() goes back to the module
 * rather than reusing an earlier result.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.register.IAddAdditionalCustomerInformationInteractor;

public final class InteractorModule_ProvidesAddAdditionalCustomerInformationInteractorFactory implements Factory<IAddAdditionalCustomerInformationInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesAddAdditionalCustomerInformationInteractorFactory(
      InteractorModule module) {
    this.module = module;
  }

  @Override
  public IAddAdditionalCustomerInformationInteractor get() {
    return providesAddAdditionalCustomerInformationInteractor(module);
  }

  public static InteractorModule_ProvidesAddAdditionalCustomerInformationInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesAddAdditionalCustomerInformationInteractorFactory(module);
  }

  public static IAddAdditionalCustomerInformationInteractor providesAddAdditionalCustomerInformationInteractor(
      InteractorModule instance) {
    // If the module returns null, checkNotNull throws NullPointerException with this message, so
    // callers of get() never receive null.
    return Preconditions.checkNotNull(instance.providesAddAdditionalCustomerInformationInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
