/*
 * Supplies the dependency graph with one implementation per interactor interface, choosing between
 * a mock class and a server-backed class. Each provider calls isMockFlavor() and returns the mock
 * when it is true and the server class otherwise. The result is typed as the interface, so callers
 * cannot tell which one they received. Dagger matches injection points to these methods by return
 * type alone, so method names play no part in resolution. No provider carries a scope annotation
 * and the module keeps no fields, so every request constructs a fresh instance with no arguments,
 * and no state is shared through this module.
 */
package pt.inm.edenred.injections.interactors

import dagger.Module
import dagger.Provides

import pt.inm.edenred.helpers.isMockFlavor
import pt.inm.edenred.interactors.interfaces.authenticate.IResendRenewPasswordInteractor
import pt.inm.edenred.interactors.interfaces.benefits.IBenefitsInteractor
import pt.inm.edenred.interactors.interfaces.card.IAddCardInteractor
import pt.inm.edenred.interactors.interfaces.card.ICardAssociatedUserInteractor
import pt.inm.edenred.interactors.interfaces.card.ICardCategoriesInteractor
import pt.inm.edenred.interactors.interfaces.card.ICardDetailInteractor
import pt.inm.edenred.interactors.interfaces.card.ICardFaqsInteractor
import pt.inm.edenred.interactors.interfaces.card.ICardFavoriteInteractor
import pt.inm.edenred.interactors.interfaces.card.ICardInteractor
import pt.inm.edenred.interactors.interfaces.card.ICardPermissionInteractor
import pt.inm.edenred.interactors.interfaces.card.ICardTermConditionsInteractor
import pt.inm.edenred.interactors.interfaces.card.IValidateCardInteractor
import pt.inm.edenred.interactors.interfaces.commonQuestion.ICommonQuestionByCategoryInteractor
import pt.inm.edenred.interactors.interfaces.commonQuestion.ICommonQuestionInteractor
import pt.inm.edenred.interactors.interfaces.contact.IContactInteractor
import pt.inm.edenred.interactors.interfaces.customer.IAffiliatesInteractor
import pt.inm.edenred.interactors.interfaces.customer.IChangePasswordInteractor
import pt.inm.edenred.interactors.interfaces.customer.IConfirmEmailInteractor
import pt.inm.edenred.interactors.interfaces.customer.IConfirmationCardAssociationInteractor
import pt.inm.edenred.interactors.interfaces.customer.ICreateCustomerInteractor
import pt.inm.edenred.interactors.interfaces.customer.ICustomerInitialActionsInteractor
import pt.inm.edenred.interactors.interfaces.customer.IPaymentsInteractor
import pt.inm.edenred.interactors.interfaces.customer.IUserInteractor
import pt.inm.edenred.interactors.interfaces.customer.IValidationPhoneNumberInteractor
import pt.inm.edenred.interactors.interfaces.definePin.IDefinePinInteractor
import pt.inm.edenred.interactors.interfaces.distanceMatrix.IDistanceMatrixInteractor
import pt.inm.edenred.interactors.interfaces.domain.IDomainInteractor
import pt.inm.edenred.interactors.interfaces.encryptedToken.IEcryptedTokenInteractor
import pt.inm.edenred.interactors.interfaces.gamification.IGamificationInteractor
import pt.inm.edenred.interactors.interfaces.login.ILoginWithPasswordInteractor
import pt.inm.edenred.interactors.interfaces.login.ILoginWithPinInteractor
import pt.inm.edenred.interactors.interfaces.login.ILoginWithSocialNetworksInteractor
import pt.inm.edenred.interactors.interfaces.logout.ILogoutInteractor
import pt.inm.edenred.interactors.interfaces.newPassword.INewPasswordInteractor
import pt.inm.edenred.interactors.interfaces.notifications.INotificationsDefinitionsInteractor
import pt.inm.edenred.interactors.interfaces.notifications.INotificationsInteractor
import pt.inm.edenred.interactors.interfaces.popups.IAuthPopupsInteractor
import pt.inm.edenred.interactors.interfaces.popups.ILoginPopupInteractor
import pt.inm.edenred.interactors.interfaces.register.IAddAdditionalCustomerInformationInteractor
import pt.inm.edenred.interactors.interfaces.register.IAgreeRecNewsInteractor
import pt.inm.edenred.interactors.interfaces.register.IOnBoardingInteractor
import pt.inm.edenred.interactors.interfaces.renewPassword.IRenewPasswordInteractor
import pt.inm.edenred.interactors.interfaces.resendEmailValidation.IPublicResendEmailValidationInteractor
import pt.inm.edenred.interactors.interfaces.resendEmailValidation.IResendEmailValidationInteractor
import pt.inm.edenred.interactors.interfaces.restaurant.IRestaurantDetailsInteractor
import pt.inm.edenred.interactors.interfaces.restaurant.IRestaurantsListInteractor
import pt.inm.edenred.interactors.interfaces.restaurantCategories.IRestaurantCategoriesInteractor
import pt.inm.edenred.interactors.interfaces.savePassword.ISavePasswordInteractor
import pt.inm.edenred.interactors.interfaces.staticMap.IStaticMapInteractor
import pt.inm.edenred.interactors.interfaces.strings.IStringsInteractor
import pt.inm.edenred.interactors.interfaces.suggestRestaurant.ISuggestRestaurantInteractor
import pt.inm.edenred.interactors.interfaces.termsAndConditions.ITermsAndConditionsInteractor
import pt.inm.edenred.interactors.interfaces.userImage.IUserImageInteractor
import pt.inm.edenred.interactors.interfaces.validateCustomer.IValidateCustomerInteractor
import pt.inm.edenred.interactors.interfaces.validatePin.IValidatePinInteractor
import pt.inm.edenred.interactors.interfaces.wallet.IWalletInteractor
import pt.inm.edenred.interactors.mocks.authenticate.ResendRenewPasswordMockInteractor
import pt.inm.edenred.interactors.mocks.benefits.BenefitsMockInteractor
import pt.inm.edenred.interactors.mocks.card.AddCardMockInteractor
import pt.inm.edenred.interactors.mocks.card.CardAssociatedUserMockInteractor
import pt.inm.edenred.interactors.mocks.card.CardCategoriesMockInteractor
import pt.inm.edenred.interactors.mocks.card.CardDetailMockInteractor
import pt.inm.edenred.interactors.mocks.card.CardFaqsMockInteractor
import pt.inm.edenred.interactors.mocks.card.CardFavoriteMockInteractor
import pt.inm.edenred.interactors.mocks.card.CardMockInteractor
import pt.inm.edenred.interactors.mocks.card.CardPermissionMockInteractor
import pt.inm.edenred.interactors.mocks.card.CardTermConditionsMockInteractor
import pt.inm.edenred.interactors.mocks.card.ValidateCardMockInteractor
import pt.inm.edenred.interactors.mocks.commonQuestion.CommonQuestionByCategoryMockInteractor
import pt.inm.edenred.interactors.mocks.commonQuestion.CommonQuestionMockInteractor
import pt.inm.edenred.interactors.mocks.contact.ContactMockInteractor
import pt.inm.edenred.interactors.mocks.customer.AffiliatesMockInteractor
import pt.inm.edenred.interactors.mocks.customer.ChangePasswordMockInteractor
import pt.inm.edenred.interactors.mocks.customer.ConfirmEmailMockInteractor
import pt.inm.edenred.interactors.mocks.customer.ConfirmationCardAssociationMockInteractor
import pt.inm.edenred.interactors.mocks.customer.CreateCustomerMockInteractor
import pt.inm.edenred.interactors.mocks.customer.CustomerInitialActionsMockInteractor
import pt.inm.edenred.interactors.mocks.customer.PaymentsMockInteractor
import pt.inm.edenred.interactors.mocks.customer.UserMockInteractor
import pt.inm.edenred.interactors.mocks.customer.ValidationPhoneNumberMockInteractor
import pt.inm.edenred.interactors.mocks.definePin.DefinePinMockInteractor
import pt.inm.edenred.interactors.mocks.distanceMatrix.DistanceMatrixMockInteractor
import pt.inm.edenred.interactors.mocks.domain.DomainMockInteractor
import pt.inm.edenred.interactors.mocks.encryptedToken.EncryptedTokenMockInteractor
import pt.inm.edenred.interactors.mocks.gamification.GamificationMockInteractor
import pt.inm.edenred.interactors.mocks.login.LoginWithPasswordMockInteractor
import pt.inm.edenred.interactors.mocks.login.LoginWithPinMockInteractor
import pt.inm.edenred.interactors.mocks.login.LoginWithSocialNetworksMockInteractor
import pt.inm.edenred.interactors.mocks.logout.LogoutMockInteractor
import pt.inm.edenred.interactors.mocks.newPassword.NewPasswordMockInteractor
import pt.inm.edenred.interactors.mocks.notifications.NotificationsDefinitionsMockInteractor
import pt.inm.edenred.interactors.mocks.notifications.NotificationsMockInteractor
import pt.inm.edenred.interactors.mocks.popups.AuthPopupsMockInteractor
import pt.inm.edenred.interactors.mocks.popups.LoginPopupMockInteractor
import pt.inm.edenred.interactors.mocks.register.AddAdditionalCustomerInformationMockInteractor
import pt.inm.edenred.interactors.mocks.register.AgreeRecNewsMockInteractor
import pt.inm.edenred.interactors.mocks.register.OnBoardingMockInteractor
import pt.inm.edenred.interactors.mocks.renewPassword.RenewPasswordMockInteractor
import pt.inm.edenred.interactors.mocks.resendEmailValidation.PublicResendEmailValidationMockInteractor
import pt.inm.edenred.interactors.mocks.resendEmailValidation.ResendEmailValidationMockInteractor
import pt.inm.edenred.interactors.mocks.restaurant.RestaurantCategoriesMockInteractor
import pt.inm.edenred.interactors.mocks.restaurant.RestaurantDetailsMockInteractor
import pt.inm.edenred.interactors.mocks.restaurant.RestaurantsListMockInteractor
import pt.inm.edenred.interactors.mocks.savePassword.SavePasswordMockInteractor
import pt.inm.edenred.interactors.mocks.staticMap.StaticMapMockInteractor
import pt.inm.edenred.interactors.mocks.strings.StringsMockInteractor
import pt.inm.edenred.interactors.mocks.suggestRestaurant.SuggestRestaurantMockInteractor
import pt.inm.edenred.interactors.mocks.termsConditions.TermsAndConditionsMockInteractor
import pt.inm.edenred.interactors.mocks.userImage.UserImageMockInteractor
import pt.inm.edenred.interactors.mocks.validateCustomer.ValidateCustomerMockInteractor
import pt.inm.edenred.interactors.mocks.validatePin.ValidatePinMockInteractor
import pt.inm.edenred.interactors.mocks.wallet.WalletMockInteractor
import pt.inm.edenred.interactors.server.authenticate.ResendRenewPasswordServerInteractor
import pt.inm.edenred.interactors.server.benefits.BenefitsEdenredServerInteractor
import pt.inm.edenred.interactors.server.card.AddCardEdenredServerInteractor
import pt.inm.edenred.interactors.server.card.CardAssociatedUserEdenredServerInteractor
import pt.inm.edenred.interactors.server.card.CardCategoriesServerInteractor
import pt.inm.edenred.interactors.server.card.CardDetailEdenredServerInteractor
import pt.inm.edenred.interactors.server.card.CardEdenredServerInteractor
import pt.inm.edenred.interactors.server.card.CardFaqsEdenredServerInteractor
import pt.inm.edenred.interactors.server.card.CardFavoriteEdenredServerInteractor
import pt.inm.edenred.interactors.server.card.CardPermissionEdenredServerInteractor
import pt.inm.edenred.interactors.server.card.CardTermConditionsEdenredServerInteractor
import pt.inm.edenred.interactors.server.card.ValidateCardEdenredServerInteractor
import pt.inm.edenred.interactors.server.commonQuestion.CommonQuestionByCategoryEdenredServerInteractor
import pt.inm.edenred.interactors.server.commonQuestion.CommonQuestionEdenredServerInteractor
import pt.inm.edenred.interactors.server.contact.ContactEdenredServerInteractor
import pt.inm.edenred.interactors.server.customer.AffiliatesServerInteractor
import pt.inm.edenred.interactors.server.customer.ChangePasswordEdenredServerInteractor
import pt.inm.edenred.interactors.server.customer.ConfirmEmailEdenredServerInteractor
import pt.inm.edenred.interactors.server.customer.ConfirmationCardAssociationEdenredServerInteractor
import pt.inm.edenred.interactors.server.customer.CreateCustomerEdenredServerInteractor
import pt.inm.edenred.interactors.server.customer.CustomerInitialActionsEdenredServerInteractor
import pt.inm.edenred.interactors.server.customer.PaymentsServerInteractor
import pt.inm.edenred.interactors.server.customer.UserEdenredServerInteractor
import pt.inm.edenred.interactors.server.customer.ValidationPhoneNumberServerInteractor
import pt.inm.edenred.interactors.server.definePin.DefinePinEdenredServerInteractor
import pt.inm.edenred.interactors.server.distanceMatrix.DistanceMatrixServerInteractor
import pt.inm.edenred.interactors.server.domain.DomainServerInteractor
import pt.inm.edenred.interactors.server.encryptedToken.EncryptedTokenServerInteractor
import pt.inm.edenred.interactors.server.gamification.GamificationServerInteractor
import pt.inm.edenred.interactors.server.login.LoginWithPasswordEdenredServerInteractor
import pt.inm.edenred.interactors.server.login.LoginWithPinEdenredServerInteractor
import pt.inm.edenred.interactors.server.login.LoginWithSocialNetworksEdenredServerInteractor
import pt.inm.edenred.interactors.server.logout.LogoutServerInteractor
import pt.inm.edenred.interactors.server.newPassword.NewPasswordEdenredServerInteractor
import pt.inm.edenred.interactors.server.notifications.NotificationsDefinitionsServerInteractor
import pt.inm.edenred.interactors.server.notifications.NotificationsEdenredServerInteractor
import pt.inm.edenred.interactors.server.popups.AuthPopupsEdenredServerInteractor
import pt.inm.edenred.interactors.server.popups.LoginPopupEdenredServerInteractor
import pt.inm.edenred.interactors.server.register.AddAdditionalCustomerInformationEdenredServerInteractor
import pt.inm.edenred.interactors.server.register.AgreeRecNewsEdenredServerInteractor
import pt.inm.edenred.interactors.server.register.OnBoardingEdenredServerInteractor
import pt.inm.edenred.interactors.server.renewPassword.RenewPasswordEdenredServerInteractor
import pt.inm.edenred.interactors.server.resendEmailValidation.PublicResendEmailValidationServerInteractor
import pt.inm.edenred.interactors.server.resendEmailValidation.ResendEmailValidationEdenredServerInteractor
import pt.inm.edenred.interactors.server.restaurant.RestaurantCategoriesServerInteractor
import pt.inm.edenred.interactors.server.restaurant.RestaurantDetailsMygonServerInteractor
import pt.inm.edenred.interactors.server.restaurant.RestaurantsListMygonServerInteractor
import pt.inm.edenred.interactors.server.savePassword.SavePasswordEdenredServerInteractor
import pt.inm.edenred.interactors.server.staticMap.StaticMapServerInteractor
import pt.inm.edenred.interactors.server.strings.StringsServerInteractor
import pt.inm.edenred.interactors.server.suggestRestaurant.SuggestRestaurantServerInteractor
import pt.inm.edenred.interactors.server.termsConditions.TermsAndConditionsEdenredServerInteractor
import pt.inm.edenred.interactors.server.userImage.UserImageEdenredServerInteractor
import pt.inm.edenred.interactors.server.validateCustomer.ValidateCustomerServerInteractor
import pt.inm.edenred.interactors.server.validatePin.ValidatePinEdenredServerInteractor
import pt.inm.edenred.interactors.server.wallet.WalletServerInteractor

/**
 * Has no constructor parameters or fields, so Dagger can create the module itself when the
 * component is built. A second provider with the same return type and no qualifier would give
 * Dagger two bindings for one key and fail at compile time.
 */
@Module
class InteractorModule {

    /**
     * Shows the pattern every provider below follows: the if expression is the return value, and
     * both branches must implement ILoginWithPasswordInteractor or the function does not compile.
     * With isMockFlavor() true the caller receives LoginWithPasswordMockInteractor, otherwise
     * LoginWithPasswordEdenredServerInteractor.
     */
    @Provides
    fun provideLoginWithPasswordInteractor(): ILoginWithPasswordInteractor {
        // isMockFlavor() is evaluated on each call rather than once for the module, so the branch
        // is decided again every time this binding is requested.
        return if (isMockFlavor()) {
            LoginWithPasswordMockInteractor()
        } else {
            LoginWithPasswordEdenredServerInteractor()
        }
    }

    /**
     * Bound under ILoginWithPinInteractor, which is separate from IValidatePinInteractor and
     * IDefinePinInteractor further down. Each PIN flow gets its own implementation, and changing
     * one of these providers leaves the others untouched.
     */
    @Provides
    fun providesLoginWithPinInteractor(): ILoginWithPinInteractor {
        return if (isMockFlavor()) {
            LoginWithPinMockInteractor()
        } else {
            LoginWithPinEdenredServerInteractor()
        }
    }

    /**
     * Both classes are constructed with no arguments, so this method passes them nothing from the
     * graph; any collaborators they use are obtained inside the classes themselves.
     */
    @Provides
    fun providesDefinePinInteractor(): IDefinePinInteractor {
        return if (isMockFlavor()) {
            DefinePinMockInteractor()
        } else {
            DefinePinEdenredServerInteractor()
        }
    }

    /**
     * Unscoped, so two classes that each inject ICreateCustomerInteractor receive two distinct
     * objects; anything one instance stores is invisible to the other.
     */
    @Provides
    fun providesCreateCustomerInteractor(): ICreateCustomerInteractor {
        return if (isMockFlavor()) {
            CreateCustomerMockInteractor()
        } else {
            CreateCustomerEdenredServerInteractor()
        }
    }

    /**
     * Provides only the IResendEmailValidationInteractor binding.
     * IPublicResendEmailValidationInteractor further down is a different key with its own mock and
     * server pair, so injecting one never yields the other.
     */
    @Provides
    fun providesResendEmailValidationInteractor(): IResendEmailValidationInteractor {
        return if (isMockFlavor()) {
            ResendEmailValidationMockInteractor()
        } else {
            ResendEmailValidationEdenredServerInteractor()
        }
    }

    /**
     * Dagger keys this binding on ITermsAndConditionsInteractor, not on the method name. It is
     * unrelated to ICardTermConditionsInteractor, which has its own provider.
     */
    @Provides
    fun providesTermsConditionsInteractor(): ITermsAndConditionsInteractor {
        return if (isMockFlavor()) {
            TermsAndConditionsMockInteractor()
        } else {
            TermsAndConditionsEdenredServerInteractor()
        }
    }


    /**
     * Supplies IUserInteractor. IUserImageInteractor just below is a separate key, so replacing
     * the user implementation does not change what image consumers receive.
     */
    @Provides
    fun providesUserInteractor(): IUserInteractor {
        return if (isMockFlavor()) {
            UserMockInteractor()
        } else {
            UserEdenredServerInteractor()
        }
    }

    /**
     * The mock branch returns UserImageMockInteractor and the server branch
     * UserImageEdenredServerInteractor; a consumer written against IUserImageInteractor works
     * unchanged with either.
     */
    @Provides
    fun provideUserImageInteractor(): IUserImageInteractor {
        return if (isMockFlavor()) {
            UserImageMockInteractor()
        } else {
            UserImageEdenredServerInteractor()
        }
    }
    /**
     * Each login route (password, PIN, social networks) has its own interface and provider here,
     * so a class injecting this one is unaffected by what the other login bindings return.
     */
    @Provides
    fun providesLoginWithSocialNetworksInteractor(): ILoginWithSocialNetworksInteractor {
        return if(isMockFlavor()) {
            LoginWithSocialNetworksMockInteractor()
        } else {
            LoginWithSocialNetworksEdenredServerInteractor()
        }
    }

    /**
     * The method name mentions a presenter, but Dagger reads only the return type, so this is the
     * IRenewPasswordInteractor binding; renaming the method would not change any injection.
     */
    @Provides
    fun providesRenewPresenterInteractor(): IRenewPasswordInteractor {
        return if (isMockFlavor()) {
            RenewPasswordMockInteractor()
        } else {
            RenewPasswordEdenredServerInteractor()
        }
    }

    /**
     * INewPasswordInteractor, IRenewPasswordInteractor, ISavePasswordInteractor,
     * IChangePasswordInteractor and IResendRenewPasswordInteractor are five different keys in this
     * module, each answered by its own provider. A consumer gets exactly the one whose type it
     * declares.
     */
    @Provides
    fun providesNewPasswordInteractor(): INewPasswordInteractor {
        return if (isMockFlavor()) {
            NewPasswordMockInteractor()
        } else {
            NewPasswordEdenredServerInteractor()
        }
    }

    /**
     * Although the method name says card number, the key is IAddCardInteractor, and any injection
     * site asking for that interface resolves here.
     */
    @Provides
    fun providesAddCardNumberInteractor(): IAddCardInteractor {
        return if (isMockFlavor()) {
            AddCardMockInteractor()
        } else {
            AddCardEdenredServerInteractor()
        }
    }

    /**
     * An unscoped provider runs only when something requests its type. If no consumer injects
     * IAddAdditionalCustomerInformationInteractor, neither implementation is ever constructed.
     */
    @Provides
    fun providesAddAdditionalCustomerInformationInteractor(): IAddAdditionalCustomerInformationInteractor {
        return if (isMockFlavor()) {
            AddAdditionalCustomerInformationMockInteractor()
        } else {
            AddAdditionalCustomerInformationEdenredServerInteractor()
        }
    }

    /**
     * AgreeRecNewsMockInteractor and AgreeRecNewsEdenredServerInteractor must both implement
     * IAgreeRecNewsInteractor. If either stopped doing so, the if expression would no longer match
     * the declared return type and the module would not compile.
     */
    @Provides
    fun providesAgreeRecNewsInteractor(): IAgreeRecNewsInteractor {
        return if (isMockFlavor()) {
            AgreeRecNewsMockInteractor()
        } else {
            AgreeRecNewsEdenredServerInteractor()
        }
    }

    /**
     * Card bindings here are split by concern (permissions, details, favorites, FAQs, terms,
     * categories, associated users), so this provider only answers injections of
     * ICardPermissionInteractor.
     */
    @Provides
    fun providesCardPermissionInteractor(): ICardPermissionInteractor {
        return if (isMockFlavor()) {
            CardPermissionMockInteractor()
        } else {
            CardPermissionEdenredServerInteractor()
        }
    }

    /**
     * Supplies IOnBoardingInteractor. Like the other register-package interfaces above, it has no
     * qualifier, so only one implementation of it can be bound at a time.
     */
    @Provides
    fun providesOnBoardingInteractor(): IOnBoardingInteractor{
        return if (isMockFlavor()) {
            OnBoardingMockInteractor()
        } else {
            OnBoardingEdenredServerInteractor()
        }
    }

    /**
     * ICommonQuestionInteractor and ICommonQuestionByCategoryInteractor come from the same package
     * but are separate keys. A consumer needing both injects both and receives two independent
     * objects.
     */
    @Provides
    fun providesCommonQuestionInteractor(): ICommonQuestionInteractor{
        return if (isMockFlavor()) {
            CommonQuestionMockInteractor()
        } else {
            CommonQuestionEdenredServerInteractor()
        }
    }

    /**
     * The server branch uses CommonQuestionByCategoryEdenredServerInteractor. The choice of mock
     * is controlled solely by isMockFlavor(), with no override for a single binding.
     */
    @Provides
    fun providesCommonQuestionByCategoryInteractor(): ICommonQuestionByCategoryInteractor{
        return if (isMockFlavor()) {
            CommonQuestionByCategoryMockInteractor()
        } else {
            CommonQuestionByCategoryEdenredServerInteractor()
        }
    }

    /**
     * The provider takes no parameters, so Dagger needs no other binding to satisfy
     * IContactInteractor. It can be requested from any component that includes this module.
     */
    @Provides
    fun providesContactInteractor(): IContactInteractor{
        return if (isMockFlavor()) {
            ContactMockInteractor()
        } else {
            ContactEdenredServerInteractor()
        }
    }

    /**
     * The name says presenter, but the key is ICardInteractor. This is the general card binding,
     * distinct from the more specific card providers that follow.
     */
    @Provides
    fun providesCardPresenterInteractor(): ICardInteractor {
        return if (isMockFlavor()) {
            CardMockInteractor()
        } else {
            CardEdenredServerInteractor()
        }
    }
    /**
     * Also named after a presenter while binding IBenefitsInteractor; the only decision it makes
     * is the isMockFlavor() branch.
     */
    @Provides
    fun providesBenefitsPresenterInteractor(): IBenefitsInteractor {
        return if (isMockFlavor()) {
            BenefitsMockInteractor()
        } else {
            BenefitsEdenredServerInteractor()
        }
    }

    /**
     * Each injection of ICardDetailInteractor receives a new object, since nothing here caches the
     * result of the if expression.
     */
    @Provides
    fun providesCardDetailInteractor(): ICardDetailInteractor {
        return if (isMockFlavor()) {
            CardDetailMockInteractor()
        } else {
            CardDetailEdenredServerInteractor()
        }
    }

    /**
     * Binds ICardAssociatedUserInteractor. It is independent of
     * IConfirmationCardAssociationInteractor further down, whose interface and classes live in the
     * customer packages.
     */
    @Provides
    fun providesCardAssociatedUserInteractor(): ICardAssociatedUserInteractor {
        return if (isMockFlavor()) {
            CardAssociatedUserMockInteractor()
        } else {
            CardAssociatedUserEdenredServerInteractor()
        }
    }

    /**
     * ICardFaqsInteractor is kept apart from the common-question bindings above. Card FAQs and
     * general questions can therefore come from different implementations, even though both follow
     * the same mock switch.
     */
    @Provides
    fun providesCardFaqsInteractor(): ICardFaqsInteractor {
        return if (isMockFlavor()) {
            CardFaqsMockInteractor()
        } else {
            CardFaqsEdenredServerInteractor()
        }
    }

    /**
     * Card-level terms, bound separately from ITermsAndConditionsInteractor earlier; editing one
     * provider does not affect the other.
     */
    @Provides
    fun providesCardTermsConditionInteractor(): ICardTermConditionsInteractor {
        return if (isMockFlavor()) {
            CardTermConditionsMockInteractor()
        } else {
            CardTermConditionsEdenredServerInteractor()
        }
    }

    /**
     * Binds ISavePasswordInteractor, one of the five separate password keys listed at the
     * new-password provider.
     */
    @Provides
    fun providesSavePasswordInteractor(): ISavePasswordInteractor {
        return if (isMockFlavor()) {
            SavePasswordMockInteractor()
        } else {
            SavePasswordEdenredServerInteractor()
        }
    }

    /**
     * IValidateCardInteractor is distinct from IAddCardInteractor, so validation and adding can
     * use different implementations.
     */
    @Provides
    fun providesValidateCardInteractor(): IValidateCardInteractor {
        return if (isMockFlavor()) {
            ValidateCardMockInteractor()
        } else {
            ValidateCardEdenredServerInteractor()
        }
    }

    /**
     * Binds IConfirmEmailInteractor from the customer package. It shares no instance with either
     * resend-email-validation binding, so no state passes between them through this module.
     */
    @Provides
    fun providesConfirmEmailInteractor(): IConfirmEmailInteractor {
        return if (isMockFlavor()) {
            ConfirmEmailMockInteractor()
        } else {
            ConfirmEmailEdenredServerInteractor()
        }
    }

    /**
     * Returns ChangePasswordMockInteractor when isMockFlavor() is true, otherwise
     * ChangePasswordEdenredServerInteractor, both typed as IChangePasswordInteractor.
     */
    @Provides
    fun providesChangePasswordInteractor(): IChangePasswordInteractor {
        return if (isMockFlavor()) {
            ChangePasswordMockInteractor()
        } else {
            ChangePasswordEdenredServerInteractor()
        }
    }

    /**
     * Bound as IConfirmationCardAssociationInteractor. Both implementation classes are imported
     * from the customer packages, not the card ones, so moving them means updating the imports
     * above.
     */
    @Provides
    fun providesConfirmationCardAssociationInteractor(): IConfirmationCardAssociationInteractor {
        return if (isMockFlavor()) {
            ConfirmationCardAssociationMockInteractor()
        } else {
            ConfirmationCardAssociationEdenredServerInteractor()
        }
    }

    /**
     * Each injection gets its own ICardFavoriteInteractor, so favorite state is shared only if the
     * implementations keep it outside the object itself.
     */
    @Provides
    fun providesCardFavoriteInteractor(): ICardFavoriteInteractor {
        return if (isMockFlavor()) {
            CardFavoriteMockInteractor()
        } else {
            CardFavoriteEdenredServerInteractor()
        }
    }

    /**
     * The non-mock side here is RestaurantsListMygonServerInteractor rather than a class named
     * like most server classes in this module. The rest of the app still sees only
     * IRestaurantsListInteractor.
     */
    @Provides
    fun providesRestaurantListInteractor(): IRestaurantsListInteractor {
        return if (isMockFlavor()) {
            RestaurantsListMockInteractor()
        } else {
            RestaurantsListMygonServerInteractor()
        }
    }

    /**
     * Same arrangement for IRestaurantDetailsInteractor. List and details are separate keys, so
     * each consumer gets its own object for each.
     */
    @Provides
    fun providesRestaurantDetailsInteractor(): IRestaurantDetailsInteractor {
        return if (isMockFlavor()) {
            RestaurantDetailsMockInteractor()
        } else {
            RestaurantDetailsMygonServerInteractor()
        }
    }


    /**
     * IResendRenewPasswordInteractor comes from the authenticate package, while its server class
     * is ResendRenewPasswordServerInteractor. The binding is by interface, so package layout does
     * not affect resolution.
     */
    @Provides
    fun providesResendRenewPasswordInteractor(): IResendRenewPasswordInteractor {
        return if (isMockFlavor()) {
            ResendRenewPasswordMockInteractor()
        } else {
            ResendRenewPasswordServerInteractor()
        }
    }

    /**
     * This provider's name lacks the provides prefix the others share. Dagger ignores method
     * names, so it binds IDistanceMatrixInteractor like any other.
     */
    @Provides
    fun distanceMatrixInteractor(): IDistanceMatrixInteractor {
        return if (isMockFlavor()) {
            DistanceMatrixMockInteractor()
        } else {
            DistanceMatrixServerInteractor()
        }
    }

    /**
     * Outside the mock case, ISuggestRestaurantInteractor gets SuggestRestaurantServerInteractor;
     * it is independent of the restaurant list and details bindings.
     */
    @Provides
    fun providesSuggestRestaurantInteractor(): ISuggestRestaurantInteractor {
        return if (isMockFlavor()) {
            SuggestRestaurantMockInteractor()
        } else {
            SuggestRestaurantServerInteractor()
        }
    }

    /**
     * Binds IStaticMapInteractor. A fresh instance is built per request, and no configuration is
     * passed in from the graph.
     */
    @Provides
    fun providesStaticMapInteractor(): IStaticMapInteractor {
        return if (isMockFlavor()) {
            StaticMapMockInteractor()
        } else {
            StaticMapServerInteractor()
        }
    }

    /**
     * Returns DomainMockInteractor when isMockFlavor() is true and DomainServerInteractor
     * otherwise, both typed as IDomainInteractor.
     */
    @Provides
    fun providesDomainInteractor(): IDomainInteractor {
        return if (isMockFlavor()) {
            DomainMockInteractor()
        } else {
            DomainServerInteractor()
        }
    }

    /**
     * Dagger resolves this by its return type, IPublicResendEmailValidationInteractor, so the
     * spelling of the method name plays no part in injection.
     */
    @Provides
    fun providesPublicResendEmaiLValidationInteractor(): IPublicResendEmailValidationInteractor {
        return if (isMockFlavor()) {
            PublicResendEmailValidationMockInteractor()
        } else {
            PublicResendEmailValidationServerInteractor()
        }
    }

    /**
     * IValidatePinInteractor is the third PIN-related key, after login and define. Each is bound
     * separately, so swapping the validation implementation leaves login and definition untouched.
     */
    @Provides
    fun providesValidatePinInteractor(): IValidatePinInteractor {
        return if (isMockFlavor()) {
            ValidatePinMockInteractor()
        } else {
            ValidatePinEdenredServerInteractor()
        }
    }

    /**
     * ILoginPopupInteractor and IAuthPopupsInteractor are two keys from the popups package, each
     * with its own mock and server pair.
     */
    @Provides
    fun providesLoginPopupInteractor(): ILoginPopupInteractor {
        return if (isMockFlavor()) {
            LoginPopupMockInteractor()
        } else {
            LoginPopupEdenredServerInteractor()
        }
    }

    /**
     * The method name is singular while the interface, IAuthPopupsInteractor, is plural; only the
     * interface matters for lookup.
     */
    @Provides
    fun providesAuthPopupInteractor(): IAuthPopupsInteractor {
        return if (isMockFlavor()) {
            AuthPopupsMockInteractor()
        } else {
            AuthPopupsEdenredServerInteractor()
        }
    }

    /**
     * Binds INotificationsInteractor, whose server class is NotificationsEdenredServerInteractor.
     * The definitions binding below uses NotificationsDefinitionsServerInteractor instead.
     */
    @Provides
    fun providesNotificationsInteractor(): INotificationsInteractor {
        return if (isMockFlavor()) {
            NotificationsMockInteractor()
        } else {
            NotificationsEdenredServerInteractor()
        }
    }

    /**
     * Notification definitions have a separate key. A consumer needing notifications and their
     * definitions injects both interfaces and gets two unrelated objects.
     */
    @Provides
    fun providesNotificationsDefinitionsInteractor(): INotificationsDefinitionsInteractor {
        return if (isMockFlavor()) {
            NotificationsDefinitionsMockInteractor()
        } else {
            NotificationsDefinitionsServerInteractor()
        }
    }


    /**
     * The interface is spelled IEcryptedTokenInteractor, while both implementations are named with
     * Encrypted. Injection sites must request the interface exactly as spelled.
     */
    @Provides
    fun providesEncryptedTokenInteractor(): IEcryptedTokenInteractor {
        return if (isMockFlavor()) {
            EncryptedTokenMockInteractor()
        } else {
            EncryptedTokenServerInteractor()
        }
    }

    /**
     * Binds IGamificationInteractor; the plural method name has no effect on resolution.
     */
    @Provides
    fun providesGamificationsInteractor(): IGamificationInteractor {
        return if (isMockFlavor()) {
            GamificationMockInteractor()
        } else {
            GamificationServerInteractor()
        }
    }

    /**
     * Returns StringsMockInteractor under the mock branch and StringsServerInteractor otherwise,
     * typed as IStringsInteractor.
     */
    @Provides
    fun providesStringsInteractor(): IStringsInteractor {
        return if (isMockFlavor()) {
            StringsMockInteractor()
        } else {
            StringsServerInteractor()
        }
    }

    /**
     * Each injection gets a new ILogoutInteractor. An implementation cannot rely on state that
     * another instance recorded earlier unless it stores that state elsewhere.
     */
    @Provides
    fun providesLogoutInteractor(): ILogoutInteractor {
        return if (isMockFlavor()) {
            LogoutMockInteractor()
        } else {
            LogoutServerInteractor()
        }
    }

    /**
     * IRestaurantCategoriesInteractor is declared in its own package, while both of its
     * implementations are imported from the restaurant package; relocating them only requires
     * updating the imports above.
     */
    @Provides
    fun providesRestaurantCategoriesInteractor(): IRestaurantCategoriesInteractor {
        return if (isMockFlavor()) {
            RestaurantCategoriesMockInteractor()
        } else {
            RestaurantCategoriesServerInteractor()
        }
    }

    /**
     * ICardCategoriesInteractor is separate from the restaurant categories binding above, so each
     * category source can be switched independently.
     */
    @Provides
    fun providesCardCategoriesInteractor(): ICardCategoriesInteractor {
        return if (isMockFlavor()) {
            CardCategoriesMockInteractor()
        } else {
            CardCategoriesServerInteractor()
        }
    }

    /**
     * Binds IValidationPhoneNumberInteractor from the customer package, with
     * ValidationPhoneNumberServerInteractor on the non-mock side.
     */
    @Provides
    fun providesValidationPhoneNumberInteractor(): IValidationPhoneNumberInteractor {
        return if (isMockFlavor()) {
            ValidationPhoneNumberMockInteractor()
        } else {
            ValidationPhoneNumberServerInteractor()
        }
    }

    /**
     * ICustomerInitialActionsInteractor is resolved to the mock or the server class according to
     * isMockFlavor() at the moment of each request.
     */
    @Provides
    fun providesCustomerInitialActionsInteractor(): ICustomerInitialActionsInteractor {
        return if (isMockFlavor()) {
            CustomerInitialActionsMockInteractor()
        } else {
            CustomerInitialActionsEdenredServerInteractor()
        }
    }

    /**
     * IWalletInteractor, like the affiliates and payments bindings that follow, uses a server
     * class named without any extra segment between the concept and Server.
     */
    @Provides
    fun providesWalletInteractor(): IWalletInteractor {
        return if (isMockFlavor()) {
            WalletMockInteractor()
        } else {
            WalletServerInteractor()
        }
    }

    /**
     * Binds IAffiliatesInteractor from the customer package: AffiliatesMockInteractor when
     * isMockFlavor() is true, else AffiliatesServerInteractor.
     */
    @Provides
    fun providesAffiliatesInteractor(): IAffiliatesInteractor {
        return if (isMockFlavor()) {
            AffiliatesMockInteractor()
        } else {
            AffiliatesServerInteractor()
        }
    }

    /**
     * Binds IPaymentsInteractor. Its classes also come from the customer packages, beside the user
     * and affiliates implementations.
     */
    @Provides
    fun providesPaymentsInteractor(): IPaymentsInteractor {
        return if (isMockFlavor()) {
            PaymentsMockInteractor()
        } else {
            PaymentsServerInteractor()
        }
    }

    /**
     * Binds IValidateCustomerInteractor. It is independent of IValidateCardInteractor and
     * IValidatePinInteractor despite the similar names.
     */
    @Provides
    fun providesValidateCustomerInteractor(): IValidateCustomerInteractor {
        return if (isMockFlavor()) {
            ValidateCustomerMockInteractor()
        } else {
            ValidateCustomerServerInteractor()
        }
    }
}
