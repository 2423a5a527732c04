/*
 * Sets the interactor field of a BasePresenter in one of two ways. injectMembers pulls a value
 * from the stored provider. The static injectInteractor takes a value directly, and the subclass
 * injectors call it, so the field write is kept in one place.
 */
package pt.inm.edenred.presenters.implementations.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor;
import pt.inm.edenred.interactors.listeners.base.IInteractorListener;
import pt.inm.edenred.presenters.listeners.base.IPresenterListener;

public final class BasePresenter_MembersInjector<PL extends IPresenterListener, IL extends IInteractorListener, I extends IBaseInteractor<IL>> implements MembersInjector<BasePresenter<PL, IL, I>> {
  private final Provider<I> interactorProvider;

  public BasePresenter_MembersInjector(Provider<I> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static <PL extends IPresenterListener, IL extends IInteractorListener, I extends IBaseInteractor<IL>> MembersInjector<BasePresenter<PL, IL, I>> create(
      Provider<I> interactorProvider) {
    return new BasePresenter_MembersInjector<>(interactorProvider);
  }

  @Override
  public void injectMembers(BasePresenter<PL, IL, I> instance) {
    injectInteractor(instance, interactorProvider.get());
  }

  /**
   * Writes straight to the field, which therefore must be visible from this package. No null check
   * is made, and any interactor set earlier is replaced.
   */
  public static <PL extends IPresenterListener, IL extends IInteractorListener, I extends IBaseInteractor<IL>> void injectInteractor(
      BasePresenter<PL, IL, I> instance, I interactor) {
    instance.interactor = interactor;
  }
}
