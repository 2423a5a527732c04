/*
 * Injects a ValidatePinPresenter by taking an IValidatePinInteractor from the stored provider at
 * each injectMembers call. It delegates to the base-presenter injector, which receives both the
 * presenter and the interactor.
 */
package pt.inm.edenred.presenters.implementations.validatePin;

import dagger.MembersInjector;

import javax.inject.Provider;

import pt.inm.edenred.interactors.interfaces.validatePin.IValidatePinInteractor;
import pt.inm.edenred.presenters.implementations.base.BasePresenter_MembersInjector;

public final class ValidatePinPresenter_MembersInjector implements MembersInjector<ValidatePinPresenter> {
  private final Provider<IValidatePinInteractor> interactorProvider;

  public ValidatePinPresenter_MembersInjector(Provider<IValidatePinInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<ValidatePinPresenter> create(
      Provider<IValidatePinInteractor> interactorProvider) {
    return new ValidatePinPresenter_MembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(ValidatePinPresenter instance) {
    // The interactor is looked up here, per call, rather than cached, so each injected presenter
    // gets whatever the provider returns at that moment.
    BasePresenter_MembersInjector.injectInteractor(instance, interactorProvider.get());
  }
}
