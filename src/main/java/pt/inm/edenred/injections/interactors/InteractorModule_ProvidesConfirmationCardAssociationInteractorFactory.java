/*
 * Bridges InteractorModule to Dagger's Factory for the card association confirmation interactor.
 * The module is stored once; each get() hands it to the static helper, which calls the provider
 * method anew and throws NullPointerException if that method yields null.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.customer.IConfirmationCardAssociationInteractor;

/**
 * Dagger factory that hands out IConfirmationCardAssociationInteractor from
 * InteractorModule.providesConfirmationCardAssociationInteractor().
 */
public final class InteractorModule_ProvidesConfirmationCardAssociationInteractorFactory implements Factory<IConfirmationCardAssociationInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesConfirmationCardAssociationInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  /**
   * No caching happens here, so repeated calls reach the module each time.
   */
  @Override
  public IConfirmationCardAssociationInteractor get() {
    return providesConfirmationCardAssociationInteractor(module);
  }

  /**
   * Equivalent to calling the constructor, offered as a static method.
   */
  public static InteractorModule_ProvidesConfirmationCardAssociationInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesConfirmationCardAssociationInteractorFactory(module);
  }

  public static IConfirmationCardAssociationInteractor providesConfirmationCardAssociationInteractor(InteractorModule instance) {
    return Preconditions.checkNotNull(instance.providesConfirmationCardAssociationInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
