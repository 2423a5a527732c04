/*
 * Finishes an email confirmation outside the authenticated area, using the code and userId query
 * parameters of the URI that opened the activity. Setup first sets the login button's text and
 * hides it and the feedback view, then sends the confirm request through the presenter only when
 * both parameters are present. The presenter's success callback shows the success feedback and the
 * login button. That button opens LoginWithEmailScreen and closes this screen.
 */
package pt.inm.edenred.ui.screens

import android.net.Uri
import java.util.ArrayList

import kotlinx.android.synthetic.main.screen_complete_confirmation_email.*
import org.jetbrains.anko.startActivity

import pt.inm.edenred.R
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.customer.ConfirmEmailPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.customer.IConfirmEmailPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.customer.IConfirmEmailPresenterListener
import pt.inm.edenred.ui.screens.base.ExecuteRequestScreen
import pt.inm.edenred.views.FeedbackResultView
import pt.inm.webrequests.utils.DLog

class CompleteConfirmationEmailScreen : ExecuteRequestScreen(), IConfirmEmailPresenterListener {

    override fun getExecuteRequestLayoutResourceId(): Int {
        return R.layout.screen_complete_confirmation_email
    }

    override fun isInAuthenticatedArea(): Boolean {
        return false
    }

    companion object {
        /**
         * Names of the query parameters read from the intent's data URI in handleSchema.
         */
        const val SCHEMA_CODE_PARAMETER_NAME = "code"
        const val SCHEMA_USER_ID_PARAMETER_NAME = "userId"
    }

    private lateinit var confirmEmailPresenter: IConfirmEmailPresenter

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        confirmEmailPresenter = ConfirmEmailPresenter(
            this,
            getRequestContextGroup()
        )
        presenters.add(confirmEmailPresenter)
    }

    override fun doExecuteRequestInitializations() {
        completeConfirmationEmailButton.text = StringsManager.getString("login_button")
        completeConfirmationEmailToolbarCustomView.setLeftIconListener {
            onBackPressed()
        }
        completeConfirmationEmailButton.setOnClickListener {
            // Finishing after the launch takes this screen off the back stack, so going back from
            // login does not return to it.
            startActivity<LoginWithEmailScreen>()
            finish()
        }
        // Both stay hidden unless onRequestConfirmEmailSuccess runs, so a missing parameter or a
        // request that does not succeed leaves them hidden.
        completeConfirmationEmailFeedbackResultView.gone()
        completeConfirmationEmailButton.gone()

        handleSchema()
    }

    private fun handleSchema() {
        // The data is null when the activity starts without a URI; code and userId are then null
        // too, and no request is sent.
        val data: Uri? = this.intent.data
        val code = data?.getQueryParameter(SCHEMA_CODE_PARAMETER_NAME)
        val userId = data?.getQueryParameter(SCHEMA_USER_ID_PARAMETER_NAME)
        // The confirmation code is a secret token, so only its presence is logged.
        DLog.e(
            logTag,
            "handleSchema() code = ${if (code != null) "***" else null} userId = $userId"
        )

        if (code != null && userId != null) {
            // The userId parameter is passed as the email argument of the request.
            confirmEmailPresenter.requestConfirmEmail(
                email = userId,
                code = code
            )
        }
    }

    /**
     * Reveals the views hidden during setup and styles the feedback view as a success, with a
     * white success icon on its left.
     */
    override fun onRequestConfirmEmailSuccess() {
        completeConfirmationEmailFeedbackResultView.visible()
        completeConfirmationEmailButton.visible()
        completeConfirmationEmailFeedbackResultView.setTitle(
            StringsManager.getString("success_email_validation")
        )
        completeConfirmationEmailFeedbackResultView.setBackgroundByFeedbackType(FeedbackResultView.SUCCESS_FEEDBACK_ID)
        completeConfirmationEmailFeedbackResultView.addLeftDrawable(R.drawable.ic_success_white)
    }
}
