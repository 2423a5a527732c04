/*
 * Shows the success page after a new password is set: a success-styled feedback banner, a
 * container title, a heading and a button, all with texts from StringsManager. The page runs no
 * requests, so initPresenters adds nothing. Pressing the button moves to the email login
 * destination and then closes the host screen.
 */
package pt.inm.edenred.ui.fragments.newPassword

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.findNavController
import pt.inm.edenred.R
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.ui.fragments.base.ExecuteRequestFragment
import pt.inm.edenred.ui.screens.NewPasswordScreen
import pt.inm.edenred.views.CustomAppCompatButton
import pt.inm.edenred.views.FeedbackResultView
import pt.inm.edenred.views.InformationContainerView

class NewPasswordResultFragment : ExecuteRequestFragment<NewPasswordScreen>() {

    override fun doInitializations(view: View) {

        requireView().findViewById<FeedbackResultView>(R.id.newPasswordResultFeedbackResultView).let {
            it.setTitle(StringsManager.getString("fragment_new_password_result_feedback"))
            // Feedback type code used for the success background
            it.setBackgroundByFeedbackType(FeedbackResultView.SUCCESS_FEEDBACK_ID)
            it.addLeftDrawable(R.drawable.ic_success_white)
        }

        requireView().findViewById<CustomAppCompatButton>(R.id.newPasswordResultButton).let {

            it.setOnClickListener {
                onNewPasswordResultButtonClicked()
            }

            it.text = StringsManager.getString("password_forgot_sing_in_button")
        }

        requireView().findViewById<InformationContainerView>(R.id.newPasswordResultFeedbackContainerView).let {
            it.setTitle(StringsManager.getString("new_password_title"))
        }

        // In this layout the heading view has a create-account id, but it receives the
        // new-password result text.
        requireView().findViewById<AppCompatTextView>(R.id.createAccountResultHeadingMediumLabel).let {
            it.text = StringsManager.getString("new_password_result_header")
        }
    }

    private fun onNewPasswordResultButtonClicked() {
        // Navigates by an action id that the navigation graph must define from this destination.
        // It then calls finish on the host screen, so the screen closes after the login
        // destination has been requested.
        findNavController().navigate(R.id.toLoginWithEmailScreenId)
        screen.finish()
    }

    override fun getLayoutResourceId(): Int = R.layout.fragment_new_password_result

    /**
     * Left empty because this page issues no requests, so the list stays as received.
     */
    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
    }

}
