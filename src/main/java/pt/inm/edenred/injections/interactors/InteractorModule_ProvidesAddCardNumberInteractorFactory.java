/*
 * Hands Dagger an IAddCardInteractor by calling providesAddCardNumberInteractor() on the stored
 * InteractorModule; get(), create() and the static method form a chain from factory instance to
 * module call with no state beyond the module field.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.card.IAddCardInteractor;

public final class InteractorModule_ProvidesAddCardNumberInteractorFactory implements Factory<IAddCardInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesAddCardNumberInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public IAddCardInteractor get() {
    return providesAddCardNumberInteractor(module);
  }

  public static InteractorModule_ProvidesAddCardNumberInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesAddCardNumberInteractorFactory(module);
  }

  public static IAddCardInteractor providesAddCardNumberInteractor(InteractorModule instance) {
    // A null from the module fails fast here as a NullPointerException rather than reaching the
    // injected field.
    return Preconditions.checkNotNull(instance.providesAddCardNumberInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
