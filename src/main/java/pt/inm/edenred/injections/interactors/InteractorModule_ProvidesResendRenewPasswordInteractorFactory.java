package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.authenticate.IResendRenewPasswordInteractor;

/**
 * Dagger factory that hands out IResendRenewPasswordInteractor from
 * InteractorModule.providesResendRenewPasswordInteractor().
 */
public final class InteractorModule_ProvidesResendRenewPasswordInteractorFactory implements Factory<IResendRenewPasswordInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesResendRenewPasswordInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public IResendRenewPasswordInteractor get() {
    return providesResendRenewPasswordInteractor(module);
  }

  public static InteractorModule_ProvidesResendRenewPasswordInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesResendRenewPasswordInteractorFactory(module);
  }

  public static IResendRenewPasswordInteractor providesResendRenewPasswordInteractor(InteractorModule instance) {
    // Throws instead of returning null, because the provider is not @Nullable.
    return Preconditions.checkNotNull(instance.providesResendRenewPasswordInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
