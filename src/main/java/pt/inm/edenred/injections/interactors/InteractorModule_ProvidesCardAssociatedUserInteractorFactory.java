/*
 * Gives Dagger an ICardAssociatedUserInteractor through providesCardAssociatedUserInteractor() on
 * a stored InteractorModule. The constructor and create() both just capture the module, and get()
 * repeats the module call on each invocation rather than keeping the first result.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.card.ICardAssociatedUserInteractor;

public final class InteractorModule_ProvidesCardAssociatedUserInteractorFactory implements Factory<ICardAssociatedUserInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesCardAssociatedUserInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public ICardAssociatedUserInteractor get() {
    return providesCardAssociatedUserInteractor(module);
  }

  public static InteractorModule_ProvidesCardAssociatedUserInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesCardAssociatedUserInteractorFactory(module);
  }

  public static ICardAssociatedUserInteractor providesCardAssociatedUserInteractor(
      InteractorModule instance) {
    // Static, so the module call plus null check can run without a factory; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(instance.providesCardAssociatedUserInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
