/*
 * Sets the interactor of a ValidateCardPresenter once it exists. Each injectMembers call takes one
 * value from the held provider and forwards it, with the presenter, to the base presenter's static
 * injector.
 */
package pt.inm.edenred.presenters.implementations.card;

import dagger.MembersInjector;

import javax.inject.Provider;

import pt.inm.edenred.interactors.interfaces.card.IValidateCardInteractor;
import pt.inm.edenred.presenters.implementations.base.BasePresenter_MembersInjector;

public final class ValidateCardPresenter_MembersInjector implements MembersInjector<ValidateCardPresenter> {
  private final Provider<IValidateCardInteractor> interactorProvider;

  public ValidateCardPresenter_MembersInjector(
      Provider<IValidateCardInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<ValidateCardPresenter> create(
      Provider<IValidateCardInteractor> interactorProvider) {
    return new ValidateCardPresenter_MembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(ValidateCardPresenter instance) {
    // The field being set belongs to BasePresenter, so this class writes nothing itself and relies
    // on the shared helper for the assignment.
    BasePresenter_MembersInjector.injectInteractor(instance, interactorProvider.get());
  }
}
