/*
 * Fills in the interactor of a ResendRenewPasswordPresenter that already exists, using Dagger's
 * MembersInjector contract. On each injectMembers call it asks the stored provider for a value and
 * hands the assignment to the base presenter's static injector.
 */
package pt.inm.edenred.presenters.implementations.authenticate;

import dagger.MembersInjector;

import javax.inject.Provider;

import pt.inm.edenred.interactors.interfaces.authenticate.IResendRenewPasswordInteractor;
import pt.inm.edenred.presenters.implementations.base.BasePresenter_MembersInjector;

public final class ResendRenewPasswordPresenter_MembersInjector implements MembersInjector<ResendRenewPasswordPresenter> {
  private final Provider<IResendRenewPasswordInteractor> interactorProvider;

  public ResendRenewPasswordPresenter_MembersInjector(
      Provider<IResendRenewPasswordInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<ResendRenewPasswordPresenter> create(
      Provider<IResendRenewPasswordInteractor> interactorProvider) {
    return new ResendRenewPasswordPresenter_MembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(ResendRenewPasswordPresenter instance) {
    // ResendRenewPasswordPresenter is a BasePresenter, so the interactor field lives there and is
    // set through the shared static helper rather than directly here.
    BasePresenter_MembersInjector.injectInteractor(instance, interactorProvider.get());
  }
}
