/*
 * Acts as the Dagger Factory for the onboarding interactor: get() hands the module kept since
 * construction to the static helper, which invokes the provider method on each call and throws
 * NullPointerException if it gets null.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.register.IOnBoardingInteractor;

/**
 * Dagger factory that hands out IOnBoardingInteractor from
 * InteractorModule.providesOnBoardingInteractor().
 */
public final class InteractorModule_ProvidesOnBoardingInteractorFactory implements Factory<IOnBoardingInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesOnBoardingInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  /**
   * Each call reaches the module again; no result is stored here.
   */
  @Override
  public IOnBoardingInteractor get() {
    return providesOnBoardingInteractor(module);
  }

  /**
   * Static alternative to the constructor.
   */
  public static InteractorModule_ProvidesOnBoardingInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesOnBoardingInteractorFactory(module);
  }

  public static IOnBoardingInteractor providesOnBoardingInteractor(InteractorModule instance) {
    return Preconditions.checkNotNull(instance.providesOnBoardingInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
