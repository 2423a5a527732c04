/*
 * Wires an IStringsInteractor into a StringsPresenter. The provider kept by the constructor is
 * asked for an interactor on every injectMembers call, and the rest of the work is delegated to
 * the base-presenter injector.
 */
package pt.inm.edenred.presenters.implementations.strings;

import dagger.MembersInjector;

import javax.inject.Provider;

import pt.inm.edenred.interactors.interfaces.strings.IStringsInteractor;
import pt.inm.edenred.presenters.implementations.base.BasePresenter_MembersInjector;

public final class StringsPresenter_MembersInjector implements MembersInjector<StringsPresenter> {
  /**
   * Held for the injector's lifetime, and nothing is fetched from it until injectMembers runs.
   */
  private final Provider<IStringsInteractor> interactorProvider;

  public StringsPresenter_MembersInjector(Provider<IStringsInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<StringsPresenter> create(
      Provider<IStringsInteractor> interactorProvider) {
    return new StringsPresenter_MembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(StringsPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, interactorProvider.get());
  }
}
