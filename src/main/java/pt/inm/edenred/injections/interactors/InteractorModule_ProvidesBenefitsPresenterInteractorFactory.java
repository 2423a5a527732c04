/*
 * Creates IBenefitsInteractor values for injection: get() passes the held InteractorModule to the
 * static providesBenefitsPresenterInteractor, which asks the module's method of the same name;
 * nothing is stored besides the module.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.benefits.IBenefitsInteractor;

public final class InteractorModule_ProvidesBenefitsPresenterInteractorFactory implements Factory<IBenefitsInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesBenefitsPresenterInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public IBenefitsInteractor get() {
    return providesBenefitsPresenterInteractor(module);
  }

  public static InteractorModule_ProvidesBenefitsPresenterInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesBenefitsPresenterInteractorFactory(module);
  }

  public static IBenefitsInteractor providesBenefitsPresenterInteractor(InteractorModule instance) {
    // A null from the module is rejected here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.providesBenefitsPresenterInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
