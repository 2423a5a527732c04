/*
 * Supplies a SavePasswordPresenter with its ISavePasswordInteractor through Dagger's
 * MembersInjector contract. create or the constructor stores a provider, and each injectMembers
 * call draws one interactor from it and passes it, together with the presenter, to the
 * base-presenter injector.
 */
package pt.inm.edenred.presenters.implementations.savePassword;

import dagger.MembersInjector;

import javax.inject.Provider;

import pt.inm.edenred.interactors.interfaces.savePassword.ISavePasswordInteractor;
import pt.inm.edenred.presenters.implementations.base.BasePresenter_MembersInjector;

public final class SavePasswordPresenter_MembersInjector implements MembersInjector<SavePasswordPresenter> {
  private final Provider<ISavePasswordInteractor> interactorProvider;

  public SavePasswordPresenter_MembersInjector(
      Provider<ISavePasswordInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<SavePasswordPresenter> create(
      Provider<ISavePasswordInteractor> interactorProvider) {
    return new SavePasswordPresenter_MembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(SavePasswordPresenter instance) {
    // get runs on every injection rather than at construction, so no interactor is resolved until
    // a presenter is being injected.
    BasePresenter_MembersInjector.injectInteractor(instance, interactorProvider.get());
  }
}
