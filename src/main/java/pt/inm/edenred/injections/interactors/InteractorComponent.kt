/*
 * Declares the Dagger component that fills the injected members of the app's presenters, using
 * bindings from InteractorModule. Dagger generates an implementation of this interface at compile
 * time. A presenter obtains an instance of it and passes itself to the matching inject overload,
 * after which its annotated fields are set. There is one overload per concrete presenter class,
 * and Kotlin picks the overload from the static type of the argument, so a presenter that is not
 * listed cannot be injected through this component at all.
 */
package pt.inm.edenred.injections.interactors

import dagger.Component
import pt.inm.edenred.presenters.implementations.authenticate.ResendRenewPasswordPresenter
import pt.inm.edenred.presenters.implementations.benefits.BenefitsPresenter
import pt.inm.edenred.presenters.implementations.card.AddCardPresenter
import pt.inm.edenred.presenters.implementations.card.CardAssociatedUserPresenter
import pt.inm.edenred.presenters.implementations.card.CardCategoriesPresenter
import pt.inm.edenred.presenters.implementations.card.CardDetailPresenter
import pt.inm.edenred.presenters.implementations.card.CardFaqsPresenter
import pt.inm.edenred.presenters.implementations.card.CardFavoritePresenter
import pt.inm.edenred.presenters.implementations.card.CardPermissionPresenter
import pt.inm.edenred.presenters.implementations.card.CardPresenter
import pt.inm.edenred.presenters.implementations.card.CardTermConditionsPresenter
import pt.inm.edenred.presenters.implementations.card.ValidateCardPresenter
import pt.inm.edenred.presenters.implementations.commonQuestion.CommonQuestionByCategoryPresenter
import pt.inm.edenred.presenters.implementations.commonQuestion.CommonQuestionPresenter
import pt.inm.edenred.presenters.implementations.contact.ContactPresenter
import pt.inm.edenred.presenters.implementations.customer.AffiliatesPresenter
import pt.inm.edenred.presenters.implementations.customer.ChangePasswordPresenter
import pt.inm.edenred.presenters.implementations.customer.ConfirmEmailPresenter
import pt.inm.edenred.presenters.implementations.customer.ConfirmationCardAssociationPresenter
import pt.inm.edenred.presenters.implementations.customer.CreateCustomerPresenter
import pt.inm.edenred.presenters.implementations.customer.CustomerInitialActionsPresenter
import pt.inm.edenred.presenters.implementations.customer.PaymentsPresenter
import pt.inm.edenred.presenters.implementations.customer.UserPresenter
import pt.inm.edenred.presenters.implementations.customer.ValidationPhoneNumberPresenter
import pt.inm.edenred.presenters.implementations.definePin.DefinePinPresenter
import pt.inm.edenred.presenters.implementations.distanceMatrix.DistanceMatrixPresenter
import pt.inm.edenred.presenters.implementations.domain.DomainPresenter
import pt.inm.edenred.presenters.implementations.encryptedToken.EncryptedTokenPresenter
import pt.inm.edenred.presenters.implementations.gamification.GamificationPresenter
import pt.inm.edenred.presenters.implementations.login.LoginWithPasswordPresenter
import pt.inm.edenred.presenters.implementations.login.LoginWithPinPresenter
import pt.inm.edenred.presenters.implementations.login.LoginWithSocialNetworksPresenter
import pt.inm.edenred.presenters.implementations.logout.LogoutPresenter
import pt.inm.edenred.presenters.implementations.newPassword.NewPasswordPresenter
import pt.inm.edenred.presenters.implementations.notifications.NotificationsDefinitionsPresenter
import pt.inm.edenred.presenters.implementations.notifications.NotificationsPresenter
import pt.inm.edenred.presenters.implementations.popups.AuthPopupsPresenter
import pt.inm.edenred.presenters.implementations.popups.LoginPopupPresenter
import pt.inm.edenred.presenters.implementations.register.AddAdditionalCustomerInformationPresenter
import pt.inm.edenred.presenters.implementations.register.AgreeRecNewsPresenter
import pt.inm.edenred.presenters.implementations.register.OnBoardingPresenter
import pt.inm.edenred.presenters.implementations.renewPassword.RenewPasswordPresenter
import pt.inm.edenred.presenters.implementations.resendEmailValidation.PublicResendEmailValidationPresenter
import pt.inm.edenred.presenters.implementations.resendEmailValidation.ResendEmailValidationPresenter
import pt.inm.edenred.presenters.implementations.restaurant.RestaurantDetailsPresenter
import pt.inm.edenred.presenters.implementations.restaurant.RestaurantsListPresenter
import pt.inm.edenred.presenters.implementations.restaurantCategories.RestaurantCategoriesPresenter
import pt.inm.edenred.presenters.implementations.savePassword.SavePasswordPresenter
import pt.inm.edenred.presenters.implementations.staticMap.StaticMapPresenter
import pt.inm.edenred.presenters.implementations.strings.StringsPresenter
import pt.inm.edenred.presenters.implementations.suggestRestaurant.SuggestRestaurantPresenter
import pt.inm.edenred.presenters.implementations.termsConditions.TermsAndAndConditionsPresenter
import pt.inm.edenred.presenters.implementations.userImage.UserImagePresenter
import pt.inm.edenred.presenters.implementations.validateCustomer.ValidateCustomerPresenter
import pt.inm.edenred.presenters.implementations.validatePin.ValidatePinPresenter
import pt.inm.edenred.presenters.wallet.WalletPresenter

@Component(modules = [(InteractorModule::class)])
interface InteractorComponent {
    fun inject(presenter: DomainPresenter)
    fun inject(presenter: EncryptedTokenPresenter)

    /**
     * Each method returns Unit: the presenter is changed in place, so its injected fields are only
     * usable after the call has returned.
     */
    fun inject(presenter: StringsPresenter)
    fun inject(presenter: TermsAndAndConditionsPresenter)
    fun inject(presenter: CardTermConditionsPresenter)
    fun inject(presenter: CardFaqsPresenter)
    fun inject(presenter: PaymentsPresenter)
    fun inject(presenter: DefinePinPresenter)
    fun inject(presenter: CommonQuestionPresenter)
    fun inject(presenter: CommonQuestionByCategoryPresenter)
    fun inject(presenter: ContactPresenter)
    fun inject(presenter: SuggestRestaurantPresenter)
    fun inject(presenter: LoginWithSocialNetworksPresenter)
    /**
     * Two overloads with the same parameter type would conflict and fail to compile, so a
     * presenter class may appear only once.
     */
    fun inject(presenter: LoginWithPasswordPresenter)
    fun inject(presenter: LoginWithPinPresenter)
    fun inject(presenter: ValidatePinPresenter)
    fun inject(presenter: NotificationsPresenter)
    fun inject(presenter: StaticMapPresenter)
    fun inject(presenter: ConfirmEmailPresenter)
    fun inject(presenter: NewPasswordPresenter)
    fun inject(presenter: RenewPasswordPresenter)
    fun inject(presenter: SavePasswordPresenter)
    /**
     * If a presenter's injected field needs a type the module cannot provide, the build fails for
     * the whole component, not only for that presenter.
     */
    fun inject(presenter: CreateCustomerPresenter)
    fun inject(presenter: CustomerInitialActionsPresenter)
    fun inject(presenter: AffiliatesPresenter)
    fun inject(presenter: LogoutPresenter)
    fun inject(presenter: UserPresenter)
    fun inject(presenter: AddAdditionalCustomerInformationPresenter)
    fun inject(presenter: AgreeRecNewsPresenter)
    fun inject(presenter: ValidationPhoneNumberPresenter)
    fun inject(presenter: ValidateCustomerPresenter)
    fun inject(presenter: OnBoardingPresenter)
    fun inject(presenter: CardPermissionPresenter)
    fun inject(presenter: CardAssociatedUserPresenter)
    fun inject(presenter: ValidateCardPresenter)
    fun inject(presenter: ResendEmailValidationPresenter)
    fun inject(presenter: AuthPopupsPresenter)
    fun inject(presenter: LoginPopupPresenter)
    /**
     * Declaration order has no effect on how injection behaves, so new presenters may be added
     * anywhere in the list.
     */
    fun inject(presenter: RestaurantCategoriesPresenter)
    fun inject(presenter: RestaurantsListPresenter)
    fun inject(presenter: RestaurantDetailsPresenter)
    fun inject(presenter: NotificationsDefinitionsPresenter)
    fun inject(presenter: GamificationPresenter)
    fun inject(presenter: UserImagePresenter)
    fun inject(presenter: PublicResendEmailValidationPresenter)
    /**
     * The compiler chooses the overload from the declared argument type. Calling inject with a
     * reference typed as a supertype of a listed presenter would therefore not compile unless that
     * supertype is listed too.
     */
    fun inject(presenter: CardDetailPresenter)
    fun inject(presenter: CardPresenter)
    fun inject(presenter: BenefitsPresenter)
    fun inject(presenter: AddCardPresenter)
    fun inject(presenter: CardFavoritePresenter)
    fun inject(presenter: DistanceMatrixPresenter)
    fun inject(presenter: ResendRenewPasswordPresenter)
    fun inject(presenter: CardCategoriesPresenter)
    fun inject(presenter: ChangePasswordPresenter)
    fun inject(presenter: ConfirmationCardAssociationPresenter)
    /**
     * WalletPresenter sits outside the presenters.implementations package; Dagger only needs the
     * type to be visible here, so package layout plays no part in injection.
     */
    fun inject(presenter: WalletPresenter)

}
