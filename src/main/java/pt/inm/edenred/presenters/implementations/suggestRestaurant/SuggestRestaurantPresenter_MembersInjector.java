/*
 * Injects a SuggestRestaurantPresenter for Dagger. It takes an ISuggestRestaurantInteractor from
 * the held provider at injection time and passes both to the base-presenter injector, so the only
 * presenter-specific part is the interactor type.
 */
package pt.inm.edenred.presenters.implementations.suggestRestaurant;

import dagger.MembersInjector;

import javax.inject.Provider;

import pt.inm.edenred.interactors.interfaces.suggestRestaurant.ISuggestRestaurantInteractor;
import pt.inm.edenred.presenters.implementations.base.BasePresenter_MembersInjector;

public final class SuggestRestaurantPresenter_MembersInjector implements MembersInjector<SuggestRestaurantPresenter> {
  private final Provider<ISuggestRestaurantInteractor> interactorProvider;

  public SuggestRestaurantPresenter_MembersInjector(
      Provider<ISuggestRestaurantInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<SuggestRestaurantPresenter> create(
      Provider<ISuggestRestaurantInteractor> interactorProvider) {
    // create only wraps the provider, and no interactor is obtained until injectMembers is called.
    return new SuggestRestaurantPresenter_MembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(SuggestRestaurantPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, interactorProvider.get());
  }
}
