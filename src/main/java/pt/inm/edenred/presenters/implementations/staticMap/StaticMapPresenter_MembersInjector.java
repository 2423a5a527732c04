/*
 * Gives a StaticMapPresenter its IStaticMapInteractor. The stored provider is queried once per
 * injectMembers call, and the result is handed with the presenter to the shared base-presenter
 * injection step.
 */
package pt.inm.edenred.presenters.implementations.staticMap;

import dagger.MembersInjector;

import javax.inject.Provider;

import pt.inm.edenred.interactors.interfaces.staticMap.IStaticMapInteractor;
import pt.inm.edenred.presenters.implementations.base.BasePresenter_MembersInjector;

public final class StaticMapPresenter_MembersInjector implements MembersInjector<StaticMapPresenter> {
  private final Provider<IStaticMapInteractor> interactorProvider;

  public StaticMapPresenter_MembersInjector(Provider<IStaticMapInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<StaticMapPresenter> create(
      Provider<IStaticMapInteractor> interactorProvider) {
    return new StaticMapPresenter_MembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(StaticMapPresenter instance) {
    // get runs anew on each call, so whether repeated injections share one interactor depends on
    // how the provider is bound.
    BasePresenter_MembersInjector.injectInteractor(instance, interactorProvider.get());
  }
}
