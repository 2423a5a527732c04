/*
 * Supplies each presenter with its interactor through Dagger. Each public inject overload passes
 * the presenter to a private helper. The helper asks a static module factory for an interactor
 * built from the one InteractorModule this component holds, then hands it to
 * BasePresenter_MembersInjector.injectInteractor. The module is the component's only state and is
 * fixed when the component is built. Builder either takes a module from the caller or, if none was
 * set, creates a default InteractorModule in build. The constructor is private, so a component
 * must come from builder().build() or create() before any presenter can be injected.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Preconditions;

import pt.inm.edenred.presenters.implementations.authenticate.ResendRenewPasswordPresenter;
import pt.inm.edenred.presenters.implementations.base.BasePresenter_MembersInjector;
import pt.inm.edenred.presenters.implementations.benefits.BenefitsPresenter;
import pt.inm.edenred.presenters.implementations.card.AddCardPresenter;
import pt.inm.edenred.presenters.implementations.card.CardAssociatedUserPresenter;
import pt.inm.edenred.presenters.implementations.card.CardCategoriesPresenter;
import pt.inm.edenred.presenters.implementations.card.CardDetailPresenter;
import pt.inm.edenred.presenters.implementations.card.CardFaqsPresenter;
import pt.inm.edenred.presenters.implementations.card.CardFavoritePresenter;
import pt.inm.edenred.presenters.implementations.card.CardPermissionPresenter;
import pt.inm.edenred.presenters.implementations.card.CardPresenter;
import pt.inm.edenred.presenters.implementations.card.CardTermConditionsPresenter;
import pt.inm.edenred.presenters.implementations.card.ValidateCardPresenter;
import pt.inm.edenred.presenters.implementations.commonQuestion.CommonQuestionByCategoryPresenter;
import pt.inm.edenred.presenters.implementations.commonQuestion.CommonQuestionPresenter;
import pt.inm.edenred.presenters.implementations.contact.ContactPresenter;
import pt.inm.edenred.presenters.implementations.customer.AffiliatesPresenter;
import pt.inm.edenred.presenters.implementations.customer.ChangePasswordPresenter;
import pt.inm.edenred.presenters.implementations.customer.ConfirmEmailPresenter;
import pt.inm.edenred.presenters.implementations.customer.ConfirmationCardAssociationPresenter;
import pt.inm.edenred.presenters.implementations.customer.CreateCustomerPresenter;
import pt.inm.edenred.presenters.implementations.customer.CustomerInitialActionsPresenter;
import pt.inm.edenred.presenters.implementations.customer.PaymentsPresenter;
import pt.inm.edenred.presenters.implementations.customer.UserPresenter;
import pt.inm.edenred.presenters.implementations.customer.ValidationPhoneNumberPresenter;
import pt.inm.edenred.presenters.implementations.definePin.DefinePinPresenter;
import pt.inm.edenred.presenters.implementations.distanceMatrix.DistanceMatrixPresenter;
import pt.inm.edenred.presenters.implementations.domain.DomainPresenter;
import pt.inm.edenred.presenters.implementations.encryptedToken.EncryptedTokenPresenter;
import pt.inm.edenred.presenters.implementations.gamification.GamificationPresenter;
import pt.inm.edenred.presenters.implementations.login.LoginWithPasswordPresenter;
import pt.inm.edenred.presenters.implementations.login.LoginWithPinPresenter;
import pt.inm.edenred.presenters.implementations.login.LoginWithSocialNetworksPresenter;
import pt.inm.edenred.presenters.implementations.logout.LogoutPresenter;
import pt.inm.edenred.presenters.implementations.newPassword.NewPasswordPresenter;
import pt.inm.edenred.presenters.implementations.notifications.NotificationsDefinitionsPresenter;
import pt.inm.edenred.presenters.implementations.notifications.NotificationsPresenter;
import pt.inm.edenred.presenters.implementations.popups.AuthPopupsPresenter;
import pt.inm.edenred.presenters.implementations.popups.LoginPopupPresenter;
import pt.inm.edenred.presenters.implementations.register.AddAdditionalCustomerInformationPresenter;
import pt.inm.edenred.presenters.implementations.register.AgreeRecNewsPresenter;
import pt.inm.edenred.presenters.implementations.register.OnBoardingPresenter;
import pt.inm.edenred.presenters.implementations.renewPassword.RenewPasswordPresenter;
import pt.inm.edenred.presenters.implementations.resendEmailValidation.PublicResendEmailValidationPresenter;
import pt.inm.edenred.presenters.implementations.resendEmailValidation.ResendEmailValidationPresenter;
import pt.inm.edenred.presenters.implementations.restaurant.RestaurantDetailsPresenter;
import pt.inm.edenred.presenters.implementations.restaurant.RestaurantsListPresenter;
import pt.inm.edenred.presenters.implementations.restaurantCategories.RestaurantCategoriesPresenter;
import pt.inm.edenred.presenters.implementations.savePassword.SavePasswordPresenter;
import pt.inm.edenred.presenters.implementations.staticMap.StaticMapPresenter;
import pt.inm.edenred.presenters.implementations.strings.StringsPresenter;
import pt.inm.edenred.presenters.implementations.suggestRestaurant.SuggestRestaurantPresenter;
import pt.inm.edenred.presenters.implementations.termsConditions.TermsAndAndConditionsPresenter;
import pt.inm.edenred.presenters.implementations.userImage.UserImagePresenter;
import pt.inm.edenred.presenters.implementations.validateCustomer.ValidateCustomerPresenter;
import pt.inm.edenred.presenters.implementations.validatePin.ValidatePinPresenter;
import pt.inm.edenred.presenters.wallet.WalletPresenter;

/**
 * Implements every inject overload of InteractorComponent with the same two steps: fetch an
 * interactor from a module factory, then store it on the presenter. The overloads differ only in
 * which factory serves which presenter type.
 */
public final class DaggerInteractorComponent implements InteractorComponent {
  /**
   * The sole argument to every factory call below. Being final, it makes all injections done by
   * one component draw on the same module object for the component's whole life.
   */
  private final InteractorModule interactorModule;

  /**
   * Reached only from Builder.build, which guarantees a non-null argument: either one that passed
   * Preconditions.checkNotNull or a freshly created default.
   */
  private DaggerInteractorComponent(InteractorModule interactorModuleParam) {
    this.interactorModule = interactorModuleParam;
  }

  /**
   * Returns a new Builder on each call; use it when a particular InteractorModule must be supplied
   * instead of the default one.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build() with no module set, so the returned component owns a newly created
   * default InteractorModule.
   */
  public static InteractorComponent create() {
    return new Builder().build();
  }

  /**
   * The overload is chosen from the argument's compile-time type, so the presenter must be
   * referenced as LoginWithPasswordPresenter to land here; the same holds for every inject
   * overload below.
   */
  @Override
  public void inject(LoginWithPasswordPresenter loginPresenter) {
    injectLoginWithPasswordPresenter(loginPresenter);
  }

  /**
   * Like each public inject method, it does no work of its own and relies on the matching private
   * helper, which sets the interactor on the given presenter in place rather than creating a
   * presenter.
   */
  @Override
  public void inject(CreateCustomerPresenter customerPresenter) {
    injectCreateCustomerPresenter(customerPresenter);
  }

  @Override
  public void inject(LoginWithPinPresenter loginWithPinPresenter) {
    injectLoginWithPinPresenter(loginWithPinPresenter);
  }

  @Override
  public void inject(DefinePinPresenter definePinPresenter) {
    injectDefinePinPresenter(definePinPresenter);
  }

  @Override
  public void inject(ResendEmailValidationPresenter resendEmailValidationPresenter) {
    injectResendEmailValidationPresenter(resendEmailValidationPresenter);
  }

  @Override
  public void inject(TermsAndAndConditionsPresenter termsConditionsPresenter) {
    injectTermsAndAndConditionsPresenter(termsConditionsPresenter);
  }

  @Override
  public void inject(UserPresenter userPresenter) {
    injectUserPresenter(userPresenter);
  }

  @Override
  public void inject(LoginWithSocialNetworksPresenter loginWithSocialNetworksPresenter) {
    injectLoginWithSocialNetworksPresenter(loginWithSocialNetworksPresenter);
  }

  @Override
  public void inject(UserImagePresenter imagePresenter) {
    injectUserImagePresenter(imagePresenter);
  }

  @Override
  public void inject(RenewPasswordPresenter renewPasswordPresenter) {
    injectRenewPasswordPresenter(renewPasswordPresenter);
  }

  @Override
  public void inject(NewPasswordPresenter newPasswordPresenter) {
    injectNewPasswordPresenter(newPasswordPresenter);
  }

  @Override
  public void inject(AddCardPresenter addCardPresenter) {
    injectAddCardPresenter(addCardPresenter);
  }

  @Override
  public void inject(AddAdditionalCustomerInformationPresenter additionalCustomerInformationPresenter) {
    injectAddAdditionalCustomerInformationPresenter(additionalCustomerInformationPresenter);
  }

  @Override
  public void inject(AgreeRecNewsPresenter agreeRecNewsPresenter) {
    injectAgreeRecNewsPresenter(agreeRecNewsPresenter);
  }

  @Override
  public void inject(CardPermissionPresenter cardPermissionPresenter) {
    injectCardPermissionPresenter(cardPermissionPresenter);
  }

  @Override
  public void inject(OnBoardingPresenter onBoardingPresenter) {
    injectOnBoardingPresenter(onBoardingPresenter);
  }

  @Override
  public void inject(CommonQuestionPresenter commonQuestionPresenter) {
    injectCommonQuestionPresenter(commonQuestionPresenter);
  }

  @Override
  public void inject(CommonQuestionByCategoryPresenter commonQuestionByCategoryPresenter) {
    injectCommonQuestionByCategoryPresenter(commonQuestionByCategoryPresenter);
  }

  @Override
  public void inject(ContactPresenter contactPresenter) {
    injectContactPresenter(contactPresenter);
  }

  @Override
  public void inject(CardPresenter cardPresenter) {
    injectCardPresenter(cardPresenter);
  }

  @Override
  public void inject(BenefitsPresenter benefitsPresenter) {
    injectBenefitsPresenter(benefitsPresenter);
  }

  @Override
  public void inject(CardDetailPresenter cardDetailPresenter) {
    injectCardDetailPresenter(cardDetailPresenter);
  }

  @Override
  public void inject(CardAssociatedUserPresenter cardAssociatedUserPresenter) {
    injectCardAssociatedUserPresenter(cardAssociatedUserPresenter);
  }

  @Override
  public void inject(CardFaqsPresenter cardsFaqsPresenter) {
    injectCardFaqsPresenter(cardsFaqsPresenter);
  }

  @Override
  public void inject(CardTermConditionsPresenter cardTermConditionsPresenter) {
    injectCardTermConditionsPresenter(cardTermConditionsPresenter);
  }

  @Override
  public void inject(SavePasswordPresenter savePasswordPresenter) {
    injectSavePasswordPresenter(savePasswordPresenter);
  }

  @Override
  public void inject(ValidateCardPresenter validateCardPresenter) {
    injectValidateCardPresenter(validateCardPresenter);
  }

  @Override
  public void inject(ConfirmEmailPresenter confirmEmailPresenter) {
    injectConfirmEmailPresenter(confirmEmailPresenter);
  }

  @Override
  public void inject(RestaurantsListPresenter restaurantsListPresenter) {
    injectRestaurantsListPresenter(restaurantsListPresenter);
  }

  @Override
  public void inject(ChangePasswordPresenter changePasswordPresenter) {
    injectChangePasswordPresenter(changePasswordPresenter);
  }

  @Override
  public void inject(ConfirmationCardAssociationPresenter confirmationCardAssociationPresenter) {
    injectConfirmationCardAssociationPresenter(confirmationCardAssociationPresenter);
  }

  @Override
  public void inject(CardFavoritePresenter cardFavoritePresenter) {
    injectCardFavoritePresenter(cardFavoritePresenter);
  }

  @Override
  public void inject(RestaurantDetailsPresenter restaurantDetailPresenter) {
    injectRestaurantDetailsPresenter(restaurantDetailPresenter);
  }

  @Override
  public void inject(ResendRenewPasswordPresenter resendRenewPasswordPresenter) {
    injectResendRenewPasswordPresenter(resendRenewPasswordPresenter);
  }

  @Override
  public void inject(DistanceMatrixPresenter distanceMatrixPresenter) {
    injectDistanceMatrixPresenter(distanceMatrixPresenter);
  }

  @Override
  public void inject(SuggestRestaurantPresenter suggestRestaurantPresenter) {
    injectSuggestRestaurantPresenter(suggestRestaurantPresenter);
  }

  @Override
  public void inject(StaticMapPresenter staticMapPresenter) {
    injectStaticMapPresenter(staticMapPresenter);
  }

  @Override
  public void inject(DomainPresenter domainPresenter) {
    injectDomainPresenter(domainPresenter);
  }

  @Override
  public void inject(PublicResendEmailValidationPresenter publicResendEmailValidationPresenter) {
    injectPublicResendEmailValidationPresenter(publicResendEmailValidationPresenter);
  }

  @Override
  public void inject(ValidatePinPresenter validatePinPresenter) {
    injectValidatePinPresenter(validatePinPresenter);
  }

  @Override
  public void inject(LoginPopupPresenter loginPopupPresenter) {
    injectLoginPopupPresenter(loginPopupPresenter);
  }

  @Override
  public void inject(AuthPopupsPresenter authPopupPresenter) {
    injectAuthPopupsPresenter(authPopupPresenter);
  }

  @Override
  public void inject(NotificationsPresenter notificationsPresenter) {
    injectNotificationsPresenter(notificationsPresenter);
  }

  @Override
  public void inject(NotificationsDefinitionsPresenter notificationsDefinitionsPresenter) {
    injectNotificationsDefinitionsPresenter(notificationsDefinitionsPresenter);
  }

  @Override
  public void inject(EncryptedTokenPresenter encryptedTokenPresenter) {
    injectEncryptedTokenPresenter(encryptedTokenPresenter);
  }

  @Override
  public void inject(GamificationPresenter gamificationPresenter) {
    injectGamificationPresenter(gamificationPresenter);
  }

  @Override
  public void inject(StringsPresenter stringsPresenter) {
    injectStringsPresenter(stringsPresenter);
  }

  @Override
  public void inject(LogoutPresenter logoutPresenter) {
    injectLogoutPresenter(logoutPresenter);
  }

  @Override
  public void inject(RestaurantCategoriesPresenter restaurantCategoriesPresenter) {
    injectRestaurantCategoriesPresenter(restaurantCategoriesPresenter);
  }

  @Override
  public void inject(CardCategoriesPresenter cardCategoriesPresenter) {
    injectCardCategoriesPresenter(cardCategoriesPresenter);
  }

  @Override
  public void inject(ValidationPhoneNumberPresenter validationPhoneNumberPresenter) {
    injectValidationPhoneNumberPresenter(validationPhoneNumberPresenter);
  }

  @Override
  public void inject(CustomerInitialActionsPresenter customerInitialActionsPresenter) {
    injectCustomerInitialActionsPresenter(customerInitialActionsPresenter);
  }

  @Override
  public void inject(WalletPresenter walletPresenter) {
    injectWalletPresenter(walletPresenter);
  }

  @Override
  public void inject(AffiliatesPresenter affiliatesPresenter) {
    injectAffiliatesPresenter(affiliatesPresenter);
  }

  @Override
  public void inject(PaymentsPresenter paymentsPresenter) {
    injectPaymentsPresenter(paymentsPresenter);
  }

  @Override
  public void inject(ValidateCustomerPresenter validateCustomerPresenter) {
    injectValidateCustomerPresenter(validateCustomerPresenter);
  }

  /**
   * Java evaluates the factory call before injectInteractor runs, so the interactor is fully
   * obtained from interactorModule first; if the factory throws, the presenter is never touched.
   * The helper returns the same instance it was given. Every helper below has this shape and
   * differs only in the factory it calls.
   */
  private LoginWithPasswordPresenter injectLoginWithPasswordPresenter(
      LoginWithPasswordPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvideLoginWithPasswordInteractorFactory.provideLoginWithPasswordInteractor(interactorModule));
    return instance;
  }

  /**
   * Each call asks the factory again, so injecting one presenter twice replaces its interactor
   * with whatever the factory returns the second time; whether that is a new object is decided
   * inside InteractorModule.
   */
  private CreateCustomerPresenter injectCreateCustomerPresenter(
      CreateCustomerPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesCreateCustomerInteractorFactory.providesCreateCustomerInteractor(interactorModule));
    return instance;
  }

  private LoginWithPinPresenter injectLoginWithPinPresenter(LoginWithPinPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesLoginWithPinInteractorFactory.providesLoginWithPinInteractor(interactorModule));
    return instance;
  }

  private DefinePinPresenter injectDefinePinPresenter(DefinePinPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesDefinePinInteractorFactory.providesDefinePinInteractor(interactorModule));
    return instance;
  }

  private ResendEmailValidationPresenter injectResendEmailValidationPresenter(
      ResendEmailValidationPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesResendEmailValidationInteractorFactory.providesResendEmailValidationInteractor(interactorModule));
    return instance;
  }

  private TermsAndAndConditionsPresenter injectTermsAndAndConditionsPresenter(
      TermsAndAndConditionsPresenter instance) {
    // TermsAndAndConditionsPresenter is paired with the ProvidesTermsConditionsInteractor factory,
    // whose name differs from the presenter's, so search for the factory name when tracing this
    // wiring.
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesTermsConditionsInteractorFactory.providesTermsConditionsInteractor(interactorModule));
    return instance;
  }

  private UserPresenter injectUserPresenter(UserPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesUserInteractorFactory.providesUserInteractor(interactorModule));
    return instance;
  }

  private LoginWithSocialNetworksPresenter injectLoginWithSocialNetworksPresenter(
      LoginWithSocialNetworksPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesLoginWithSocialNetworksInteractorFactory.providesLoginWithSocialNetworksInteractor(interactorModule));
    return instance;
  }

  private UserImagePresenter injectUserImagePresenter(UserImagePresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvideUserImageInteractorFactory.provideUserImageInteractor(interactorModule));
    return instance;
  }

  private RenewPasswordPresenter injectRenewPasswordPresenter(RenewPasswordPresenter instance) {
    // RenewPasswordPresenter takes its interactor from the factory named
    // ProvidesRenewPresenterInteractor, not one named after renew password.
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesRenewPresenterInteractorFactory.providesRenewPresenterInteractor(interactorModule));
    return instance;
  }

  private NewPasswordPresenter injectNewPasswordPresenter(NewPasswordPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesNewPasswordInteractorFactory.providesNewPasswordInteractor(interactorModule));
    return instance;
  }

  private AddCardPresenter injectAddCardPresenter(AddCardPresenter instance) {
    // AddCardPresenter is served by the ProvidesAddCardNumberInteractor factory rather than one
    // carrying the presenter's own name.
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesAddCardNumberInteractorFactory.providesAddCardNumberInteractor(interactorModule));
    return instance;
  }

  private AddAdditionalCustomerInformationPresenter injectAddAdditionalCustomerInformationPresenter(
      AddAdditionalCustomerInformationPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesAddAdditionalCustomerInformationInteractorFactory.providesAddAdditionalCustomerInformationInteractor(interactorModule));
    return instance;
  }

  private AgreeRecNewsPresenter injectAgreeRecNewsPresenter(AgreeRecNewsPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesAgreeRecNewsInteractorFactory.providesAgreeRecNewsInteractor(interactorModule));
    return instance;
  }

  private CardPermissionPresenter injectCardPermissionPresenter(
      CardPermissionPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesCardPermissionInteractorFactory.providesCardPermissionInteractor(interactorModule));
    return instance;
  }

  private OnBoardingPresenter injectOnBoardingPresenter(OnBoardingPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesOnBoardingInteractorFactory.providesOnBoardingInteractor(interactorModule));
    return instance;
  }

  private CommonQuestionPresenter injectCommonQuestionPresenter(
      CommonQuestionPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesCommonQuestionInteractorFactory.providesCommonQuestionInteractor(interactorModule));
    return instance;
  }

  private CommonQuestionByCategoryPresenter injectCommonQuestionByCategoryPresenter(
      CommonQuestionByCategoryPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesCommonQuestionByCategoryInteractorFactory.providesCommonQuestionByCategoryInteractor(interactorModule));
    return instance;
  }

  private ContactPresenter injectContactPresenter(ContactPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesContactInteractorFactory.providesContactInteractor(interactorModule));
    return instance;
  }

  private CardPresenter injectCardPresenter(CardPresenter instance) {
    // CardPresenter here, and BenefitsPresenter just below, use factories whose names end in
    // PresenterInteractor, unlike most pairings in this class.
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesCardPresenterInteractorFactory.providesCardPresenterInteractor(interactorModule));
    return instance;
  }

  private BenefitsPresenter injectBenefitsPresenter(BenefitsPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesBenefitsPresenterInteractorFactory.providesBenefitsPresenterInteractor(interactorModule));
    return instance;
  }

  private CardDetailPresenter injectCardDetailPresenter(CardDetailPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesCardDetailInteractorFactory.providesCardDetailInteractor(interactorModule));
    return instance;
  }

  private CardAssociatedUserPresenter injectCardAssociatedUserPresenter(
      CardAssociatedUserPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesCardAssociatedUserInteractorFactory.providesCardAssociatedUserInteractor(interactorModule));
    return instance;
  }

  private CardFaqsPresenter injectCardFaqsPresenter(CardFaqsPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesCardFaqsInteractorFactory.providesCardFaqsInteractor(interactorModule));
    return instance;
  }

  private CardTermConditionsPresenter injectCardTermConditionsPresenter(
      CardTermConditionsPresenter instance) {
    // CardTermConditionsPresenter is wired to the ProvidesCardTermsConditionInteractor factory,
    // spelled with Terms and a singular Condition.
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesCardTermsConditionInteractorFactory.providesCardTermsConditionInteractor(interactorModule));
    return instance;
  }

  private SavePasswordPresenter injectSavePasswordPresenter(SavePasswordPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesSavePasswordInteractorFactory.providesSavePasswordInteractor(interactorModule));
    return instance;
  }

  private ValidateCardPresenter injectValidateCardPresenter(ValidateCardPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesValidateCardInteractorFactory.providesValidateCardInteractor(interactorModule));
    return instance;
  }

  private ConfirmEmailPresenter injectConfirmEmailPresenter(ConfirmEmailPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesConfirmEmailInteractorFactory.providesConfirmEmailInteractor(interactorModule));
    return instance;
  }

  private RestaurantsListPresenter injectRestaurantsListPresenter(
      RestaurantsListPresenter instance) {
    // RestaurantsListPresenter uses the ProvidesRestaurantListInteractor factory, singular
    // Restaurant, so a search for the plural form will not find this pairing.
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesRestaurantListInteractorFactory.providesRestaurantListInteractor(interactorModule));
    return instance;
  }

  private ChangePasswordPresenter injectChangePasswordPresenter(ChangePasswordPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesChangePasswordInteractorFactory.providesChangePasswordInteractor(interactorModule));
    return instance;
  }

  private ConfirmationCardAssociationPresenter injectConfirmationCardAssociationPresenter(
      ConfirmationCardAssociationPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesConfirmationCardAssociationInteractorFactory.providesConfirmationCardAssociationInteractor(interactorModule));
    return instance;
  }

  private CardFavoritePresenter injectCardFavoritePresenter(CardFavoritePresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesCardFavoriteInteractorFactory.providesCardFavoriteInteractor(interactorModule));
    return instance;
  }

  private RestaurantDetailsPresenter injectRestaurantDetailsPresenter(
      RestaurantDetailsPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesRestaurantDetailsInteractorFactory.providesRestaurantDetailsInteractor(interactorModule));
    return instance;
  }

  private ResendRenewPasswordPresenter injectResendRenewPasswordPresenter(
      ResendRenewPasswordPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesResendRenewPasswordInteractorFactory.providesResendRenewPasswordInteractor(interactorModule));
    return instance;
  }

  private DistanceMatrixPresenter injectDistanceMatrixPresenter(
      DistanceMatrixPresenter instance) {
    // This is the only helper whose factory method, distanceMatrixInteractor, has no provide or
    // provides prefix.
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_DistanceMatrixInteractorFactory.distanceMatrixInteractor(interactorModule));
    return instance;
  }

  private SuggestRestaurantPresenter injectSuggestRestaurantPresenter(
      SuggestRestaurantPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesSuggestRestaurantInteractorFactory.providesSuggestRestaurantInteractor(interactorModule));
    return instance;
  }

  private StaticMapPresenter injectStaticMapPresenter(StaticMapPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesStaticMapInteractorFactory.providesStaticMapInteractor(interactorModule));
    return instance;
  }

  private DomainPresenter injectDomainPresenter(DomainPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesDomainInteractorFactory.providesDomainInteractor(interactorModule));
    return instance;
  }

  private PublicResendEmailValidationPresenter injectPublicResendEmailValidationPresenter(
      PublicResendEmailValidationPresenter instance) {
    // The factory is named ProvidesPublicResendEmaiLValidationInteractor with that exact casing,
    // and this call must match the module's method name character for character to compile.
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesPublicResendEmaiLValidationInteractorFactory.providesPublicResendEmaiLValidationInteractor(interactorModule));
    return instance;
  }

  private ValidatePinPresenter injectValidatePinPresenter(ValidatePinPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesValidatePinInteractorFactory.providesValidatePinInteractor(interactorModule));
    return instance;
  }

  private LoginPopupPresenter injectLoginPopupPresenter(LoginPopupPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesLoginPopupInteractorFactory.providesLoginPopupInteractor(interactorModule));
    return instance;
  }

  private AuthPopupsPresenter injectAuthPopupsPresenter(AuthPopupsPresenter instance) {
    // AuthPopupsPresenter, plural, takes its interactor from the singular-named
    // ProvidesAuthPopupInteractor factory.
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesAuthPopupInteractorFactory.providesAuthPopupInteractor(interactorModule));
    return instance;
  }

  private NotificationsPresenter injectNotificationsPresenter(NotificationsPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesNotificationsInteractorFactory.providesNotificationsInteractor(interactorModule));
    return instance;
  }

  private NotificationsDefinitionsPresenter injectNotificationsDefinitionsPresenter(
      NotificationsDefinitionsPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesNotificationsDefinitionsInteractorFactory.providesNotificationsDefinitionsInteractor(interactorModule));
    return instance;
  }

  private EncryptedTokenPresenter injectEncryptedTokenPresenter(
      EncryptedTokenPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesEncryptedTokenInteractorFactory.providesEncryptedTokenInteractor(interactorModule));
    return instance;
  }

  private GamificationPresenter injectGamificationPresenter(GamificationPresenter instance) {
    // GamificationPresenter is served by the plural-named ProvidesGamificationsInteractor factory.
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesGamificationsInteractorFactory.providesGamificationsInteractor(interactorModule));
    return instance;
  }

  private StringsPresenter injectStringsPresenter(StringsPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesStringsInteractorFactory.providesStringsInteractor(interactorModule));
    return instance;
  }

  private LogoutPresenter injectLogoutPresenter(LogoutPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesLogoutInteractorFactory.providesLogoutInteractor(interactorModule));
    return instance;
  }

  private RestaurantCategoriesPresenter injectRestaurantCategoriesPresenter(
      RestaurantCategoriesPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesRestaurantCategoriesInteractorFactory.providesRestaurantCategoriesInteractor(interactorModule));
    return instance;
  }

  private CardCategoriesPresenter injectCardCategoriesPresenter(
      CardCategoriesPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesCardCategoriesInteractorFactory.providesCardCategoriesInteractor(interactorModule));
    return instance;
  }

  private ValidationPhoneNumberPresenter injectValidationPhoneNumberPresenter(
      ValidationPhoneNumberPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesValidationPhoneNumberInteractorFactory.providesValidationPhoneNumberInteractor(interactorModule));
    return instance;
  }

  private CustomerInitialActionsPresenter injectCustomerInitialActionsPresenter(
      CustomerInitialActionsPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesCustomerInitialActionsInteractorFactory.providesCustomerInitialActionsInteractor(interactorModule));
    return instance;
  }

  private WalletPresenter injectWalletPresenter(WalletPresenter instance) {
    // WalletPresenter is imported from the presenters.wallet package, while every other presenter
    // wired here comes from presenters.implementations.
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesWalletInteractorFactory.providesWalletInteractor(interactorModule));
    return instance;
  }

  private AffiliatesPresenter injectAffiliatesPresenter(AffiliatesPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesAffiliatesInteractorFactory.providesAffiliatesInteractor(interactorModule));
    return instance;
  }

  private PaymentsPresenter injectPaymentsPresenter(PaymentsPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesPaymentsInteractorFactory.providesPaymentsInteractor(interactorModule));
    return instance;
  }

  private ValidateCustomerPresenter injectValidateCustomerPresenter(
      ValidateCustomerPresenter instance) {
    BasePresenter_MembersInjector.injectInteractor(instance, InteractorModule_ProvidesValidateCustomerInteractorFactory.providesValidateCustomerInteractor(interactorModule));
    return instance;
  }

  /**
   * Holds at most one InteractorModule until build turns it into a component; the module is
   * optional, with a default filled in when none was given.
   */
  public static final class Builder {
    /**
     * Stays null until interactorModule(...) is called, and build reads null as a request for the
     * default module.
     */
    private InteractorModule interactorModule;

    /**
     * Private, so a Builder can only be obtained through the static builder() method.
     */
    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so passing null explicitly
     * fails at once instead of quietly falling back to the default module. A second call replaces
     * the first module. The method returns this so calls can be chained before build.
     */
    public Builder interactorModule(InteractorModule interactorModuleParam) {
      this.interactorModule = Preconditions.checkNotNull(interactorModuleParam);
      return this;
    }

    /**
     * Can be called more than once, and each call returns a new component. Example: builder b with
     * no module; b.build() creates a default module and stores it in b, so a later b.build() finds
     * it non-null and both components share that one InteractorModule.
     */
    public InteractorComponent build() {
      // Null here only means interactorModule(...) was never called, since that setter rejects
      // null; this is the one place a default module is created.
      if (interactorModule == null) {
        this.interactorModule = new InteractorModule();
      }
      // The component receives the builder's current module reference, so a module passed in by
      // the caller is the very object every factory call will use.
      return new DaggerInteractorComponent(interactorModule);
    }
  }
}
