/*
 * Hands out ICardInteractor instances for injection through the InteractorModule's
 * providesCardPresenterInteractor(); the factory's only state is the module reference, and get()
 * repeats the module call every time.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.card.ICardInteractor;

public final class InteractorModule_ProvidesCardPresenterInteractorFactory implements Factory<ICardInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesCardPresenterInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public ICardInteractor get() {
    return providesCardPresenterInteractor(module);
  }

  public static InteractorModule_ProvidesCardPresenterInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesCardPresenterInteractorFactory(module);
  }

  public static ICardInteractor providesCardPresenterInteractor(InteractorModule instance) {
    // Any null return throws NullPointerException here instead of reaching the injection site.
    return Preconditions.checkNotNull(instance.providesCardPresenterInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
