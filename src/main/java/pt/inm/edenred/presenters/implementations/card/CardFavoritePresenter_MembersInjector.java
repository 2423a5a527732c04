/*
 * Assigns the interactor of a CardFavoritePresenter after the presenter is built. A provider is
 * kept from construction, and each injectMembers call takes one value from it and delegates the
 * write to the base presenter's static injector.
 */
package pt.inm.edenred.presenters.implementations.card;

import dagger.MembersInjector;

import javax.inject.Provider;

import pt.inm.edenred.interactors.interfaces.card.ICardFavoriteInteractor;
import pt.inm.edenred.presenters.implementations.base.BasePresenter_MembersInjector;

public final class CardFavoritePresenter_MembersInjector implements MembersInjector<CardFavoritePresenter> {
  private final Provider<ICardFavoriteInteractor> interactorProvider;

  public CardFavoritePresenter_MembersInjector(
      Provider<ICardFavoriteInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<CardFavoritePresenter> create(
      Provider<ICardFavoriteInteractor> interactorProvider) {
    // Creates a new injector on every call, wrapping the given provider and exposing it only
    // through the MembersInjector interface.
    return new CardFavoritePresenter_MembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(CardFavoritePresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, interactorProvider.get());
  }
}
