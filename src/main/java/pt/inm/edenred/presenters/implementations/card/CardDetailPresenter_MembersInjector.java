/*
 * Injects the interactor into a CardDetailPresenter. The constructor keeps a provider, and
 * injectMembers asks it for a value on every call and forwards that value to the base presenter's
 * static field setter.
 */
package pt.inm.edenred.presenters.implementations.card;

import dagger.MembersInjector;

import javax.inject.Provider;

import pt.inm.edenred.interactors.interfaces.card.ICardDetailInteractor;
import pt.inm.edenred.presenters.implementations.base.BasePresenter_MembersInjector;

public final class CardDetailPresenter_MembersInjector implements MembersInjector<CardDetailPresenter> {
  private final Provider<ICardDetailInteractor> interactorProvider;

  /**
   * Only stores the provider; no interactor is obtained until injectMembers is called.
   */
  public CardDetailPresenter_MembersInjector(
      Provider<ICardDetailInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<CardDetailPresenter> create(
      Provider<ICardDetailInteractor> interactorProvider) {
    return new CardDetailPresenter_MembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(CardDetailPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, interactorProvider.get());
  }
}
