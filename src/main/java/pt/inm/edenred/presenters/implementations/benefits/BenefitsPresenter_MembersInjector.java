/*
 * Supplies a BenefitsPresenter with its interactor. injectMembers takes one value from the
 * provider per call and passes it to the base presenter's static injector, which performs the
 * field assignment.
 */
package pt.inm.edenred.presenters.implementations.benefits;

import dagger.MembersInjector;

import javax.inject.Provider;

import pt.inm.edenred.interactors.interfaces.benefits.IBenefitsInteractor;
import pt.inm.edenred.presenters.implementations.base.BasePresenter_MembersInjector;

public final class BenefitsPresenter_MembersInjector implements MembersInjector<BenefitsPresenter> {
  private final Provider<IBenefitsInteractor> interactorProvider;

  public BenefitsPresenter_MembersInjector(Provider<IBenefitsInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<BenefitsPresenter> create(
      Provider<IBenefitsInteractor> interactorProvider) {
    return new BenefitsPresenter_MembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(BenefitsPresenter instance) {
    // Provider.get runs once for each injected instance, so every presenter gets its own lookup
    // from the provider.
    BasePresenter_MembersInjector.injectInteractor(instance, interactorProvider.get());
  }
}
