/*
 * Supplies a ValidateCustomerPresenter with an IValidateCustomerInteractor for Dagger. The
 * provider captured at construction is read on each injectMembers call, and the interactor is
 * passed with the presenter to the base-presenter injector.
 */
package pt.inm.edenred.presenters.implementations.validateCustomer;

import dagger.MembersInjector;

import javax.inject.Provider;

import pt.inm.edenred.interactors.interfaces.validateCustomer.IValidateCustomerInteractor;
import pt.inm.edenred.presenters.implementations.base.BasePresenter_MembersInjector;

public final class ValidateCustomerPresenter_MembersInjector implements MembersInjector<ValidateCustomerPresenter> {
  /**
   * Final and set once in the constructor, so every injection through this object draws from the
   * same provider.
   */
  private final Provider<IValidateCustomerInteractor> interactorProvider;

  public ValidateCustomerPresenter_MembersInjector(
      Provider<IValidateCustomerInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<ValidateCustomerPresenter> create(
      Provider<IValidateCustomerInteractor> interactorProvider) {
    return new ValidateCustomerPresenter_MembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(ValidateCustomerPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, interactorProvider.get());
  }
}
