/*
 * Shows a card's wallet recharges as a scrolling list and lets the user narrow them to a date
 * range picked on a separate filter screen. The fragment reads the card from its arguments, builds
 * start and end date strings, and asks the wallet presenter for recharges. The presenter answers
 * through onRequestWalletRechargesSuccess, which builds a new adapter and scroll listener on each
 * call. Reaching the list end raises the shared limit and fetches again, while a filter result or
 * removing the filter chip resets the dates and fetches again. The date strings must be set before
 * any request, since every request reads them.
 */
package pt.inm.edenred.ui.fragments.authenticated.cards.walllet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.wallet_recharge_item.*
import kotlinx.android.synthetic.main.wallet_recharges_fragment.*
import pt.inm.bancabc.helpers.InfiniteScrollListener
import pt.inm.edenred.R
import pt.inm.edenred.adapters.RecyclerViewBaseAdapter
import pt.inm.edenred.entities.FilterItem
import pt.inm.edenred.entities.emptystate.EmptyStateConfig
import pt.inm.edenred.extensions.DateExtensions
import pt.inm.edenred.extensions.date2yearsAgo
import pt.inm.edenred.extensions.formatDate
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.setDateTime
import pt.inm.edenred.extensions.setSelectableItemBackground
import pt.inm.edenred.extensions.toFormattedValue
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.WalletMovementsQueryStringArgs
import pt.inm.edenred.http.edenred.entities.response.cards.CardModelResponseData
import pt.inm.edenred.http.edenred.entities.wallet.WalletMovementsListResponseData
import pt.inm.edenred.http.edenred.entities.wallet.recharge.WalletRechargeItem
import pt.inm.edenred.http.edenred.entities.wallet.recharge.WalletRechargeResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.EmptyStateManager
import pt.inm.edenred.manager.ErrorStateManager
import pt.inm.edenred.manager.FilterItemManager
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.wallet.IWalletPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.wallet.IWalletPresenterListener
import pt.inm.edenred.presenters.wallet.WalletPresenter
import pt.inm.edenred.ui.fragments.authenticated.AuthenticatedBaseFragment
import pt.inm.edenred.ui.fragments.authenticated.AuthenticatedBaseFragment.StackLevel
import pt.inm.edenred.ui.screens.WalletMovementAndRechargesFilterScreen
import pt.inm.edenred.ui.screens.base.Screen

class WalletRechargesFragment : AuthenticatedBaseFragment(), IWalletPresenterListener {

    /**
     * Assigned in initPresenters and used by every recharge request below.
     */
    private lateinit var walletPresenter: IWalletPresenter

    /**
     * Query-string dates sent with each request, written by setDefaultDates or onActivityResult in
     * the pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z'; they are lateinit, so a request made before either
     * of those runs throws.
     */
    private lateinit var startDate: String
    private lateinit var endDate: String
    /**
     * The dates the user picked, or null when that side is unfiltered; they decide whether the
     * filter chip shows and are handed back to the filter screen so it can show the current
     * choice.
     */
    private var filterStartDate: Date? = null
    private var filterEndDate: Date? = null

    private var infiniteScrollListener: InfiniteScrollListener? = null

    private var filterItemManager: FilterItemManager? = null
    private var walletRechargesAdapter: WalletRechargesAdapter? = null
    private var cardModelResponseData: CardModelResponseData? = null
    private lateinit var walletErrorStateManager: ErrorStateManager
    private lateinit var emptyStateManager: EmptyStateManager
    private lateinit var emptyStateConfig: EmptyStateConfig
    var productDetails: String? = null
    /**
     * Copied from nextPage of the last non-empty response, with a null nextPage counted as false;
     * an empty response leaves it unchanged. loadMoreItems does nothing while it is false.
     */
    private var hasMore: Boolean = false
    lateinit var cardId: String

    companion object {

        /**
         * Companion vars, so every instance of this fragment in the process shares them. Each
         * load-more adds LOAD_MORE to the limit, so it goes 20, 40, 60; only onActivityResult sets
         * it back to 20.
         */
        var WALLET_RECHARGES_LIMIT = 20
        var LOAD_MORE = 20

        const val WALLET_RECHARGES_FILTERED_REQUEST = 222
        /**
         * Keys for the extras sent to the filter screen; the dates it returns come back under
         * other keys, read in onActivityResult.
         */
        const val FILTER_RECHARGES_START_DATE_DATA_INTENT = "FILTER_START_DATE_DATA_INTENT"
        const val FILTER_RECHARGES_END_DATE_DATA_INTENT = "FILTER_END_DATE_DATA_INTENT"

        private const val CARD_ITEM_RESPONSE_DATA = "CARD_ITEM_RESPONSE_DATA"

        /**
         * Stores the card as a parcelable under CARD_ITEM_RESPONSE_DATA, which doInitializations
         * reads back.
         */
        fun newInstance(item: CardModelResponseData): WalletRechargesFragment {
            val args = Bundle().apply {
                putParcelable(CARD_ITEM_RESPONSE_DATA, item)
            }
            return WalletRechargesFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Binds one recharge row per item, inflating wallet_recharge_item for each holder.
     */
    class WalletRechargesAdapter(screen: Screen, items: ArrayList<WalletRechargeItem>) : RecyclerViewBaseAdapter<WalletRechargeItem, Screen, WalletRechargesAdapter.WalletRechargeHolder>(screen, items) {

        override fun getItemLayoutRscId(): Int = R.layout.wallet_recharge_item

        override fun createViewHolder(screen: Screen, view: View): WalletRechargeHolder = WalletRechargeHolder(screen, view)

        inner class WalletRechargeHolder(screen: Screen, containerView: View) : RecyclerViewBaseAdapter.RecyclerViewBaseViewHolder<WalletRechargeItem, Screen, Any>(screen, containerView) {

            // Visibility is set again on every bind, with "see more" hidden, so a recycled row
            // never keeps an earlier state. A null date or expiry date leaves that text empty, but
            // a null amount or availableAmount throws through the !! operator. Both amounts are
            // formatted with toFormattedValue and then placed into the card_movement_format
            // string.
            override fun bind(item: WalletRechargeItem, position: Int) {

                walletRechargeItemDate.visible()
                walletRechargeItemAmount.visible()
                walletRechargeItemAvailableAmountLabel.visible()
                walletRechargeItemAvailableAmount.visible()
                walletRechargeItemExpirationDateLabel.visible()
                walletRechargeItemExpirationDate.visible()
                walletRechargesItemSeeMore.gone()

                val date = item.date?.formatDate(DateExtensions.FORMAT_WALLET_RECHARGE_DATE)
                walletRechargeItemDate.text = date

                val amount = item.amount!!.toFormattedValue().also { walletRechargeItemAmount.text = String.format(StringsManager.getString("card_movement_format"), it) }
                walletRechargeItemAvailableAmountLabel.text = StringsManager.getString("wallet_charge_available_balance")

                val availableAmount = item.availableAmount!!.toFormattedValue().also { walletRechargeItemAvailableAmount.text = String.format(StringsManager.getString("card_movement_format"), it) }
                walletRechargeItemExpirationDateLabel.text = StringsManager.getString("wallet_charge_expiry_date")

                val expirationDate = item.expiryDate?.formatDate(DateExtensions.FORMAT_WALLET_RECHARGE_DATE)
                walletRechargeItemExpirationDate.text = expirationDate
            }
        }
    }

    /**
     * Places this screen at the second level of the authenticated navigation stack.
     */
    override fun getStackLevel(): StackLevel = StackLevel.SECOND_LEVEL

    @Suppress("UNCHECKED_CAST")
    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        // The cast is unchecked because the list is typed with wildcards; adding the presenter to
        // it registers it with the base fragment.
        walletPresenter = WalletPresenter(this, getRequestContextGroup()).also { presenters.add(it as IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>) }
    }

    override fun doInitializations(view: View) {
        // While the error view shows, the recycler view is hidden; its retry button routes to
        // onRetryButtonClicked.
        walletErrorStateManager = ErrorStateManager(
                getScreen(),
                walletRechargesErrorView,
                listOf<View>(walletRechargesRecyclerView),
                this::onRetryButtonClicked
        )

        arguments?.let {
            cardModelResponseData = it.getParcelable(CARD_ITEM_RESPONSE_DATA)
        }

        // cardId is lateinit. If the card has no id, the first request throws
        // UninitializedPropertyAccessException. Without productDetails the query leaves it out.
        cardModelResponseData?.id?.let { cardId = it }
        productDetails = cardModelResponseData?.productDetails

        setupToolbar()
        // Must run before executeMovementListRequest, which reads the lateinit startDate and
        // endDate.
        setDefaultDates()
        setupFilterViewGroup()
        
        executeMovementListRequest()

        emptyStateManager = EmptyStateManager(getScreen(), walletRechargesEmptyStateView)
        // The empty state hides the recycler view and shows the filter empty message with the card
        // icon.
        emptyStateConfig = EmptyStateConfig(title = StringsManager.getString("wallet_charge_filter_empty_state_message"), iconRscId = R.drawable.ic_card_empty_state, viewsToHide = listOf<View>(walletRechargesRecyclerView))

        executeMovementListRequest()
        setupToolbar()
        setupFilterViewGroup()
    }

    override fun getLayoutResourceId(): Int = R.layout.wallet_recharges_fragment

    /**
     * Sends the current range, productDetails and the limit as a string, with a new RequestConfig
     * for each call.
     */
    private fun executeMovementListRequest() {
        walletPresenter.requestWalletRecharges(
                cardId,
                WalletMovementsQueryStringArgs(
                        startDate,
                        endDate,
                        productDetails,
                        WALLET_RECHARGES_LIMIT.toString()
                ),
                RequestConfig()
        )
    }

    /**
     * The query carries a limit but no offset, and the adapter is replaced with the response's
     * items rather than appended to. After a load-more raises the limit to 40, the list shows the
     * response's items in place of the first 20. An empty response only shows the empty state.
     */
    override fun onRequestWalletRechargesSuccess(walletRechargeResponseData: WalletRechargeResponseData) {
        if (walletRechargeResponseData.items.isNotEmpty()) {
            hasMore = walletRechargeResponseData.nextPage ?: false
            emptyStateManager.hideEmptyState()
            walletRechargesAdapter = WalletRechargesAdapter(getScreen(), walletRechargeResponseData.items)
            val layoutManager = LinearLayoutManager(getScreen())
            // Each non-empty response creates a new listener wired to loadMoreItems and stores it
            // in infiniteScrollListener before it is attached below.
            InfiniteScrollListener({ loadMoreItems() }, layoutManager).apply {
                infiniteScrollListener = this
                setLoadingDataFinished()
            }
            walletRechargesRecyclerView.let {
                it.layoutManager = layoutManager
                it.addOnScrollListener(infiniteScrollListener!!)
                it.adapter = walletRechargesAdapter
            }

        } else emptyStateManager.showEmptyState(emptyStateConfig)
    }

    /**
     * The default range runs from date2yearsAgo to the current time, in the same pattern used for
     * filtered dates.
     */
    private fun setDefaultDates() {
        date2yearsAgo.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").let { startDate = it }
        Calendar.getInstance().time.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").let { endDate = it }
    }

    /**
     * Fetches again over the same date range with the limit raised by LOAD_MORE, but only when the
     * last response reported a next page.
     */
    private fun loadMoreItems() {
        if (hasMore) {
            WALLET_RECHARGES_LIMIT += LOAD_MORE
            walletPresenter.requestWalletRecharges(
                    cardId,
                    WalletMovementsQueryStringArgs(
                            startDate,
                            endDate,
                            productDetails,
                            WALLET_RECHARGES_LIMIT.toString()
                    ),
                    RequestConfig()
            )
        }
    }

    /**
     * Left empty: this screen only requests recharges, never movements.
     */
    override fun onRequestWalletMovementsSuccess(walletMovementsListResponseData: WalletMovementsListResponseData, currentPosition: Int, productDetails: String?) {}

    /**
     * The back arrow goes to the screen's back handling. The right-icon listener opens the filter
     * screen with the current filter dates, which may be null, and the result comes back with
     * WALLET_RECHARGES_FILTERED_REQUEST.
     */
    private fun setupToolbar() {
        val optionsIcon = ImageView(getScreen()).apply { setImageResource(R.drawable.ic_filters_black) }
        optionsIcon.setSelectableItemBackground()
        val padding = resources.getDimensionPixelSize(R.dimen.options_padding)
        optionsIcon.setPadding(padding, 0, padding, 0)
        walletRechargesListToolbar.apply {
            setTitle(StringsManager.getString("cards_view_pager_charge"))
            setTextAlignmentCenter()
            setLeftIcon(R.drawable.ic_arrow_back_black)
            setLeftIconListener {
                getScreen().onBackPressed()
            }
            setToolbarPartialView(optionsIcon)
            setRightIconListener {
                val intent = Intent(getScreen(), WalletMovementAndRechargesFilterScreen::class.java)
                intent.putExtra(FILTER_RECHARGES_START_DATE_DATA_INTENT, filterStartDate)
                intent.putExtra(FILTER_RECHARGES_END_DATE_DATA_INTENT, filterEndDate)
                this@WalletRechargesFragment.startActivityForResult(intent, WALLET_RECHARGES_FILTERED_REQUEST)

            }
        }
    }

    private fun setupFilterViewGroup() {
        // The synthetic view lookup can give null when the view is not present, so the whole setup
        // is skipped in that case.
        if (walletRechargesFilterItemViewGroup != null) {
            if (filterStartDate == null && filterEndDate == null) walletRechargesFilterItemViewGroup.gone()
            else {
                walletRechargesFilterItemViewGroup.visible()
                walletRechargesFilterItemViewGroup.setItemsGravity(Gravity.START)
                // A side that is not filtered is shown with its default, so an end-only filter
                // reads from two years ago up to the picked end, both in dd/MM/yyyy.
                val startDate = filterStartDate ?: date2yearsAgo
                val endDate = filterEndDate ?: Calendar.getInstance().time
                filterItemManager = FilterItemManager(getScreen(), walletRechargesFilterItemViewGroup)
                val descriptionFilterItem = StringsManager.getString("filter_item_description").format(startDate.formatDate("dd/MM/yyyy"), endDate.formatDate("dd/MM/yyyy"))
                // Removing the chip clears both filter dates, restores the default range and
                // fetches again; the shared limit is left as it is.
                val removeFilterItem = {
                    walletRechargesFilterItemViewGroup.gone()
                    filterStartDate = null
                    filterEndDate = null
                    setDefaultDates()
                    executeMovementListRequest()
                }
                val filterItems = arrayListOf(FilterItem(descriptionFilterItem, removeFilterItem))

                filterItemManager?.apply {
                    setBackground(ContextCompat.getColor(getScreen(), R.color.colorColdWhite))
                    onFilterItemsAvailable(filterItems)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == WALLET_RECHARGES_FILTERED_REQUEST && resultCode == Activity.RESULT_OK) {
            // The filter screen returns its dates under the QUERY_STRING keys; a missing extra or
            // a null intent gives null, meaning that side is unfiltered.
            filterStartDate = data?.getSerializableExtra("QUERY_STRING_START_DATE_DATA_INTENT") as Date?
            filterEndDate = data?.getSerializableExtra("QUERY_STRING_END_DATE_DATA_INTENT") as Date?
            startDate = filterStartDate?.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") ?: date2yearsAgo.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            // The end date is moved to 23:59:59 so the whole chosen day is included; with no end
            // date, today at 23:59:59 is used.
            endDate = filterEndDate?.setDateTime(23, 59, 59)?.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") ?: Calendar.getInstance().time.setDateTime(23, 59, 59).formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            // Resetting the limit makes the new range start again from the first 20 items.
            WALLET_RECHARGES_LIMIT = 20
            // The chip is rebuilt from the new filter dates before the request, so it matches the
            // range being fetched.
            setupFilterViewGroup()
            executeMovementListRequest()
        }
    }

    /**
     * The base class handles the retry first, and then the error view is hidden so the list shows
     * again.
     */
    override fun onRetryButtonClicked() {
        super.onRetryButtonClicked()
        walletErrorStateManager.hide()
    }

}
