/*
 * Each get() hands the stored InteractorModule to the static helper, which calls the module's
 * provider method afresh and throws NullPointerException rather than return null; the factory
 * keeps no interactor of its own.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.renewPassword.IRenewPasswordInteractor;

/**
 * Dagger factory that hands out IRenewPasswordInteractor from
 * InteractorModule.providesRenewPresenterInteractor().
 */
public final class InteractorModule_ProvidesRenewPresenterInteractorFactory implements Factory<IRenewPasswordInteractor> {
  /**
   * Final, and set once by the constructor.
   */
  private final InteractorModule module;

  public InteractorModule_ProvidesRenewPresenterInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public IRenewPasswordInteractor get() {
    return providesRenewPresenterInteractor(module);
  }

  /**
   * Static counterpart of the constructor.
   */
  public static InteractorModule_ProvidesRenewPresenterInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesRenewPresenterInteractorFactory(module);
  }

  /**
   * A non-null result is returned as is.
   */
  public static IRenewPasswordInteractor providesRenewPresenterInteractor(InteractorModule instance) {
    return Preconditions.checkNotNull(instance.providesRenewPresenterInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
