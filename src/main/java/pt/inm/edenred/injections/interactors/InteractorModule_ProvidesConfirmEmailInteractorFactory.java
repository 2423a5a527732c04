/*
 * Each get() asks the stored InteractorModule again through the static helper below, which refuses
 * null by throwing NullPointerException; the factory itself keeps no interactor.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.customer.IConfirmEmailInteractor;

/**
 * Dagger factory that hands out IConfirmEmailInteractor from
 * InteractorModule.providesConfirmEmailInteractor().
 */
public final class InteractorModule_ProvidesConfirmEmailInteractorFactory implements Factory<IConfirmEmailInteractor> {
  /**
   * The only state, fixed at construction and used by every get().
   */
  private final InteractorModule module;

  public InteractorModule_ProvidesConfirmEmailInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public IConfirmEmailInteractor get() {
    return providesConfirmEmailInteractor(module);
  }

  public static InteractorModule_ProvidesConfirmEmailInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesConfirmEmailInteractorFactory(module);
  }

  /**
   * Works on any module passed in; non-null results pass through unchanged.
   */
  public static IConfirmEmailInteractor providesConfirmEmailInteractor(InteractorModule instance) {
    return Preconditions.checkNotNull(instance.providesConfirmEmailInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
