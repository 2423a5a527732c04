/*
 * Shows the closing page of account completion. It sets a welcome title, labels the start button
 * and hides the screen's toolbar. On tap, it asks the CompleteCreateAccountOperationScreen to
 * navigate to its auth screen. It sends no requests, so it registers no presenters.
 */
package pt.inm.edenred.ui.fragments.initial.createAccountComplete

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import java.util.ArrayList
import pt.inm.edenred.R
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.ui.fragments.base.ExecuteRequestFragment
import pt.inm.edenred.ui.screens.CompleteCreateAccountOperationScreen

class CompleteCreateAccountResumeFragment : ExecuteRequestFragment<CompleteCreateAccountOperationScreen>() {


    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_complete_create_account_resume
    }

    /**
     * Leaves the list untouched, so this page contributes no presenters.
     */
    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        // do nothing
    }

    override fun doInitializations(view: View) {

        view.findViewById<TextView>(R.id.createAccountResumeViewTitle).text = StringsManager.getString("create_account_welcome_message")

        this.addListener()
    }

    private fun addListener() {
        // The button's label is set here rather than in doInitializations, together with its click
        // handler below.
        view!!.findViewById<AppCompatButton>(R.id.completeCreateAccountResumeStartButton).text = StringsManager.getString("create_account_resume_view_button_label")


        view!!.findViewById<AppCompatButton>(R.id.completeCreateAccountResumeStartButton).setOnClickListener {
            this.screen!!.navigateToAuthScreen()
        }

        // Runs during doInitializations, so the toolbar is hidden each time this page's view is
        // built.
        this.screen!!.hideToolbar()
    }
}
