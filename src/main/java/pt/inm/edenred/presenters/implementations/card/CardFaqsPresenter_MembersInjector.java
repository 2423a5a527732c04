/*
 * Provides a CardFaqsPresenter with its interactor. Each injectMembers call draws a value from the
 * held provider and routes the assignment through the base presenter's injectInteractor.
 */
package pt.inm.edenred.presenters.implementations.card;

import dagger.MembersInjector;

import javax.inject.Provider;

import pt.inm.edenred.interactors.interfaces.card.ICardFaqsInteractor;
import pt.inm.edenred.presenters.implementations.base.BasePresenter_MembersInjector;

public final class CardFaqsPresenter_MembersInjector implements MembersInjector<CardFaqsPresenter> {
  private final Provider<ICardFaqsInteractor> interactorProvider;

  public CardFaqsPresenter_MembersInjector(Provider<ICardFaqsInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<CardFaqsPresenter> create(
      Provider<ICardFaqsInteractor> interactorProvider) {
    return new CardFaqsPresenter_MembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(CardFaqsPresenter instance) {
    // If provider.get throws, the exception propagates to the caller and the interactor field is
    // left unset.
    BasePresenter_MembersInjector.injectInteractor(instance, interactorProvider.get());
  }
}
