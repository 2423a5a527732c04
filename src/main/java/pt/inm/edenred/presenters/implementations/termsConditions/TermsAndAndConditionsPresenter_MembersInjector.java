/*
 * Gives a TermsAndAndConditionsPresenter its ITermsAndConditionsInteractor. The provider passed to
 * create or the constructor is stored unchanged, and each injectMembers call obtains an interactor
 * from it and forwards it with the presenter to the base-presenter injector.
 */
package pt.inm.edenred.presenters.implementations.termsConditions;

import dagger.MembersInjector;

import javax.inject.Provider;

import pt.inm.edenred.interactors.interfaces.termsAndConditions.ITermsAndConditionsInteractor;
import pt.inm.edenred.presenters.implementations.base.BasePresenter_MembersInjector;

public final class TermsAndAndConditionsPresenter_MembersInjector implements MembersInjector<TermsAndAndConditionsPresenter> {
  private final Provider<ITermsAndConditionsInteractor> interactorProvider;

  public TermsAndAndConditionsPresenter_MembersInjector(
      Provider<ITermsAndConditionsInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<TermsAndAndConditionsPresenter> create(
      Provider<ITermsAndConditionsInteractor> interactorProvider) {
    return new TermsAndAndConditionsPresenter_MembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(TermsAndAndConditionsPresenter instance) {
    // The presenter must already exist, because this step works on a given instance and never
    // creates one.
    BasePresenter_MembersInjector.injectInteractor(instance, interactorProvider.get());
  }
}
