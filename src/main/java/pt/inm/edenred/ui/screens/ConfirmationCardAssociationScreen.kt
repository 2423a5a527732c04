/*
 * Handles a deep link that accepts or refuses a card association. It reads userId, code and
 * allowed from the launching intent's URI, styles the feedback banner for the chosen answer and
 * asks the presenter to send it. The presenter reports back through
 * onConfirmationCardAssociationSuccess, which fills the description with the associated name,
 * email and card number, or through showError, which shows an alert banner. The allowed field is
 * written in handleSchema and read in the success callback, so the request has to go through
 * handleSchema first. Success, and any error not stopped by the showError flag, end with the close
 * button visible, and it leaves the screen like the toolbar back icon.
 */
package pt.inm.edenred.ui.screens

import kotlinx.android.synthetic.main.screen_confirmation_card_association.*
import pt.inm.edenred.R
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.invisible
import pt.inm.edenred.extensions.setTextViewWithHtmlFormatted
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.helpers.getErrorMessage
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.common.RequestErrorType
import pt.inm.edenred.http.edenred.entities.EdenredRequestError
import pt.inm.edenred.http.edenred.entities.response.ConfirmationCardAssociationResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.customer.ConfirmationCardAssociationPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.customer.IConfirmationCardAssociationPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.customer.IConfirmationCardAssociationPresenterListener
import pt.inm.edenred.ui.screens.base.ExecuteRequestScreen
import pt.inm.edenred.views.FeedbackResultView

class ConfirmationCardAssociationScreen : ExecuteRequestScreen(), IConfirmationCardAssociationPresenterListener {
    companion object {
        /**
         * Identifies the confirmation call in the RequestConfig passed to the presenter.
         */
        private const val CONFIRMATION_ASSOCIATION_CARD_REQUEST_CONFIG_ID ="CONFIRMATION_ASSOCIATION_CARD_REQUEST_CONFIG_ID"
        /**
         * Query parameter names that handleSchema reads from the deep link URI.
         */
        const val SCHEMA_ALLOWED_PARAMETER_NAME = "allowed"
        const val SCHEMA_USER_ID_PARAMETER_NAME = "userId"
        const val SCHEMA_CODE_PARAMETER_NAME = "code"
        /**
         * Compared as a string against internalCode in the error header. Only this code gets its
         * own message in showError.
         */
        const val LINK_EXPIRED_INTERNAL_CODE = "10423"
    }

    //region Presenters
    private lateinit var confirmationCardAssociationPresenter: IConfirmationCardAssociationPresenter
    //endregion

    //region Lifecycle
    override fun isInAuthenticatedArea(): Boolean = false

    override fun getExecuteRequestLayoutResourceId(): Int = R.layout.screen_confirmation_card_association

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        // The presenter reports back to this screen as its listener. The unchecked cast fits it to
        // the element type of the list the base class supplies.
        confirmationCardAssociationPresenter = ConfirmationCardAssociationPresenter(this, requestContextGroup)
        presenters.add(confirmationCardAssociationPresenter as IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>)
    }

    /**
     * Views start hidden, and only the success or error callbacks reveal them. handleSchema fires
     * the request before the close button gets its click listener, but the button stays invisible
     * until a callback shows it.
     */
    override fun doExecuteRequestInitializations() {
        confirmationCardAssociationButton.text = StringsManager.getString("close_title")
        confirmationCardAssociationAllowMessage.text = StringsManager.getString("confirmation_card_association_describe_success_message")

        //region Init toolbar
        confirmationCardAssociationToolbarCustomView.setLeftIconListener {
            onBackPressed()
        }
        //endregion

        confirmationCardAssociationAllowMessage.gone()

        confirmationCardAssociationButton.invisible()

        confirmationCardAssociationDescribeLabel.gone()

        handleSchema()

        confirmationCardAssociationButton.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onConfirmationCardAssociationSuccess(confirmationCardAssociationResponseData: ConfirmationCardAssociationResponseData) {
        confirmationCardAssociationFeedbackResultView.visible()
        confirmationCardAssociationDescribeLabel.visible()
        confirmationCardAssociationButton.visible()
        // handleSchema set allowed from the link before the request went out, so the text matches
        // the answer sent. Both format strings receive the name, email and card number in that
        // order.
        if (allowed) {
            confirmationCardAssociationDescribeLabel.setTextViewWithHtmlFormatted(
                String.format(
                    StringsManager.getString("confirmation_card_association_describe_success_label"),
                    confirmationCardAssociationResponseData.associatedName,
                    confirmationCardAssociationResponseData.associatedEmail,
                    confirmationCardAssociationResponseData.cardNumber))

            confirmationCardAssociationAllowMessage.visible()
        } else {
            confirmationCardAssociationDescribeLabel.setTextViewWithHtmlFormatted(
                String.format(
                    StringsManager.getString("confirmation_card_association_describe_fail_label"),
                    confirmationCardAssociationResponseData.associatedName,
                    confirmationCardAssociationResponseData.associatedEmail,
                    confirmationCardAssociationResponseData.cardNumber))
            // The allow message appears only for an approval.
            confirmationCardAssociationAllowMessage.gone()
        }
    }
    //endregion

    //region Helpers
    private var allowed = false

    /**
     * Parses the intent's data URI. When both userId and code are present, it pre-styles the
     * banner as success or alert and sends the confirmation. If either is missing, or there is no
     * URI at all, nothing is requested and the screen keeps only its toolbar.
     */
    private fun handleSchema() {
        val data = intent.data

        val userId = data?.getQueryParameter(SCHEMA_USER_ID_PARAMETER_NAME)?.replace(" ", "+") // restore '+' characters decoded as spaces
        // A missing parameter or missing URI gives false. Uri treats "false" or "0" (any case) as
        // false and any other value as true, so allowed=yes counts as approval.
        allowed = data?.getBooleanQueryParameter(SCHEMA_ALLOWED_PARAMETER_NAME, false) ?: false
        val code = data?.getQueryParameter(SCHEMA_CODE_PARAMETER_NAME)

        // The banner is styled now but stays invisible until the success or error callback reveals
        // it.
        confirmationCardAssociationFeedbackResultView.invisible()
        if (userId != null && code != null) {
            if (allowed) {
                confirmationCardAssociationFeedbackResultView.setTitle(StringsManager.getString("confirmation_card_association_allow"))
                confirmationCardAssociationFeedbackResultView.setBackgroundByFeedbackType(FeedbackResultView.SUCCESS_FEEDBACK_ID)
                confirmationCardAssociationFeedbackResultView.addLeftDrawable(R.drawable.ic_success_white)
            } else {
                confirmationCardAssociationFeedbackResultView.setTitle(StringsManager.getString("confirmation_card_association_denied"))
                confirmationCardAssociationFeedbackResultView.setBackgroundByFeedbackType(FeedbackResultView.ALERT_FEEDBACK_ID)
                confirmationCardAssociationFeedbackResultView.addLeftDrawable(R.drawable.ic_warning_white)
            }
            confirmationCardAssociationPresenter.confirmationCardAssociation(
                userId,
                code,
                allowed.toString(),
                RequestConfig(
                    requestId = CONFIRMATION_ASSOCIATION_CARD_REQUEST_CONFIG_ID
                )
            )
        }
    }

    /**
     * Without an error header, it picks a message by error type and restyles the banner as an
     * alert. With a header, only LINK_EXPIRED_INTERNAL_CODE changes the banner. Any other internal
     * code leaves the banner as handleSchema left it, hidden.
     */
    override fun showError(requestConfig: RequestConfig, edenredRequestError: EdenredRequestError) {
        val edenredHeaderResponseData = edenredRequestError.edenredHeaderResponseData

        if (edenredHeaderResponseData == null) {

            // With showError false the method returns here, so the close button also stays hidden.
            if (!requestConfig.showError) {
                return
            }

            val errorMessage = when (edenredRequestError.requestErrorType) {
                RequestErrorType.SERVER_ERROR -> getErrorMessage(edenredHeaderResponseData)
                RequestErrorType.TIMEOUT_ERROR -> StringsManager.getString("error_timeout_message")
                RequestErrorType.PARSE_ERROR -> StringsManager.getString("error_parse_message")
                RequestErrorType.SSL_ERROR -> StringsManager.getString("error_ssl_server_message")
                RequestErrorType.INTERNET_CONNECTION_ERROR -> StringsManager.getString("error_internet_connection_message")
                else -> StringsManager.getString("error_unknown_server_error_message")
            }

            confirmationCardAssociationFeedbackResultView.setBackgroundByFeedbackType(FeedbackResultView.ALERT_FEEDBACK_ID)
            confirmationCardAssociationFeedbackResultView.addLeftDrawable(R.drawable.ic_warning_white)
            confirmationCardAssociationFeedbackResultView.setTitle(errorMessage)
            confirmationCardAssociationFeedbackResultView.visible()
        } else {
            when (edenredHeaderResponseData.internalCode) {
                LINK_EXPIRED_INTERNAL_CODE -> {
                    confirmationCardAssociationFeedbackResultView.setTitle(StringsManager.getString("confirmation_card_association_link_expired"))
                    confirmationCardAssociationFeedbackResultView.setBackgroundByFeedbackType(FeedbackResultView.ALERT_FEEDBACK_ID)
                    confirmationCardAssociationFeedbackResultView.addLeftDrawable(R.drawable.ic_warning_white)
                    confirmationCardAssociationFeedbackResultView.visible()
                }
            }
        }
        // Every path except the early return reaches this line, so the user can close the screen
        // after a failure.
        confirmationCardAssociationButton.visible()
    }
    //endregion
}
