/*
 * Turns InteractorModule into a Factory for the common question interactor: get() forwards the
 * stored module to the static helper, which calls the provider method each time and throws
 * NullPointerException rather than return null.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.commonQuestion.ICommonQuestionInteractor;

/**
 * Dagger factory that hands out ICommonQuestionInteractor from
 * InteractorModule.providesCommonQuestionInteractor().
 */
public final class InteractorModule_ProvidesCommonQuestionInteractorFactory implements Factory<ICommonQuestionInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesCommonQuestionInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public ICommonQuestionInteractor get() {
    return providesCommonQuestionInteractor(module);
  }

  public static InteractorModule_ProvidesCommonQuestionInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesCommonQuestionInteractorFactory(module);
  }

  /**
   * Static, so the check can run with any module instance and no factory object is needed; a null
   * from the module ends in the exception below.
   */
  public static ICommonQuestionInteractor providesCommonQuestionInteractor(InteractorModule instance) {
    return Preconditions.checkNotNull(instance.providesCommonQuestionInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
