/*
 * Completes a CardAssociatedUserPresenter by setting its inherited interactor field. The provider
 * passed at construction is stored and queried on each injectMembers call, and the resulting value
 * is handed to the base presenter's static injector.
 */
package pt.inm.edenred.presenters.implementations.card;

import dagger.MembersInjector;

import javax.inject.Provider;

import pt.inm.edenred.interactors.interfaces.card.ICardAssociatedUserInteractor;
import pt.inm.edenred.presenters.implementations.base.BasePresenter_MembersInjector;

public final class CardAssociatedUserPresenter_MembersInjector implements MembersInjector<CardAssociatedUserPresenter> {
  /**
   * Held for the injector's whole lifetime and read only when injectMembers runs, never at
   * construction.
   */
  private final Provider<ICardAssociatedUserInteractor> interactorProvider;

  public CardAssociatedUserPresenter_MembersInjector(
      Provider<ICardAssociatedUserInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<CardAssociatedUserPresenter> create(
      Provider<ICardAssociatedUserInteractor> interactorProvider) {
    return new CardAssociatedUserPresenter_MembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(CardAssociatedUserPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, interactorProvider.get());
  }
}
