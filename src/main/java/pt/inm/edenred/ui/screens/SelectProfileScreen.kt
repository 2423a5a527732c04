/*
 * Lists the payment profiles of the card passed in through the intent, loading them page by page
 * through the payments presenter, and returns the tapped profile as the activity result.
 * doExecuteRequestInitializations builds the adapter over arrItems and an infinite scroll
 * listener, then requests the first page. Each success appends its items to arrItems, updates the
 * counters and marks the entries whose merchant equals the SELECTED_PROFILE extra. loadMoreItems
 * requests further pages only while fewer items have arrived than the reported total.
 * paymentsPresenter is assigned only in initPresenters, so that method must run before any
 * request.
 */
package pt.inm.edenred.ui.screens

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pt.inm.bancabc.helpers.InfiniteScrollListener
import pt.inm.edenred.R
import pt.inm.edenred.adapters.OnItemProfileClickListener
import pt.inm.edenred.adapters.ProfileAdapter
import pt.inm.edenred.http.edenred.entities.request.PaymentProfileQueryStringArgs
import pt.inm.edenred.http.edenred.entities.response.PaymentProfile
import pt.inm.edenred.http.edenred.entities.response.PaymentProfileResponseData
import pt.inm.edenred.http.edenred.entities.response.cards.CardModelResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.customer.PaymentsPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.customer.IPaymentsPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.customer.IPaymentsPresenterListener
import pt.inm.edenred.ui.screens.base.ExecuteRequestScreen
import pt.inm.edenred.views.CustomToolbarView

class SelectProfileScreen: ExecuteRequestScreen(), IPaymentsPresenterListener, OnItemProfileClickListener {

    /**
     * Read from the intent on first access; the requests below throw if the card, its id or its
     * productDetails is null.
     */
    val selectedCard by lazy {
        intent.getParcelableExtra<CardModelResponseData>(SELECTED_CARD)
    }
    val selectedProfile by lazy {
        intent.getStringExtra(SELECTED_PROFILE)
    }
    /**
     * pageNumber is the page most recently requested, and it goes up by one per extra load;
     * totalElementsRendered counts every item received so far.
     */
    private var pageNumber = 0
    private var totalElements = 0
    private var totalElementsRendered = 0
    private lateinit var adapter: ProfileAdapter
    private lateinit var infiniteScrollListener: InfiniteScrollListener
    private var arrItems = ArrayList<PaymentProfile>()

    lateinit var paymentsPresenter: IPaymentsPresenter

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        paymentsPresenter = PaymentsPresenter(this, requestContextGroup)
        presenters.add(paymentsPresenter)
    }

    private fun executeProfilesRequest() {
        // LOAD_MORE and pageNumber are sent as strings together with the card's productDetails,
        // both here and in loadMoreItems.
        paymentsPresenter.getRequestPaymentProfile(selectedCard?.id!!, PaymentProfileQueryStringArgs(LOAD_MORE.toString(), pageNumber.toString(), selectedCard?.productDetails!!))
    }

    private fun loadMoreItems(){
        // If each response brings 20 items and the total is 45, pages 1 and 2 are requested after
        // 20 and then 40 items have arrived, and nothing more is requested once 45 have arrived.
        if (totalElementsRendered < totalElements) {
            pageNumber++
            paymentsPresenter.getRequestPaymentProfile(selectedCard?.id!!, PaymentProfileQueryStringArgs(LOAD_MORE.toString(), pageNumber.toString(), selectedCard?.productDetails!!))
        }
    }

    override fun doExecuteRequestInitializations() {

        findViewById<CustomToolbarView>(R.id.selectProfileToolbarCustomView).setTitle(
            StringsManager.getString("select_profile_screen_title")
        )
        findViewById<CustomToolbarView>(R.id.selectProfileToolbarCustomView).setTextAlignmentCenter()
        findViewById<CustomToolbarView>(R.id.selectProfileToolbarCustomView).setLeftIconListener {
            finish()
        }

        // The adapter shares the arrItems list, so later additions appear only after
        // notifyDataSetChanged.
        adapter = ProfileAdapter(this, arrItems, this)
        val layoutManager = LinearLayoutManager(this)
        infiniteScrollListener = InfiniteScrollListener({loadMoreItems()}, layoutManager)
        infiniteScrollListener.setLoadingDataFinished()
        val recyclerView = findViewById<RecyclerView>(R.id.selectProfileScreenRecyclerView)
        recyclerView.layoutManager = layoutManager
        recyclerView.addOnScrollListener(infiniteScrollListener)
        recyclerView.adapter = adapter

        executeProfilesRequest()

    }

    override fun getExecuteRequestLayoutResourceId(): Int {
        return R.layout.screen_select_profile
    }

    override fun onGetRequestPaymentProfileSuccess(responseData: PaymentProfileResponseData?) {
        // A null response leaves the listener, the counters and the list untouched.
        responseData ?: return
        infiniteScrollListener.setLoadingDataFinished()
        // If the response has no total, the previous total is kept.
        totalElements = responseData.totalElements ?: totalElements
        totalElementsRendered += responseData.items.size

        arrItems.addAll(responseData.items)

        // This loop runs over all items received so far, not just the new page, so earlier entries
        // are checked again on every page.
        for (item in arrItems){
            if (item.merchant == selectedProfile){
                item.isSelected = true
            }
        }
        adapter.notifyDataSetChanged()
    }

    override fun isInAuthenticatedArea(): Boolean {
        return false
    }

    companion object {
        const val SELECTED_CARD = "SELECTED_CARD"
        const val SELECTED_PROFILE = "SELECTED_PROFILE"
        const val SELECT_PROFILE_ITEM = "SELECT_PROFILE_ITEM"
        /**
         * This is a mutable, shared companion value, so changing it affects every later request
         * from any instance.
         */
        var LOAD_MORE = 20
        const val INITIAL_PAGE_NUMBER = 1
    }

    /**
     * The chosen profile is returned under SELECT_PROFILE_ITEM with RESULT_OK, and the screen
     * closes.
     */
    override fun onItemProfileClick(position: Int, item: PaymentProfile) {
        val returnIntent = Intent()
        returnIntent.putExtra(SELECT_PROFILE_ITEM, item)
        setResult(RESULT_OK, returnIntent)
        finish()
    }

}
