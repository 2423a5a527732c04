/*
 * Factory for the payments interactor: each get() forwards the stored InteractorModule to the
 * static helper, which calls the provider method afresh and turns a null result into
 * NullPointerException.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.customer.IPaymentsInteractor;

/**
 * Dagger factory that hands out IPaymentsInteractor from
 * InteractorModule.providesPaymentsInteractor().
 */
public final class InteractorModule_ProvidesPaymentsInteractorFactory implements Factory<IPaymentsInteractor> {
  /**
   * Final, and set only in the constructor.
   */
  private final InteractorModule module;

  public InteractorModule_ProvidesPaymentsInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public IPaymentsInteractor get() {
    return providesPaymentsInteractor(module);
  }

  public static InteractorModule_ProvidesPaymentsInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesPaymentsInteractorFactory(module);
  }

  /**
   * Usable with any module directly; the message below is attached to the exception on null.
   */
  public static IPaymentsInteractor providesPaymentsInteractor(InteractorModule instance) {
    return Preconditions.checkNotNull(instance.providesPaymentsInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
