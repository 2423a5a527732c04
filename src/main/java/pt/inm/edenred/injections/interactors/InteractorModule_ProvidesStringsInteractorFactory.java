package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.strings.IStringsInteractor;

/**
 * Dagger factory that hands out IStringsInteractor from
 * InteractorModule.providesStringsInteractor().
 */
public final class InteractorModule_ProvidesStringsInteractorFactory implements Factory<IStringsInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesStringsInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public IStringsInteractor get() {
    return providesStringsInteractor(module);
  }

  public static InteractorModule_ProvidesStringsInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesStringsInteractorFactory(module);
  }

  public static IStringsInteractor providesStringsInteractor(InteractorModule instance) {
    // Throws instead of returning null, because the provider is not @Nullable.
    return Preconditions.checkNotNull(instance.providesStringsInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
