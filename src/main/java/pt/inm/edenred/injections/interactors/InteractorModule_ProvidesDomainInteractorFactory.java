/*
 * Factory for the domain interactor: the stored InteractorModule is handed to the static helper on
 * each get(), and the helper calls the provider method and fails with NullPointerException if it
 * gets null.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.domain.IDomainInteractor;

/**
 * Dagger factory that hands out IDomainInteractor from
 * InteractorModule.providesDomainInteractor().
 */
public final class InteractorModule_ProvidesDomainInteractorFactory implements Factory<IDomainInteractor> {
  /**
   * Set once in the constructor; the only field.
   */
  private final InteractorModule module;

  public InteractorModule_ProvidesDomainInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public IDomainInteractor get() {
    return providesDomainInteractor(module);
  }

  /**
   * Same as new with the given module.
   */
  public static InteractorModule_ProvidesDomainInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesDomainInteractorFactory(module);
  }

  public static IDomainInteractor providesDomainInteractor(InteractorModule instance) {
    return Preconditions.checkNotNull(instance.providesDomainInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
