package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.customer.IUserInteractor;

/**
 * Dagger factory that hands out IUserInteractor from
 * InteractorModule.providesUserInteractor().
 */
public final class InteractorModule_ProvidesUserInteractorFactory implements Factory<IUserInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesUserInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public IUserInteractor get() {
    return providesUserInteractor(module);
  }

  public static InteractorModule_ProvidesUserInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesUserInteractorFactory(module);
  }

  public static IUserInteractor providesUserInteractor(InteractorModule instance) {
    // Throws instead of returning null, because the provider is not @Nullable.
    return Preconditions.checkNotNull(instance.providesUserInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
