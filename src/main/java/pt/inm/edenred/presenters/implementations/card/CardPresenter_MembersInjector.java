/*
 * Injects the interactor into a CardPresenter. It keeps a provider and, on each injectMembers
 * call, gets one value and passes it to the base presenter's static setter.
 */
package pt.inm.edenred.presenters.implementations.card;

import dagger.MembersInjector;

import javax.inject.Provider;

import pt.inm.edenred.interactors.interfaces.card.ICardInteractor;
import pt.inm.edenred.presenters.implementations.base.BasePresenter_MembersInjector;

public final class CardPresenter_MembersInjector implements MembersInjector<CardPresenter> {
  private final Provider<ICardInteractor> interactorProvider;

  public CardPresenter_MembersInjector(Provider<ICardInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<CardPresenter> create(
      Provider<ICardInteractor> interactorProvider) {
    return new CardPresenter_MembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(CardPresenter instance) {
    // Every call queries the provider anew, so two injected presenters may receive different
    // interactor values.
    BasePresenter_MembersInjector.injectInteractor(instance, interactorProvider.get());
  }
}
