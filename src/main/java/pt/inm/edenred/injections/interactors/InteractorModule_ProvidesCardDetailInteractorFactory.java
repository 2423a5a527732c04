/*
 * Produces ICardDetailInteractor for injection by calling providesCardDetailInteractor() on the
 * InteractorModule passed to the constructor or create(); each get() makes that call again, with
 * no caching in this class.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.card.ICardDetailInteractor;

public final class InteractorModule_ProvidesCardDetailInteractorFactory implements Factory<ICardDetailInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesCardDetailInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public ICardDetailInteractor get() {
    return providesCardDetailInteractor(module);
  }

  public static InteractorModule_ProvidesCardDetailInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesCardDetailInteractorFactory(module);
  }

  public static ICardDetailInteractor providesCardDetailInteractor(InteractorModule instance) {
    // checkNotNull guarantees a non-null return, throwing NullPointerException otherwise.
    return Preconditions.checkNotNull(instance.providesCardDetailInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
