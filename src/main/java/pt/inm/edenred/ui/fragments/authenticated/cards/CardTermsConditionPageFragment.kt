/*
 * Shows the terms and conditions for one card inside the card detail pages. newInstance stores the
 * card's product bin and the whole card. doInitializations prepares an empty state over the list
 * and, when a bin exists, asks the presenter for the terms. The presenter answers through
 * onRequestCardTermsConditionsSuccess, which fills the RecyclerView when terms arrive and shows
 * the empty state otherwise.
 */
package pt.inm.edenred.ui.fragments.authenticated.cards

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pt.inm.edenred.R
import pt.inm.edenred.adapters.TermsConditionAdapter
import pt.inm.edenred.entities.emptystate.EmptyStateConfig
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.CardConditionsQueryStringArgs
import pt.inm.edenred.http.edenred.entities.response.TermConditionResponseData
import pt.inm.edenred.http.edenred.entities.response.cards.CardModelResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.EmptyStateManager
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.card.CardTermConditionsPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.card.ICardTermConditionsPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.card.ICardTermConditionsPresenterListener
import pt.inm.edenred.views.EmptyStateView

class CardTermsConditionPageFragment: CardBasePageFragment(), ICardTermConditionsPresenterListener
{
    companion object
    {
        private const val CARD_BIN_ARG_KEY = "CARD_BIN_ARG_KEY"
        private const val CARD_DATA_KEY: String = "CARD_DATA_KEY"
        // This identifier is passed in the RequestConfig of the terms request.
        private const val REQUEST_TERMS_AND_CONDITIONS_REQUEST_CONFIG_ID = "REQUEST_TERMS_AND_CONDITIONS_REQUEST_CONFIG_ID"

        fun newInstance(cardModelResponseData: CardModelResponseData): CardTermsConditionPageFragment
        {
            val bundle = Bundle()
            // The bin is stored separately from the card and may be null. doInitializations then
            // shows the empty state and skips the request.
            bundle.putString(CARD_BIN_ARG_KEY, cardModelResponseData.product?.bin)
            bundle.putParcelable(CARD_DATA_KEY, cardModelResponseData)
            val fragment = CardTermsConditionPageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    // Presenters
    private lateinit var cardTermConditionsPresenter: ICardTermConditionsPresenter

    // Null if the bin argument is missing or null, which happens when the card
    // has no product.
    private val bin by lazy { arguments?.getString(CARD_BIN_ARG_KEY) }
    // Used only for its productDetails in the query string. A missing card gives null details, but
    // the request still runs when the bin is present.
    private val cardData by lazy { arguments?.getParcelable<CardModelResponseData>(CARD_DATA_KEY) }

    private lateinit var emptyStateConfig: EmptyStateConfig
    private lateinit var emptyStateManager:EmptyStateManager

    override fun getLayoutResourceId(): Int
    {
        return R.layout.fragment_card_terms_condition_page
    }

    // The presenter gets this fragment as its listener, plus the inherited requestContextGroup. It
    // is added to the list supplied by the caller and must exist before doInitializations calls
    // it.
    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>)
    {
        cardTermConditionsPresenter = CardTermConditionsPresenter(this, requestContextGroup)
        presenters.add(cardTermConditionsPresenter)
    }

    override fun doInitializations(view: View)
    {
        // Both empty-state fields are set before any request is made, so they are ready when the
        // success callback uses them.
        emptyStateConfig = EmptyStateConfig(null, StringsManager.getString("card_terms_conditions_empty_state"), "", R.drawable.ic_emptystate,
            listOf(requireView().findViewById<RecyclerView>(R.id.cardTermsConditionPageRecyclerView)))
        emptyStateManager = EmptyStateManager(screen, requireView().findViewById<EmptyStateView>(R.id.cardTermsConditionPageEmptyStateview))

        // Copying the lazy value into a local lets the null check smart-cast it to String for the
        // presenter call.
        val bin = bin
        if (bin == null)
        {
            emptyStateManager.showEmptyState(emptyStateConfig)
            return
        }

        // The result comes back through onRequestCardTermsConditionsSuccess below.
        cardTermConditionsPresenter.requestCardTermsConditions(bin, CardConditionsQueryStringArgs(cardData?.productDetails), RequestConfig(false, false, true, REQUEST_TERMS_AND_CONDITIONS_REQUEST_CONFIG_ID, true, null))
    }

    /***************************************************************************************************************************************************************
     * CARDS TERMS PRESENTER LISTENER
     **************************************************************************************************************************************************************/

    override fun onRequestCardTermsConditionsSuccess(terms: Array<TermConditionResponseData>)
    {
        // An empty array is handled like a missing bin: the empty state covers the RecyclerView
        // listed in emptyStateConfig.
        if(terms.isNotEmpty())
        {
            emptyStateManager.hideEmptyState()
            requireView().findViewById<RecyclerView>(R.id.cardTermsConditionPageRecyclerView).let { recyclerView ->
                recyclerView.layoutManager = LinearLayoutManager(screen)
                recyclerView.adapter = TermsConditionAdapter(screen, ArrayList(terms.toList()))
            }
        }
        else
            emptyStateManager.showEmptyState(emptyStateConfig)
    }
}
