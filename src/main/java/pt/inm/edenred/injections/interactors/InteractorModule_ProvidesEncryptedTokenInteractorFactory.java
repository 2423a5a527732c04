/*
 * Turns InteractorModule's encrypted token provider into a Dagger Factory for
 * IEcryptedTokenInteractor. get() routes through the static helper, which calls the provider
 * method each time and throws NullPointerException when it returns null.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.encryptedToken.IEcryptedTokenInteractor;

/**
 * Dagger factory that hands out IEcryptedTokenInteractor from
 * InteractorModule.providesEncryptedTokenInteractor().
 */
public final class InteractorModule_ProvidesEncryptedTokenInteractorFactory implements Factory<IEcryptedTokenInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesEncryptedTokenInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  /**
   * Nothing is stored between calls, so each call reaches the module again.
   */
  @Override
  public IEcryptedTokenInteractor get() {
    return providesEncryptedTokenInteractor(module);
  }

  public static InteractorModule_ProvidesEncryptedTokenInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesEncryptedTokenInteractorFactory(module);
  }

  /**
   * The message below travels with the exception on a null result.
   */
  public static IEcryptedTokenInteractor providesEncryptedTokenInteractor(InteractorModule instance) {
    return Preconditions.checkNotNull(instance.providesEncryptedTokenInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
