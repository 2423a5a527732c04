package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.restaurant.IRestaurantDetailsInteractor;

/**
 * Dagger factory that hands out IRestaurantDetailsInteractor from
 * InteractorModule.providesRestaurantDetailsInteractor().
 */
public final class InteractorModule_ProvidesRestaurantDetailsInteractorFactory implements Factory<IRestaurantDetailsInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesRestaurantDetailsInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public IRestaurantDetailsInteractor get() {
    return providesRestaurantDetailsInteractor(module);
  }

  public static InteractorModule_ProvidesRestaurantDetailsInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesRestaurantDetailsInteractorFactory(module);
  }

  public static IRestaurantDetailsInteractor providesRestaurantDetailsInteractor(InteractorModule instance) {
    // Throws instead of returning null, because the provider is not @Nullable.
    return Preconditions.checkNotNull(instance.providesRestaurantDetailsInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
