/*
 * Shows one legal text, terms or privacy policy, selected by a string extra in the launching
 * intent. doExecuteRequestInitializations asks the presenter for that type and then calls
 * addListener, which sets the title and back icon and builds the empty-state manager and config.
 * The presenter reports back through onRequestTermsAndConditionsByTypeSuccess, which renders the
 * value as HTML or shows the empty state. That handler relies on emptyStateManager and
 * emptyStateConfig, which only addListener assigns. The base class gets the error view and the
 * views to hide from the overrides.
 */
package pt.inm.edenred.ui.screens

import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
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
import pt.inm.edenred.ui.screens.base.ExecuteRequestScreen
import pt.inm.edenred.views.CustomToolbarView
import pt.inm.edenred.views.EmptyStateView
import pt.inm.edenred.views.ErrorStateView
import pt.inm.edenred.views.InformationContainerView

class TermsAndConditionsScreen : ExecuteRequestScreen(), ITermsAndConditionsPresenterListener {
    private lateinit var termsAndConditionsPresenter: ITermsAndConditionsPresenter
    private lateinit var emptyStateManager: EmptyStateManager
    private lateinit var emptyStateConfig: EmptyStateConfig

    /**
     * Read once, on first access; null when the extra is absent.
     */
    private val typeTerms: String? by lazy {
        intent.getStringExtra(TYPE_TERMS_CONDITIONS_BUNDLE_EXTRA_ID)
    }

    override fun isInAuthenticatedArea(): Boolean {
        return false
    }

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        termsAndConditionsPresenter = TermsAndAndConditionsPresenter(this, requestContextGroup)
        presenters.add(termsAndConditionsPresenter)
    }

    override fun doExecuteRequestInitializations() {
        // Without a type no request is made, so the screen keeps its layout and title but shows no
        // text.
        typeTerms?.let {
            termsAndConditionsPresenter.requestTermsAndConditionsByType(it, RequestConfig(executePullRequest = true))
        }

        addListener()
    }

    private fun addListener() {
        // Only the exact value "PRIVACY_POLICY" gives the privacy title; any other value, or null,
        // gives the generic terms title.
        findViewById<InformationContainerView>(R.id.termConditionsInformationContainerView).setTitle(if (typeTerms == "PRIVACY_POLICY") StringsManager.getString("terms_and_conditions_privacy_policy_title") else StringsManager.getString("terms_and_conditions_title"))
        findViewById<CustomToolbarView>(R.id.termsAndConditionsToolbar).setLeftIconListener { onBackPressed() }

        emptyStateManager = EmptyStateManager(this, findViewById<EmptyStateView>(R.id.termsAndConditionsEmptyStateView))
        // The scroll view is listed in viewsToHide so the empty state takes the place of the text
        // rather than showing under it.
        emptyStateConfig = EmptyStateConfig(title = StringsManager.getString("terms_conditions_empty_state_title"), iconRscId = R.drawable.ic_emptystate, viewsToHide = listOf(findViewById<ScrollView>(R.id.termsAndConditionsScrollView)))
    }

    override fun onRequestTermsAndConditionsByTypeSuccess(termsAndResponseData: TermConditionResponseData) {
        // A null value shows the empty state, while any non-null value, even an empty string, is
        // rendered as HTML.
        termsAndResponseData.value?.let {
            emptyStateManager.hideEmptyState()
            findViewById<AppCompatTextView>(R.id.termConditionsLabel).let { setting ->
                setting.setTextViewWithHtmlFormatted(it)
            }
        } ?: run {
            // Empty State
            emptyStateManager.showEmptyState(emptyStateConfig)
        }
    }

    /**
     * The scroll view is hidden while the error state is visible.
     */
    override fun getHideViewsWhenErrorIsVisible(): List<ScrollView> {
        return listOf(findViewById(R.id.termsAndConditionsScrollView))
    }

    override fun getExecuteRequestErrorStateView(): ErrorStateView {
        return findViewById(R.id.termsAndConditionsErrorStateView)
    }

    override fun getExecuteRequestLayoutResourceId(): Int {
        return R.layout.screen_terms_and_conditions
    }

    companion object {
        /**
         * Callers put the terms type under this key, and typeTerms reads it back.
         */
        const val TYPE_TERMS_CONDITIONS_BUNDLE_EXTRA_ID = "TYPE_TERMS_CONDITIONS_BUNDLE_EXTRA_ID"
    }
}
