/*
 * Implements Dagger's Factory for the resend-email-validation interactor. The constructor stores
 * an InteractorModule, and every get() hands it to the static helper, which calls the provider
 * method again and throws NullPointerException with a fixed message if the result is null.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.resendEmailValidation.IResendEmailValidationInteractor;

/**
 * Dagger factory that hands out IResendEmailValidationInteractor from
 * InteractorModule.providesResendEmailValidationInteractor().
 */
public final class InteractorModule_ProvidesResendEmailValidationInteractorFactory implements Factory<IResendEmailValidationInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesResendEmailValidationInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  /**
   * Returns what the module gives on this call; nothing is stored between calls.
   */
  @Override
  public IResendEmailValidationInteractor get() {
    return providesResendEmailValidationInteractor(module);
  }

  /**
   * Same effect as the constructor.
   */
  public static InteractorModule_ProvidesResendEmailValidationInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesResendEmailValidationInteractorFactory(module);
  }

  public static IResendEmailValidationInteractor providesResendEmailValidationInteractor(InteractorModule instance) {
    return Preconditions.checkNotNull(instance.providesResendEmailValidationInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
