package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.suggestRestaurant.ISuggestRestaurantInteractor;

/**
 * Dagger factory that hands out ISuggestRestaurantInteractor from
 * InteractorModule.providesSuggestRestaurantInteractor().
 */
public final class InteractorModule_ProvidesSuggestRestaurantInteractorFactory implements Factory<ISuggestRestaurantInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesSuggestRestaurantInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public ISuggestRestaurantInteractor get() {
    return providesSuggestRestaurantInteractor(module);
  }

  public static InteractorModule_ProvidesSuggestRestaurantInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesSuggestRestaurantInteractorFactory(module);
  }

  public static ISuggestRestaurantInteractor providesSuggestRestaurantInteractor(InteractorModule instance) {
    // Throws instead of returning null, because the provider is not @Nullable.
    return Preconditions.checkNotNull(instance.providesSuggestRestaurantInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
