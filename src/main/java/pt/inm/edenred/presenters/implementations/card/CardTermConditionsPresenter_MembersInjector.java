/*
 * Completes a CardTermConditionsPresenter by supplying its interactor. The provider is stored at
 * construction, and injectMembers pulls a value from it per call and hands the assignment to the
 * base presenter's injectInteractor.
 */
package pt.inm.edenred.presenters.implementations.card;

import dagger.MembersInjector;

import javax.inject.Provider;

import pt.inm.edenred.interactors.interfaces.card.ICardTermConditionsInteractor;
import pt.inm.edenred.presenters.implementations.base.BasePresenter_MembersInjector;

public final class CardTermConditionsPresenter_MembersInjector implements MembersInjector<CardTermConditionsPresenter> {
  private final Provider<ICardTermConditionsInteractor> interactorProvider;

  public CardTermConditionsPresenter_MembersInjector(
      Provider<ICardTermConditionsInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<CardTermConditionsPresenter> create(
      Provider<ICardTermConditionsInteractor> interactorProvider) {
    // Static entry point that returns the MembersInjector interface instead of the concrete class.
    // It builds a fresh injector around the given provider each time.
    return new CardTermConditionsPresenter_MembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(CardTermConditionsPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, interactorProvider.get());
  }
}
