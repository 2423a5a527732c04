/*
 * Runs a screen that searches establishments for the card passed in the launching intent, loads
 * results page by page through the affiliates presenter, and hands the tapped item back to the
 * caller. The search button resets the paging state and requests the first page; scrolling calls
 * loadMoreItems for later pages. Each reply arrives in onRequestAffiliatesSuccess, which adds
 * items to the list the adapter shows and switches between the results view and the not-found
 * view. arrItems, pageNumber, totalElements and totalElementsRendered are shared by these paths
 * and must be reset together.
 */
package pt.inm.edenred.ui.screens

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.ChangeBounds

import kotlinx.android.synthetic.main.screen_establishment_search.*

import pt.inm.bancabc.helpers.InfiniteScrollListener
import pt.inm.edenred.R
import pt.inm.edenred.adapters.EstablishmentSearchAdapter
import pt.inm.edenred.adapters.OnItemEstablishmentClickListener
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.AffiliatesQueryStringArgs
import pt.inm.edenred.http.edenred.entities.response.AffiliatesResponseData
import pt.inm.edenred.http.edenred.entities.response.AffiliatesResponseDataItem
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.customer.AffiliatesPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.customer.IAffiliatesPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.customer.IAffiliatesPresenterListener
import pt.inm.edenred.ui.screens.base.ExecuteRequestScreen
import pt.inm.webrequests.utils.DLog

class EstablishmentSearchScreen : ExecuteRequestScreen(), IAffiliatesPresenterListener,
		OnItemEstablishmentClickListener {

	companion object {
		const val ESTABLISHMENT_ITEMS = "ESTABLISHMENT_ITEMS"
		const val SELECTED_CARD = "SELECTED_CARD"
		const val SELECT_ESTABLISHMENT_ITEM = "SELECT_ESTABLISHMENT_ITEM"
		const val INITIAL_PAGE_NUMBER = 1
		/**
		 * Sent as the page size in every affiliates request, for both the first page and later
		 * pages.
		 */
		var LOAD_MORE = 15
	}

	/**
	 * Read from the SELECTED_CARD extra the first time a request is built. It is null if the
	 * launching intent did not carry that extra.
	 */
	private val selectedCard by lazy {
		intent.getStringExtra(SELECTED_CARD)
	}

	/**
	 * Set in initPresenters, which must run before any request method below uses it.
	 */
	private lateinit var affiliatesPresenter: IAffiliatesPresenter

	private lateinit var adapter: EstablishmentSearchAdapter

	/**
	 * totalElements is the total the server reports, and totalElementsRendered counts entries
	 * received since the last reset. loadMoreItems compares the two to decide when to stop paging.
	 */
	private var totalElements = 0
	private var totalElementsRendered = 0
	private var pageNumber = INITIAL_PAGE_NUMBER

	lateinit var infiniteScrollListener: InfiniteScrollListener

	/**
	 * The adapter gets this same list instance, so it is only cleared or appended in place.
	 * Assigning a new list here would leave the adapter showing the old one.
	 */
	private var arrItems: ArrayList<AffiliatesResponseDataItem> = ArrayList()

	override fun getExecuteRequestLayoutResourceId(): Int {
		return R.layout.screen_establishment_search
	}

	override fun isInAuthenticatedArea(): Boolean {
		return false
	}

	override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
		affiliatesPresenter = AffiliatesPresenter(this, requestContextGroup)

		presenters.add(affiliatesPresenter)
	}

	fun getString(id: String): String = StringsManager.getString(id)

	/**
	 * Advances the page only while fewer entries have arrived than the total. With a total of 40
	 * and pages of 15, pages 1 and 2 give 30, so page 3 is requested. That page returns 10 more,
	 * bringing the count to 40, and no further request is sent.
	 */
	private fun loadMoreItems() {
		if (totalElementsRendered < totalElements) {
			pageNumber++

			val queryStringArgs = AffiliatesQueryStringArgs (selectedCard, establishmentSearchInputSearch.text.toString(), pageNumber.toString(), LOAD_MORE.toString())

			val customAPIConfig = RequestConfig (nSecondsToCacheIfEnabled = "1")

			affiliatesPresenter.requestAffiliates(queryStringArgs, customAPIConfig)
		}
	}

	override fun onRequestAffiliatesSuccess(responseData: AffiliatesResponseData?) {
		// A null reply returns at once and leaves the list and all views unchanged.
		if(responseData == null) {
			return
		}

		ChangeBounds().setDuration(1000)

		// Only a non-empty page ends the scroll listener's loading state and updates the counters.
		// totalElements keeps its previous value when the reply has no total.
		// totalElementsRendered adds the raw item count, while arrItems receives only the non-null
		// entries.
		if (responseData.items != null && responseData.items !!.isNotEmpty()) {
			infiniteScrollListener.setLoadingDataFinished()

			totalElements = responseData.totalElements ?: totalElements
			totalElementsRendered += responseData.items !!.size
			arrItems.addAll(responseData.items !!.filterNotNull())

			adapter.notifyDataSetChanged()
		} else {
			DLog.i("####", "NO DATA")
		}

		// The singular or plural format is chosen by how many items are held, but the number
		// printed is totalElements.
		if (arrItems.size == 1) {
			establishmentSearchCounterSearch.text = String.format(getString("restaurant_list_found_restaurant_label_format_singular"), totalElements)
		} else {
			establishmentSearchCounterSearch.text = String.format(getString("restaurant_list_found_restaurant_label_format"), totalElements)
		}

		// An empty list switches to the not-found icon, message and retry label and hides the
		// counter. Otherwise the status body is hidden behind the results.
		if (arrItems.size == 0){
			establishmentSearchCounterSearch.visibility = View.GONE
			establishmentSearchIncludeTwo.visibility = View.INVISIBLE

			establishmentSearchIconStatus.setImageResource(R.drawable.icon_searching_not_found)
			establishmentSearchContainerBody.visibility = View.VISIBLE
			establishmentSearchLabelStatus.text = getString("restaurant_list_map_not_found")
			establishmentSearchLabelRetry.visibility = View.VISIBLE
		} else {
			establishmentSearchIconStatus.setImageResource(R.drawable.icon_search)
			establishmentSearchContainerBody.visibility = View.INVISIBLE
			establishmentSearchLabelStatus.text = getString("establishment_search_label_status")
			establishmentSearchLabelRetry.visibility = View.INVISIBLE
		}
	}

	/**
	 * Requests whatever pageNumber currently holds without advancing it. The search button calls
	 * this after resetting pageNumber to page 1.
	 */
	private fun executeEstablishementsRequest() {
		val queryStringArgs = AffiliatesQueryStringArgs (selectedCard, establishmentSearchInputSearch.text.toString(), pageNumber.toString(), LOAD_MORE.toString())
		val customAPIConfig = RequestConfig (nSecondsToCacheIfEnabled = "1")

		affiliatesPresenter.requestAffiliates(queryStringArgs, customAPIConfig)
	}

	override fun doExecuteRequestInitializations() {
		adapter = EstablishmentSearchAdapter(this, arrItems, this)

		val linearLayoutManager = LinearLayoutManager(this)
		infiniteScrollListener = InfiniteScrollListener({
			// REQUEST FOR MORE ITEMS
			loadMoreItems()
		}, linearLayoutManager)
		// Called before any data has arrived, just as it is after each non-empty page.
		infiniteScrollListener.setLoadingDataFinished()

		establishmentSearchRecyclerView.layoutManager = linearLayoutManager
		establishmentSearchRecyclerView.addOnScrollListener(infiniteScrollListener)
		establishmentSearchRecyclerView.adapter = adapter


		// Clears the old results and resets the paging counters before fetching. Without the
		// reset, a new query's results would be added after the previous query's results, and
		// paging would compare against the old total.
		establishmentSearchLabelButtonSearch.setOnClickListener {
			establishmentSearchCounterSearch.visibility = View.VISIBLE
			establishmentSearchIncludeTwo.visibility = View.VISIBLE

			establishmentSearchContainerBody.visibility = View.INVISIBLE

			establishmentSearchRecyclerView.visibility = View.VISIBLE

			establishmentSearchInputSearch.clearFocus()
			if (::adapter.isInitialized) adapter.clearData()

			arrItems.clear()
			pageNumber = INITIAL_PAGE_NUMBER
			totalElementsRendered = 0
			totalElements = 0

			executeEstablishementsRequest()
		}

		establishmentSearchToolbarCustomView.setTitle(StringsManager.getString("establishment_search_screen_title"))
		establishmentSearchLabelSearch.text = StringsManager.getString("establishment_search_label_search")
		establishmentSearchInputSearch.hint = StringsManager.getString("establishment_search_input_search")
		establishmentSearchLabelButtonSearch.text = StringsManager.getString("establishment_search_label_button_search")
		establishmentSearchLabelRetry.text = StringsManager.getString("establishment_search_label_retry")
		establishmentSearchLabelStatus.text = StringsManager.getString("establishment_search_label_status")

		establishmentSearchToolbarCustomView.setTextAlignmentCenter()

		// Sets the idle state: the search icon is shown and the retry label is hidden.
		mDefaultSearch()

		establishmentSearchToolbarCustomView.setLeftIconListener {
			finish()
		}

		// The clear icon empties the input and resets the list and counters, the same way a search
		// does, but sends no request.
		establishmentSearchIconSearch.setOnClickListener {
			establishmentSearchInputSearch.setText("")
			establishmentSearchCounterSearch.visibility = View.INVISIBLE
			establishmentSearchIncludeTwo.visibility = View.INVISIBLE
			establishmentSearchLabelRetry.visibility = View.INVISIBLE

			establishmentSearchIconStatus.setImageResource(R.drawable.icon_search)
			establishmentSearchLabelStatus.text = getString("establishment_search_label_status")
			establishmentSearchRecyclerView.visibility = View.INVISIBLE
			establishmentSearchContainerBody.visibility = View.VISIBLE
			if (::adapter.isInitialized) adapter.clearData()

			arrItems.clear()
			pageNumber = INITIAL_PAGE_NUMBER
			totalElementsRendered = 0
			totalElements = 0
		}

		establishmentSearchInputSearch.addTextChangedListener(object: TextWatcher {
			override fun afterTextChanged(s: Editable?) {}

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

			// Empty text hides the clear icon and disables the search button. Any other text,
			// including a null sequence, shows the icon and enables the button.
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				if (s != null && s.isEmpty()) {
					establishmentSearchIconSearch.visibility = View.INVISIBLE
					establishmentSearchLabelButtonSearch.isEnabled = false
				} else {
					establishmentSearchIconSearch.visibility = View.VISIBLE
					establishmentSearchLabelButtonSearch.isEnabled = true
				}
			}
		})

		// Highlights the search field and its label while the field has focus, and returns them to
		// grey when it loses focus.
		establishmentSearchInputSearch.setOnFocusChangeListener { v, hasFocus ->
			if (hasFocus) {
				establishmentSearchIncludeOne.setBackgroundColor(ContextCompat.getColor(this, R.color.colorNewLightBlue))
				establishmentSearchLabelSearch.setTextColor(ContextCompat.getColor(this, R.color.colorNewLightBlue))
			} else {
				establishmentSearchIncludeOne.setBackgroundColor(ContextCompat.getColor(this, R.color.lighGrey))
				establishmentSearchLabelSearch.setTextColor(ContextCompat.getColor(this, R.color.colorGreyishRebranding))
			}
		}
	}
	fun mDefaultSearch(){
		establishmentSearchIconStatus.setImageResource(R.drawable.icon_search)
		establishmentSearchLabelRetry.visibility = View.INVISIBLE
	}

	fun mErrorSearch(){
		establishmentSearchIconStatus.setImageResource(R.drawable.icon_searching_not_found)
		establishmentSearchLabelRetry.visibility = View.VISIBLE
	}

	/**
	 * Puts the tapped item in the result under SELECT_ESTABLISHMENT_ITEM with RESULT_OK and closes
	 * the screen. The caller reads the item from that extra.
	 */
	override fun onItemEstablishmentClick(position: Int, item: AffiliatesResponseDataItem) {
		val intent = Intent()
		intent.putExtra(SELECT_ESTABLISHMENT_ITEM, item)
		setResult(Activity.RESULT_OK, intent)
		finish()
	}

}
