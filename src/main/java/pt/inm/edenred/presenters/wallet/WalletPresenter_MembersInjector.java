/*
 * Gives a WalletPresenter its IWalletInteractor. It draws the interactor from the stored provider
 * on every injectMembers call and passes it to the base-presenter injector, which it shares with
 * the presenters in the implementations package.
 */
package pt.inm.edenred.presenters.wallet;

import dagger.MembersInjector;

import javax.inject.Provider;

import pt.inm.edenred.interactors.interfaces.wallet.IWalletInteractor;
import pt.inm.edenred.presenters.implementations.base.BasePresenter_MembersInjector;

public final class WalletPresenter_MembersInjector implements MembersInjector<WalletPresenter> {
  private final Provider<IWalletInteractor> interactorProvider;

  public WalletPresenter_MembersInjector(Provider<IWalletInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<WalletPresenter> create(
      Provider<IWalletInteractor> interactorProvider) {
    return new WalletPresenter_MembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(WalletPresenter instance) {
    // The instance is not created here, so it must be constructed before injectMembers is called.
    BasePresenter_MembersInjector.injectInteractor(instance, interactorProvider.get());
  }
}
