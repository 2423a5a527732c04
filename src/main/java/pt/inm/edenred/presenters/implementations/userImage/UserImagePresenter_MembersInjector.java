/*
 * Completes a UserImagePresenter by fetching an IUserImageInteractor from the stored provider
 * whenever injectMembers runs. It then hands the presenter and that interactor to the
 * base-presenter injector.
 */
package pt.inm.edenred.presenters.implementations.userImage;

import dagger.MembersInjector;

import javax.inject.Provider;

import pt.inm.edenred.interactors.interfaces.userImage.IUserImageInteractor;
import pt.inm.edenred.presenters.implementations.base.BasePresenter_MembersInjector;

public final class UserImagePresenter_MembersInjector implements MembersInjector<UserImagePresenter> {
  private final Provider<IUserImageInteractor> interactorProvider;

  public UserImagePresenter_MembersInjector(Provider<IUserImageInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<UserImagePresenter> create(
      Provider<IUserImageInteractor> interactorProvider) {
    return new UserImagePresenter_MembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(UserImagePresenter instance) {
    // Because get runs on every call, injecting two presenters asks the provider twice, and
    // whether they share an interactor depends on the provider's binding.
    BasePresenter_MembersInjector.injectInteractor(instance, interactorProvider.get());
  }
}
