/*
 * Exposes the public resend-email-validation interactor as a Dagger Factory. The constructor keeps
 * an InteractorModule; each get() passes it to the static helper, which calls
 * providesPublicResendEmaiLValidationInteractor on it again and throws NullPointerException when
 * that method returns null.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.resendEmailValidation.IPublicResendEmailValidationInteractor;

/**
 * Dagger factory that hands out IPublicResendEmailValidationInteractor from
 * InteractorModule.providesPublicResendEmaiLValidationInteractor().
 */
public final class InteractorModule_ProvidesPublicResendEmaiLValidationInteractorFactory implements Factory<IPublicResendEmailValidationInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesPublicResendEmaiLValidationInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  /**
   * No result is cached, so repeated calls reach the module each time.
   */
  @Override
  public IPublicResendEmailValidationInteractor get() {
    return providesPublicResendEmaiLValidationInteractor(module);
  }

  /**
   * Builds the same factory as the constructor.
   */
  public static InteractorModule_ProvidesPublicResendEmaiLValidationInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesPublicResendEmaiLValidationInteractorFactory(module);
  }

  /**
   * Static, so the null check works for any module.
   */
  public static IPublicResendEmailValidationInteractor providesPublicResendEmaiLValidationInteractor(InteractorModule instance) {
    return Preconditions.checkNotNull(instance.providesPublicResendEmaiLValidationInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
