/*
 * Fills the inherited interactor field of a CardPermissionPresenter. injectMembers asks the stored
 * provider for a value each time it runs, then calls the base presenter's injectInteractor to
 * write it.
 */
package pt.inm.edenred.presenters.implementations.card;

import dagger.MembersInjector;

import javax.inject.Provider;

import pt.inm.edenred.interactors.interfaces.card.ICardPermissionInteractor;
import pt.inm.edenred.presenters.implementations.base.BasePresenter_MembersInjector;

public final class CardPermissionPresenter_MembersInjector implements MembersInjector<CardPermissionPresenter> {
  private final Provider<ICardPermissionInteractor> interactorProvider;

  public CardPermissionPresenter_MembersInjector(
      Provider<ICardPermissionInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<CardPermissionPresenter> create(
      Provider<ICardPermissionInteractor> interactorProvider) {
    return new CardPermissionPresenter_MembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(CardPermissionPresenter instance) {
    // The value from the provider is assigned unchanged. Calling this again on the same presenter
    // replaces the interactor set before.
    BasePresenter_MembersInjector.injectInteractor(instance, interactorProvider.get());
  }
}
