/*
 * Dagger factory that obtains ICardFavoriteInteractor from the InteractorModule's
 * providesCardFavoriteInteractor(); get() forwards to the static helper with the final module
 * field, so whether instances are shared depends on the module.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.card.ICardFavoriteInteractor;

public final class InteractorModule_ProvidesCardFavoriteInteractorFactory implements Factory<ICardFavoriteInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesCardFavoriteInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public ICardFavoriteInteractor get() {
    return providesCardFavoriteInteractor(module);
  }

  public static InteractorModule_ProvidesCardFavoriteInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesCardFavoriteInteractorFactory(module);
  }

  public static ICardFavoriteInteractor providesCardFavoriteInteractor(InteractorModule instance) {
    // Null from the module ends here as a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.providesCardFavoriteInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
