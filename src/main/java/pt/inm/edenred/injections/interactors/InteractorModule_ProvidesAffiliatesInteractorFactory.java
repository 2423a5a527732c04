/*
 * Yields IAffiliatesInteractor instances for Dagger: the constructor or create() stores an
 * InteractorModule, and get() routes through the static providesAffiliatesInteractor, which calls
 * the module's method of the same name on every request.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.customer.IAffiliatesInteractor;

public final class InteractorModule_ProvidesAffiliatesInteractorFactory implements Factory<IAffiliatesInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesAffiliatesInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public IAffiliatesInteractor get() {
    return providesAffiliatesInteractor(module);
  }

  public static InteractorModule_ProvidesAffiliatesInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesAffiliatesInteractorFactory(module);
  }

  public static IAffiliatesInteractor providesAffiliatesInteractor(InteractorModule instance) {
    // Any null the module returns is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesAffiliatesInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
