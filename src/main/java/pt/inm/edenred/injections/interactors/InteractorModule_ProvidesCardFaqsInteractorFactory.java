/*
 * Supplies ICardFaqsInteractor to Dagger: the factory stores one InteractorModule and routes every
 * get() through the static providesCardFaqsInteractor, which calls the module method of the same
 * name.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.card.ICardFaqsInteractor;

public final class InteractorModule_ProvidesCardFaqsInteractorFactory implements Factory<ICardFaqsInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesCardFaqsInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public ICardFaqsInteractor get() {
    return providesCardFaqsInteractor(module);
  }

  public static InteractorModule_ProvidesCardFaqsInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesCardFaqsInteractorFactory(module);
  }

  public static ICardFaqsInteractor providesCardFaqsInteractor(InteractorModule instance) {
    // A null result is not passed through; checkNotNull throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.providesCardFaqsInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
