/*
 * Shows a terms or privacy text fetched by type and falls back to an empty state when the response
 * carries no text. The type string is stored in the fragment arguments by newInstance.
 * doInitializations wires the toolbar, the empty state and the title in addListener, then asks the
 * presenter for the text with a loader. The presenter reports back through
 * onRequestTermsAndConditionsByTypeSuccess. The base class gets the error state view and the views
 * to hide on error from the two getters at the end.
 */
package pt.inm.edenred.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import kotlinx.android.synthetic.main.fragment_terms_and_conditions_authenticated.*
import pt.inm.edenred.R
import pt.inm.edenred.entities.emptystate.EmptyStateConfig
import pt.inm.edenred.extensions.setTextViewWithHtmlFormatted
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.response.TermConditionResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.EmptyStateManager
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.termsConditions.TermsAndAndConditionsPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.termsAndConditions.ITermsAndConditionsPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.termsAndConditions.ITermsAndConditionsPresenterListener
import pt.inm.edenred.ui.fragments.authenticated.AuthenticatedBaseFragment
import pt.inm.edenred.views.ErrorStateView

class TermsAndConditionsFragment : AuthenticatedBaseFragment(), ITermsAndConditionsPresenterListener {

    private lateinit var termsAndConditionsPresenter: ITermsAndConditionsPresenter
    private val typeTerms by lazy {
        // The !! throws if the fragment was built without arguments or without this key, so
        // instances should come from newInstance. The value is read once, on first access.
        arguments?.getString(TYPE_TERMS_CONDITIONS_BUNDLE_EXTRA_ID)!!
    }
    private lateinit var emptyStateManager: EmptyStateManager
    private lateinit var emptyStateConfig: EmptyStateConfig

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        // The presenter gets this fragment as its listener, and it is added to the list passed in
        // by the caller.
        termsAndConditionsPresenter = TermsAndAndConditionsPresenter(this, requestContextGroup)
        presenters.add(termsAndConditionsPresenter)
    }

    override fun doInitializations(view: View) {
        screen.popupManager.showPopupIfExists("TERMS")
        screen.popupManager.showPopupIfExists("PRIVACY")
        // Must run before the request. The success callback reads emptyStateManager and
        // emptyStateConfig, and these lateinit fields throw UninitializedPropertyAccessException
        // if they are read before being set.
        addListener()
        val config = RequestConfig(showLoader = true)
        termsAndConditionsPresenter.requestTermsAndConditionsByType(typeTerms, config)
    }

    override fun getStackLevel(): StackLevel {
        return StackLevel.SECOND_LEVEL
    }

    private fun addListener() {
        termsAndConditionsToolbar.setLeftIconListener {
            screen.onBackPressed()
        }
        emptyStateManager = EmptyStateManager(screen, termsAndConditionsEmptyStateView)
        val hideViews = listOf(termsAndConditionsScrollView)
        val emptyState = StringsManager.getString("terms_conditions_empty_state_title")
        emptyStateConfig = EmptyStateConfig(title = emptyState, iconRscId = R.drawable.ic_emptystate, viewsToHide = hideViews)
        // Only the exact string "PRIVACY_POLICY" gets the privacy title. Any other type gets the
        // general terms title.
        if (typeTerms == "PRIVACY_POLICY")
            termConditionsInformationContainerView.setTitle(StringsManager.getString("terms_and_conditions_privacy_policy_title"))
        else
            termConditionsInformationContainerView.setTitle(StringsManager.getString("terms_and_conditions_title"))
    }

    override fun onRequestTermsAndConditionsByTypeSuccess(termsAndResponseData: TermConditionResponseData) {
        // A null value shows the configured empty state, which hides the scroll view. Any non-null
        // value, even an empty string, hides the empty state and is rendered as HTML.
        termsAndResponseData.value?.let {
            emptyStateManager.hideEmptyState()
            termConditionsLabel.setTextViewWithHtmlFormatted(it)
        } ?: run {
            emptyStateManager.showEmptyState(emptyStateConfig)
        }
    }


    companion object {
        const val TYPE_TERMS_CONDITIONS_BUNDLE_EXTRA_ID = "TYPE_TERMS_CONDITIONS_BUNDLE_EXTRA_ID"

        /**
         * For example, newInstance("PRIVACY_POLICY") stores that string under
         * TYPE_TERMS_CONDITIONS_BUNDLE_EXTRA_ID, where typeTerms later reads it.
         */
        fun newInstance(typeTerms: String): TermsAndConditionsFragment {
            val fragment = TermsAndConditionsFragment()
            val bundle = Bundle()
            bundle.putString(TYPE_TERMS_CONDITIONS_BUNDLE_EXTRA_ID, typeTerms)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getHideViewsWhenErrorIsVisible(): List<ScrollView> {
        return listOf(termsAndConditionsScrollView)
    }

    override fun getExecuteRequestErrorStateView(): ErrorStateView {
        return termsAndConditionsErrorStateView
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_terms_and_conditions_authenticated
    }


}
