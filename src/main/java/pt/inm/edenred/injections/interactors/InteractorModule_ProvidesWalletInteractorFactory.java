package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.wallet.IWalletInteractor;

/**
 * Dagger factory that hands out IWalletInteractor from
 * InteractorModule.providesWalletInteractor().
 */
public final class InteractorModule_ProvidesWalletInteractorFactory implements Factory<IWalletInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesWalletInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public IWalletInteractor get() {
    return providesWalletInteractor(module);
  }

  public static InteractorModule_ProvidesWalletInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesWalletInteractorFactory(module);
  }

  public static IWalletInteractor providesWalletInteractor(InteractorModule instance) {
    // Throws instead of returning null, because the provider is not @Nullable.
    return Preconditions.checkNotNull(instance.providesWalletInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
