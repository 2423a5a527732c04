/*
 * Shows a success message once the password has been saved. Its button continues into the
 * logged-in flow, using the login and header data kept on the shared SavePasswordScreen. It runs
 * no requests, so it registers no presenters.
 */
package pt.inm.edenred.ui.fragments.savePassword

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import pt.inm.edenred.R
import pt.inm.edenred.helpers.navigateAfterLogin
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.ui.fragments.base.ExecuteRequestFragment
import pt.inm.edenred.ui.screens.SavePasswordScreen
import pt.inm.edenred.views.FeedbackResultView
import pt.inm.edenred.views.InformationContainerView

class SavePasswordResultFragment : ExecuteRequestFragment<SavePasswordScreen>() {

    override fun getLayoutResourceId(): Int = R.layout.fragment_save_password_result

    /**
     * Left empty because this screen only displays a result and navigates.
     */
    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
    }

    override fun doInitializations(view: View){

        requireView().findViewById<FeedbackResultView>(R.id.savePasswordResultFeedbackResultView)
            .setTitle(StringsManager.getString("save_password_title"))

        requireView().findViewById<InformationContainerView>(R.id.savePasswordResultFeedbackContainerView)
            .setTitle(StringsManager.getString("save_password_title"))

        // Styles the feedback banner as a success, with the success icon on the left.
        requireView().findViewById<FeedbackResultView>(R.id.savePasswordResultFeedbackResultView).apply {
            setTitle(StringsManager.getString("fragment_save_password_result_feedback"))
            setBackgroundByFeedbackType(FeedbackResultView.SUCCESS_FEEDBACK_ID)
            addLeftDrawable(R.drawable.ic_success_white)
        }

        requireView().findViewById<AppCompatButton>(R.id.savePasswordResultButton).setOnClickListener {
            onSavePasswordResultButtonClicked()
        }

        requireView().findViewById<AppCompatButton>(R.id.savePasswordResultButton).setText(StringsManager.getString(
            "password_forgot_sing_in_button"))

        requireView().findViewById<AppCompatTextView>(R.id.createAccountResultHeadingMediumLabel).setText(StringsManager.getString(
            "password_forgot_header_result"))

    }

    private fun onSavePasswordResultButtonClicked(){

        // screen is shared with the inputs fragment, so the login data stored earlier in the flow
        // is available here.
        screen.let {
            val loginResponseData = it.loginResponseData
            val edenredHeaderResponseData =it.headerResponseData
            val customerResponseData = loginResponseData?.customer
            // Marks the customer's password as defined on the shared login data before navigating.
            // If loginResponseData or its customer is null, this step is skipped, but navigation
            // still runs with whatever data is present.
            customerResponseData?.passwordStatus = "DEFINED"
            it.navigateAfterLogin(loginResponseData, edenredHeaderResponseData)
        }

    }

}
