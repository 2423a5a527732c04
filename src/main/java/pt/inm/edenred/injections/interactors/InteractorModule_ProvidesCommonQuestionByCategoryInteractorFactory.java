/*
 * Adapts InteractorModule to Dagger's Factory interface for the category-based common question
 * interactor. Nothing is cached here: each get() call passes the held module to the static helper,
 * which invokes the provider method again and rejects a null result with a NullPointerException.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.commonQuestion.ICommonQuestionByCategoryInteractor;

/**
 * Dagger factory that hands out ICommonQuestionByCategoryInteractor from
 * InteractorModule.providesCommonQuestionByCategoryInteractor().
 */
public final class InteractorModule_ProvidesCommonQuestionByCategoryInteractorFactory implements Factory<ICommonQuestionByCategoryInteractor> {
  /**
   * Set once by the constructor; get() reads it on every call.
   */
  private final InteractorModule module;

  public InteractorModule_ProvidesCommonQuestionByCategoryInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public ICommonQuestionByCategoryInteractor get() {
    return providesCommonQuestionByCategoryInteractor(module);
  }

  /**
   * Static alternative to the constructor that yields the same kind of factory.
   */
  public static InteractorModule_ProvidesCommonQuestionByCategoryInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesCommonQuestionByCategoryInteractorFactory(module);
  }

  public static ICommonQuestionByCategoryInteractor providesCommonQuestionByCategoryInteractor(InteractorModule instance) {
    return Preconditions.checkNotNull(instance.providesCommonQuestionByCategoryInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
