/*
 * Wraps an InteractorModule as a Factory for the contact interactor; get() delegates to the static
 * helper, which calls the module's provider method on every call and turns a null result into a
 * NullPointerException.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.contact.IContactInteractor;

/**
 * Dagger factory that hands out IContactInteractor from
 * InteractorModule.providesContactInteractor().
 */
public final class InteractorModule_ProvidesContactInteractorFactory implements Factory<IContactInteractor> {
  /**
   * Held for the factory's lifetime and never reassigned after the constructor.
   */
  private final InteractorModule module;

  public InteractorModule_ProvidesContactInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public IContactInteractor get() {
    return providesContactInteractor(module);
  }

  /**
   * Static counterpart of the constructor.
   */
  public static InteractorModule_ProvidesContactInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesContactInteractorFactory(module);
  }

  public static IContactInteractor providesContactInteractor(InteractorModule instance) {
    return Preconditions.checkNotNull(instance.providesContactInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
