/*
 * Dagger factory for ICardCategoriesInteractor whose get() delegates, via the static helper, to
 * providesCardCategoriesInteractor() on the InteractorModule it was built with; the final module
 * field is the factory's only state.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.card.ICardCategoriesInteractor;

public final class InteractorModule_ProvidesCardCategoriesInteractorFactory implements Factory<ICardCategoriesInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesCardCategoriesInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public ICardCategoriesInteractor get() {
    return providesCardCategoriesInteractor(module);
  }

  public static InteractorModule_ProvidesCardCategoriesInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesCardCategoriesInteractorFactory(module);
  }

  public static ICardCategoriesInteractor providesCardCategoriesInteractor(InteractorModule instance) {
    // Throws NullPointerException with this message if the module hands back null.
    return Preconditions.checkNotNull(instance.providesCardCategoriesInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
