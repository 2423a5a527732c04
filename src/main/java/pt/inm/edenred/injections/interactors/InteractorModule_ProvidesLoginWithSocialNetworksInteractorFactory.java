/*
 * Exposes the social network login interactor through Dagger's Factory interface. The constructor
 * stores an InteractorModule, and every get() hands it to the static helper, which calls the
 * provider method again and raises NullPointerException rather than return null.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.login.ILoginWithSocialNetworksInteractor;

/**
 * Dagger factory that hands out ILoginWithSocialNetworksInteractor from
 * InteractorModule.providesLoginWithSocialNetworksInteractor().
 */
public final class InteractorModule_ProvidesLoginWithSocialNetworksInteractorFactory implements Factory<ILoginWithSocialNetworksInteractor> {
  /**
   * Final, so the same module serves every get() call.
   */
  private final InteractorModule module;

  public InteractorModule_ProvidesLoginWithSocialNetworksInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public ILoginWithSocialNetworksInteractor get() {
    return providesLoginWithSocialNetworksInteractor(module);
  }

  public static InteractorModule_ProvidesLoginWithSocialNetworksInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesLoginWithSocialNetworksInteractorFactory(module);
  }

  /**
   * Static so it can be called with any module directly; non-null results pass through untouched.
   */
  public static ILoginWithSocialNetworksInteractor providesLoginWithSocialNetworksInteractor(InteractorModule instance) {
    return Preconditions.checkNotNull(instance.providesLoginWithSocialNetworksInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
