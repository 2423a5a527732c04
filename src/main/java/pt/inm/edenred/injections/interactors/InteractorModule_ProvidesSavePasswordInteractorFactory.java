package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.savePassword.ISavePasswordInteractor;

/**
 * Dagger factory that hands out ISavePasswordInteractor from
 * InteractorModule.providesSavePasswordInteractor().
 */
public final class InteractorModule_ProvidesSavePasswordInteractorFactory implements Factory<ISavePasswordInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesSavePasswordInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public ISavePasswordInteractor get() {
    return providesSavePasswordInteractor(module);
  }

  public static InteractorModule_ProvidesSavePasswordInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesSavePasswordInteractorFactory(module);
  }

  public static ISavePasswordInteractor providesSavePasswordInteractor(InteractorModule instance) {
    // Throws instead of returning null, because the provider is not @Nullable.
    return Preconditions.checkNotNull(instance.providesSavePasswordInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
