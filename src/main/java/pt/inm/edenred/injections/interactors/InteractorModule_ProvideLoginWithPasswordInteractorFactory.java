/*
 * Supplies an ILoginWithPasswordInteractor for Dagger: get() forwards to the static method, which
 * calls provideLoginWithPasswordInteractor() on the stored InteractorModule every time, so any
 * reuse of one instance is up to the module.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.login.ILoginWithPasswordInteractor;

public final class InteractorModule_ProvideLoginWithPasswordInteractorFactory implements Factory<ILoginWithPasswordInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvideLoginWithPasswordInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public ILoginWithPasswordInteractor get() {
    return provideLoginWithPasswordInteractor(module);
  }

  public static InteractorModule_ProvideLoginWithPasswordInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvideLoginWithPasswordInteractorFactory(module);
  }

  public static ILoginWithPasswordInteractor provideLoginWithPasswordInteractor(
      InteractorModule instance) {
    // Rejects a null result from the module with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideLoginWithPasswordInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
