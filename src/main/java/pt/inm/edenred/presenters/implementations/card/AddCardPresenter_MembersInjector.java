/*
 * Gives an AddCardPresenter its interactor after construction. Each injectMembers call asks the
 * held provider for a value and delegates the write to the base presenter's injectInteractor.
 */
package pt.inm.edenred.presenters.implementations.card;

import dagger.MembersInjector;

import javax.inject.Provider;

import pt.inm.edenred.interactors.interfaces.card.IAddCardInteractor;
import pt.inm.edenred.presenters.implementations.base.BasePresenter_MembersInjector;

public final class AddCardPresenter_MembersInjector implements MembersInjector<AddCardPresenter> {
  private final Provider<IAddCardInteractor> interactorProvider;

  public AddCardPresenter_MembersInjector(Provider<IAddCardInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  /**
   * Static factory that returns the interface type. It is equivalent to calling the constructor
   * directly with the same provider.
   */
  public static MembersInjector<AddCardPresenter> create(
      Provider<IAddCardInteractor> interactorProvider) {
    return new AddCardPresenter_MembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(AddCardPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, interactorProvider.get());
  }
}
