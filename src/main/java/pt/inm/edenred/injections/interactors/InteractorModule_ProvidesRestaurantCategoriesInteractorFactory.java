package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.restaurantCategories.IRestaurantCategoriesInteractor;

/**
 * Dagger factory that hands out IRestaurantCategoriesInteractor from
 * InteractorModule.providesRestaurantCategoriesInteractor().
 */
public final class InteractorModule_ProvidesRestaurantCategoriesInteractorFactory implements Factory<IRestaurantCategoriesInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesRestaurantCategoriesInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public IRestaurantCategoriesInteractor get() {
    return providesRestaurantCategoriesInteractor(module);
  }

  public static InteractorModule_ProvidesRestaurantCategoriesInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesRestaurantCategoriesInteractorFactory(module);
  }

  public static IRestaurantCategoriesInteractor providesRestaurantCategoriesInteractor(InteractorModule instance) {
    // Throws instead of returning null, because the provider is not @Nullable.
    return Preconditions.checkNotNull(instance.providesRestaurantCategoriesInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
