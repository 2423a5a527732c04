package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.restaurant.IRestaurantsListInteractor;

/**
 * Dagger factory that hands out IRestaurantsListInteractor from
 * InteractorModule.providesRestaurantListInteractor().
 */
public final class InteractorModule_ProvidesRestaurantListInteractorFactory implements Factory<IRestaurantsListInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesRestaurantListInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public IRestaurantsListInteractor get() {
    return providesRestaurantListInteractor(module);
  }

  public static InteractorModule_ProvidesRestaurantListInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesRestaurantListInteractorFactory(module);
  }

  public static IRestaurantsListInteractor providesRestaurantListInteractor(InteractorModule instance) {
    // Throws instead of returning null, because the provider is not @Nullable.
    return Preconditions.checkNotNull(instance.providesRestaurantListInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
