package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.staticMap.IStaticMapInteractor;

/**
 * Dagger factory that hands out IStaticMapInteractor from
 * InteractorModule.providesStaticMapInteractor().
 */
public final class InteractorModule_ProvidesStaticMapInteractorFactory implements Factory<IStaticMapInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesStaticMapInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public IStaticMapInteractor get() {
    return providesStaticMapInteractor(module);
  }

  public static InteractorModule_ProvidesStaticMapInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesStaticMapInteractorFactory(module);
  }

  public static IStaticMapInteractor providesStaticMapInteractor(InteractorModule instance) {
    // Throws instead of returning null, because the provider is not @Nullable.
    return Preconditions.checkNotNull(instance.providesStaticMapInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
