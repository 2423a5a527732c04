/*
 * Shows the third registration step, where the user opts in or out of receiving news and benefits.
 * doInitializations sets the texts, wires the continue button and renders a linked privacy-policy
 * label. The button sends the checkbox state to the AgreeRecNewsPresenter. On success, the
 * fragment stores the opt-in flag and the returned customer data on the shared
 * CompleteCreateAccountOperationScreen, then navigates to the resume page. Taps on links in the
 * policy label come back through onTextClick and open TermsAndConditionsScreen.
 */
package pt.inm.edenred.ui.fragments.initial.createAccountComplete

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.findNavController
import java.util.ArrayList
import pt.inm.edenred.R
import pt.inm.edenred.helpers.TextHelper
import pt.inm.edenred.http.edenred.entities.response.CustomerResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.interfaces.IOnTextLinkClickListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.register.AgreeRecNewsPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.register.IAgreeRecNewsPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.register.IAgreeRecNewsPresenterListener
import pt.inm.edenred.ui.fragments.base.ExecuteRequestFragment
import pt.inm.edenred.ui.screens.CompleteCreateAccountOperationScreen
import pt.inm.edenred.ui.screens.TermsAndConditionsScreen
import pt.inm.edenred.views.CustomAppCompatButton
import pt.inm.edenred.views.InformationContainerView

class BenefitsCreateAccountFragment : ExecuteRequestFragment<CompleteCreateAccountOperationScreen>(), IAgreeRecNewsPresenterListener, IOnTextLinkClickListener {

    /**
     * Assigned in initPresenters; the button handler depends on it having been set before the
     * first tap.
     */
    private lateinit var agreeRecNewsPresenter: IAgreeRecNewsPresenter

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_benefits_create_account
    }

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        this.agreeRecNewsPresenter = AgreeRecNewsPresenter(this, requestContextGroup)
        presenters.add(this.agreeRecNewsPresenter)
    }

    override fun doInitializations(view: View) {

        val stepLabel = view.findViewById<AppCompatTextView>(R.id.benefitsCreateStepLabel)
        // The format string receives two arguments, and both are the same step_three text here.
        stepLabel.text = String.format(StringsManager.getString("additional_information_step_number_of"), StringsManager.getString("step_three"), StringsManager.getString("step_three"))

        view.findViewById<InformationContainerView>(R.id.benefitsCreateAccountInformationContainerView).setTitle(StringsManager.getString("benefits_create_account_step_title"))
        view.findViewById<AppCompatTextView>(R.id.benefitsCreateAccountSubTitle).text =  StringsManager.getString("benefits_create_account_label")
        view.findViewById<AppCompatCheckBox>(R.id.benefitsCreateAccountTheCheckBox).text =  StringsManager.getString("benefits_create_checkbox_label")
        view.findViewById<CustomAppCompatButton>(R.id.benefitsCreateAccountButton).text =  StringsManager.getString("benefits_create_account_button")


        this.addListener()
        this.privacyPolicy()
    }

    private fun privacyPolicy() {
        // The literal PRIVACY_POLICY fills the format placeholder of the policy text before the
        // result is handed to TextHelper.
        val label =  String.format(StringsManager.getString("create_account_privacy_benefits_policy"), "PRIVACY_POLICY")

        // Passing this fragment as the IOnTextLinkClickListener is what routes taps on links in
        // the label to onTextClick.
        TextHelper.setTextViewHtml(this.screen, view!!.findViewById<TextView>(R.id.benefitsCreateAccountInputsTermsConditionsLabel), label, R.color.colorBlack, R.color.colorFullTransparency,
                R.color.colorBlack, R.color.colorFullTransparency, true, this)
    }

    private fun addListener() {
        view!!.findViewById<CustomAppCompatButton>(R.id.benefitsCreateAccountButton).setOnClickListener {
            // The checkbox state is sent as a string, so the presenter receives either "true" or
            // "false".
            this.agreeRecNewsPresenter.applyAgreeRecNews(view!!.findViewById<AppCompatCheckBox>(R.id.benefitsCreateAccountTheCheckBox).isChecked.toString())
        }
    }

    override fun onApplyAgreeRecNewsSuccess(customerResponseData: CustomerResponseData) {

        // The checkbox is read again when the request succeeds, so the stored flag reflects its
        // state at that moment rather than at the click.
        this.screen.isBenefits = view!!.findViewById<AppCompatCheckBox>(R.id.benefitsCreateAccountTheCheckBox).isChecked
        // Because of the ?. operator, the customer data is dropped when the screen has no
        // loginResponseData, yet the navigation below still runs.
        this.screen.loginResponseData?.customer = customerResponseData

        // Navigates to the completeCreateAccountResumeFragment destination of the navigation
        // graph, which ends this step.
        this.findNavController().navigate(R.id.completeCreateAccountResumeFragment)
    }

    override fun onTextClick(url: String) {

        val loIntent = Intent(this.screen, TermsAndConditionsScreen::class.java)
        // The clicked link's url is passed to the terms screen under the extra key
        // TYPE_TERMS_CONDITIONS_BUNDLE_EXTRA_ID.
        loIntent.putExtra("TYPE_TERMS_CONDITIONS_BUNDLE_EXTRA_ID", url)
        startActivity(loIntent)
    }
}
