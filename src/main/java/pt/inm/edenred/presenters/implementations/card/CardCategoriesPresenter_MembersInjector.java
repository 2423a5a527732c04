/*
 * Sets the interactor on an existing CardCategoriesPresenter. Each injectMembers call obtains one
 * value from the stored provider and passes it, with the presenter, to the base presenter's
 * injectInteractor, which owns the assignment.
 */
package pt.inm.edenred.presenters.implementations.card;

import dagger.MembersInjector;

import javax.inject.Provider;

import pt.inm.edenred.interactors.interfaces.card.ICardCategoriesInteractor;
import pt.inm.edenred.presenters.implementations.base.BasePresenter_MembersInjector;

public final class CardCategoriesPresenter_MembersInjector implements MembersInjector<CardCategoriesPresenter> {
  private final Provider<ICardCategoriesInteractor> interactorProvider;

  public CardCategoriesPresenter_MembersInjector(
      Provider<ICardCategoriesInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<CardCategoriesPresenter> create(
      Provider<ICardCategoriesInteractor> interactorProvider) {
    return new CardCategoriesPresenter_MembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(CardCategoriesPresenter instance) {
    // The presenter must already be constructed. Only the inherited interactor field is touched,
    // and nothing else on the instance changes.
    BasePresenter_MembersInjector.injectInteractor(instance, interactorProvider.get());
  }
}
