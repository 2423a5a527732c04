/*
 * Dagger factory for ICardTermConditionsInteractor that keeps the InteractorModule given at
 * construction and, on each get(), calls its providesCardTermsConditionInteractor() through the
 * static helper of the same name. This class caches nothing between calls.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.card.ICardTermConditionsInteractor;

public final class InteractorModule_ProvidesCardTermsConditionInteractorFactory implements Factory<ICardTermConditionsInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesCardTermsConditionInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public ICardTermConditionsInteractor get() {
    return providesCardTermsConditionInteractor(module);
  }

  public static InteractorModule_ProvidesCardTermsConditionInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesCardTermsConditionInteractorFactory(module);
  }

  public static ICardTermConditionsInteractor providesCardTermsConditionInteractor(
      InteractorModule instance) {
    // Static, so the module call and null check work with any module instance; a null result
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesCardTermsConditionInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
