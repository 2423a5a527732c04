/*
 * Supplies IChangePasswordInteractor to Dagger: create() or the constructor stores an
 * InteractorModule, and get() passes it to the static providesChangePasswordInteractor, which
 * calls the module's method of the same name each time.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.customer.IChangePasswordInteractor;

public final class InteractorModule_ProvidesChangePasswordInteractorFactory implements Factory<IChangePasswordInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesChangePasswordInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public IChangePasswordInteractor get() {
    return providesChangePasswordInteractor(module);
  }

  public static InteractorModule_ProvidesChangePasswordInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesChangePasswordInteractorFactory(module);
  }

  public static IChangePasswordInteractor providesChangePasswordInteractor(InteractorModule instance) {
    // The module's result is checked for null, which throws NullPointerException with this message
    // rather than returning null.
    return Preconditions.checkNotNull(instance.providesChangePasswordInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
