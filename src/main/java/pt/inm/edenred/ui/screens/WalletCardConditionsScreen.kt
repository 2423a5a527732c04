/*
 * Fetches the terms and conditions for a card type passed in the intent and lists them in a
 * RecyclerView, with separate empty and error states. doExecuteRequestInitializations fires the
 * presenter request, then addListener sets the title, the toolbar back action and the empty-state
 * manager and config. The presenter answers through onRequestCardTermsConditionsSuccess, which
 * either fills the list or shows the empty state. Request errors appear in the error view returned
 * to the base screen.
 */
package pt.inm.edenred.ui.screens

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pt.inm.edenred.R
import pt.inm.edenred.adapters.TermsConditionAdapter
import pt.inm.edenred.entities.emptystate.EmptyStateConfig
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.CardConditionsQueryStringArgs
import pt.inm.edenred.http.edenred.entities.response.TermConditionResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.EmptyStateManager
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.card.CardTermConditionsPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.card.ICardTermConditionsPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.card.ICardTermConditionsPresenterListener
import pt.inm.edenred.ui.screens.base.ExecuteRequestScreen
import pt.inm.edenred.views.CustomToolbarView
import pt.inm.edenred.views.EmptyStateView
import pt.inm.edenred.views.ErrorStateView
import pt.inm.edenred.views.InformationContainerView

class WalletCardConditionsScreen : ExecuteRequestScreen(), ICardTermConditionsPresenterListener {

    companion object{
        const val WALLET_CARD_TYPE = "WALLET_CARD_TYPE"
        /**
         * Fixed value passed as the first argument of every terms request this screen makes.
         */
        private const val WALLET_BIN= "28501000"
    }

    private lateinit var conditionsPresenter: ICardTermConditionsPresenter
    private lateinit var emptyStateManager: EmptyStateManager
    private lateinit var emptyStateConfig: EmptyStateConfig

    /**
     * When the extra is absent, no request is sent and the heading is left unchanged.
     */
    private val typeTerms: String? by lazy { intent.getStringExtra(WALLET_CARD_TYPE) }

    override fun doExecuteRequestInitializations() {
        // The success callback reads emptyStateManager and emptyStateConfig, which exist only once
        // addListener has run below.
        typeTerms?.let {
            conditionsPresenter.requestCardTermsConditions(WALLET_BIN, CardConditionsQueryStringArgs(it), RequestConfig(showLoader = true))
        }
        addListener()
    }



    override fun isInAuthenticatedArea(): Boolean = false

    /**
     * Views the base screen hides while its error view is shown.
     */
    override fun getHideViewsWhenErrorIsVisible(): List<View> {
        val recyclerView = findViewById<RecyclerView>(R.id.cardConditionPageRecyclerView)
        val emptyStateView = findViewById<EmptyStateView>(R.id.cardConditionPageEmptyStateView)

        return listOf(recyclerView, emptyStateView)
    }

    override fun getExecuteRequestErrorStateView(): ErrorStateView = findViewById(R.id.cardConditionsErrorStateView)

    override fun getExecuteRequestLayoutResourceId(): Int = R.layout.screen_wallet_card_conditions

    private fun addListener() {
        // Only these two type values change the heading; any other value keeps the layout's own
        // title.
        if(typeTerms == "STUDENT") {
            findViewById<InformationContainerView>(R.id.cardConditionInformationContainerView).setTitle(StringsManager.getString("terms_and_conditions_education_student_title"))
        } else if (typeTerms == "KINDER_GARDEN") {
            findViewById<InformationContainerView>(R.id.cardConditionInformationContainerView).setTitle(StringsManager.getString("terms_and_conditions_education_kinder_garden_title"))
        }

        findViewById<CustomToolbarView>(R.id.cardConditionToolbar).setLeftIconListener { onBackPressed() }

        emptyStateManager = EmptyStateManager(this, findViewById(R.id.cardConditionPageEmptyStateView))

        // The empty state hides the list and the error view, just as the error view hides the list
        // and the empty state.
        val hideViewsWhenEmptyStateIsVisible = listOf(
                findViewById<RecyclerView>(R.id.cardConditionPageRecyclerView),
                findViewById<View>(R.id.cardConditionsErrorStateView)
        )

        emptyStateConfig = EmptyStateConfig(
                title = StringsManager.getString("terms_conditions_empty_state_title"),
                iconRscId = R.drawable.ic_emptystate,
                viewsToHide = hideViewsWhenEmptyStateIsVisible
        )
    }

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        conditionsPresenter = CardTermConditionsPresenter(this, getRequestContextGroup())
        // Registered in the shared presenters list as well as kept in a field for direct calls.
        presenters.add(conditionsPresenter)
    }

    override fun onRequestCardTermsConditionsSuccess(terms: Array<TermConditionResponseData>) {
        // For example, three terms fill the list through a linear layout and a
        // TermsConditionAdapter over an ArrayList copy of the array, while zero terms show the
        // empty-state icon and title instead.
        if(terms.isNotEmpty()){
            emptyStateManager.hideEmptyState()
            val recyclerView = findViewById<RecyclerView>(R.id.cardConditionPageRecyclerView)
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.adapter =
                TermsConditionAdapter(
                    screen = this,
                    termConditionResponseData = ArrayList(terms.toList())
                )
        }else{
            emptyStateManager.showEmptyState(emptyStateConfig)
        }
    }
}
