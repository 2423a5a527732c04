/*
 * Shows the movements of one wallet card as a list, along with a filter by date range.
 * doInitializations reads the card from the fragment arguments and sets a default range from two
 * years ago until now. It then asks WalletPresenter for the first page of movements. Each success
 * callback replaces the adapter and the scroll listener with the full list it received. Scrolling
 * to the end asks again from page 1 with a limit 20 larger and keeps the scroll position. The
 * filter screen sends back dates through onActivityResult, and tapping the filter chip clears them
 * and reloads.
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
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.movement_item.view.*
import kotlinx.android.synthetic.main.wallet_movements_layout.*
import pt.inm.bancabc.helpers.InfiniteScrollListener
import pt.inm.edenred.R
import pt.inm.edenred.adapters.RecyclerViewBaseAdapter
import pt.inm.edenred.entities.FilterItem
import pt.inm.edenred.entities.cardWrapper.CardWrapper
import pt.inm.edenred.entities.emptystate.EmptyStateConfig
import pt.inm.edenred.enums.CardTypesEnum
import pt.inm.edenred.extensions.formatDate
import pt.inm.edenred.extensions.getDate2yearsAgo
import pt.inm.edenred.extensions.setDateTime
import pt.inm.edenred.extensions.toFormattedValue
import pt.inm.edenred.extensions.setSelectableItemBackground
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.extensions.invisible
import pt.inm.edenred.helpers.getListCardWrapperFromWallet
import pt.inm.edenred.helpers.applyAmountMovementFormatAndStyle
import pt.inm.edenred.helpers.getDrawableWalletTypeCategory
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.WalletMovementsQueryStringArgs
import pt.inm.edenred.http.edenred.entities.response.cards.CardModelResponseData
import pt.inm.edenred.http.edenred.entities.wallet.WalletMovementsListResponseData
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
import pt.inm.edenred.ui.fragments.authenticated.cards.OpenReceiptOptionsBottomSheetDialogFragment
import pt.inm.edenred.ui.screens.WalletMovementAndRechargesFilterScreen
import pt.inm.edenred.ui.screens.base.Screen

/**
 * Receives the presenter callbacks itself. Only the movements callback has a body; the recharges
 * callback is empty.
 */
class WalletMovementsFragment : AuthenticatedBaseFragment(), IWalletPresenterListener {
    lateinit var cardId: String
    private var cardModelResponseData: CardModelResponseData? = null
    private var infiniteScrollListener: InfiniteScrollListener? = null
    private lateinit var walletPresenter: IWalletPresenter
    private var filterItemManager: FilterItemManager? = null
    /**
     * Dates picked on the filter screen. They stay null while no filter is active, and in that
     * case the request uses the default range.
     */
    private var filterStartDate: Date? = null
    private var filterEndDate: Date? = null
    private lateinit var walletErrorStateManager: ErrorStateManager
    private lateinit var emptyStateManager: EmptyStateManager
    private lateinit var emptyStateConfig: EmptyStateConfig
    /**
     * Holds the nextPage flag from the last non-empty response. loadMoreItems reads it to decide
     * whether to ask for more.
     */
    private var hasMore = false
    /**
     * Set just before a load-more request so the next success callback knows to keep the current
     * scroll position.
     */
    private var isLoadingMore = false
    private var walletMovementAdapter: WalletMovementAdapter? = null

    /**
     * Dates already formatted as request parameters. The first request reads them, so
     * setDefaultDates or onActivityResult must set them before any request runs.
     */
    private lateinit var startDate: String
    private lateinit var endDate: String
    var productDetails: String? = null

    /**
     * Page size sent as the limit. Load-more does not ask for a next page: it asks for page 1
     * again with a bigger limit, so this grows 20, 40, 60 and so on.
     */
    private var WALLET_MOVEMENTS_LIMIT = 20

    companion object {
        private const val CARD_ITEM_RESPONSE_DATA = "CARD_ITEM_RESPONSE_DATA"
        const val WALLET_MOVEMENTS_FILTERED_REQUEST = 111
        const val FILTER_START_DATE_DATA_INTENT = "FILTER_START_DATE_DATA_INTENT"
        const val FILTER_END_DATE_DATA_INTENT = "FILTER_END_DATE_DATA_INTENT"
        const val DATE_CARD_WRAPPER_TYPE = 1
        /**
         * Amount added to WALLET_MOVEMENTS_LIMIT on each load-more. It sits in the companion and
         * is a var, so every instance shares it.
         */
        var LOAD_MORE = 20
        const val FUND_TRANSFER = "FUND_TRANSFER"

        /**
         * Puts the card in the arguments bundle, and doInitializations reads it from there. The
         * fragment needs the card's id to make any request.
         */
        fun newInstance(item: CardModelResponseData): WalletMovementsFragment {
            val movementsFragment = WalletMovementsFragment()
            val args = Bundle()
            args.putParcelable(CARD_ITEM_RESPONSE_DATA, item)
            movementsFragment.arguments = args
            return movementsFragment
        }
    }

    /**
     * An empty or missing item list shows the empty state and changes nothing else. Otherwise the
     * method builds a new adapter, layout manager and scroll listener from the whole list.
     */
    override fun onRequestWalletMovementsSuccess(walletMovementsListResponseData: WalletMovementsListResponseData, position: Int, productDetails: String?) {
        if (walletMovementsListResponseData.movementList?.items.isNullOrEmpty()) {
            emptyStateManager.showEmptyState(emptyStateConfig)
        } else {
            hasMore = walletMovementsListResponseData.movementList?.nextPage ?: false
            emptyStateManager.hideEmptyState()
            // The non-null assertion cannot fail here because the branch above already handled a
            // null or empty list.
            val listCardWrapper = getListCardWrapperFromWallet(walletMovementsListResponseData.movementList?.items!!)

            // Each load-more brings back the whole longer list and sets a new layout manager,
            // which would jump to the top. Saving the old state first lets the user stay in place.
            // A first load or a new filter passes null and starts at the top.
            val savedScrollState = if (isLoadingMore) walletMovementsRecyclerView.layoutManager?.onSaveInstanceState() else null
            isLoadingMore = false
            walletMovementAdapter = WalletMovementAdapter(screen,
                listCardWrapper,
                cardModelResponseData!!
            )
            val linearLayoutManager = LinearLayoutManager(screen)
            infiniteScrollListener =
                InfiniteScrollListener({ loadMoreItems() }, linearLayoutManager)
            infiniteScrollListener?.setLoadingDataFinished()

            walletMovementsRecyclerView.apply {
                layoutManager = linearLayoutManager
                addOnScrollListener(infiniteScrollListener!!)
                adapter = walletMovementAdapter
            }
            // Restored only after the adapter is attached, so the layout manager has items to
            // place at the saved position.
            savedScrollState?.let { linearLayoutManager.onRestoreInstanceState(it) }
        }
    }

    /**
     * Lets the base fragment handle the retry first, then hides this screen's error view so the
     * list can show again.
     */
    override fun onRetryButtonClicked() {
        super.onRetryButtonClicked()
        walletErrorStateManager.hide()
    }

    override fun onRequestWalletRechargesSuccess(walletRechargeResponseData: WalletRechargeResponseData) {
        //We dont need this on this screen
    }

    /**
     * Called by InfiniteScrollListener near the end of the list. For example, with a limit of 20
     * and hasMore true, it sends page 1 with limit "40" and the current dates and productDetails.
     */
    private fun loadMoreItems() {
        if (hasMore) {
            WALLET_MOVEMENTS_LIMIT += LOAD_MORE
            isLoadingMore = true
            walletPresenter.requestWalletMovements(1, cardId, null, WalletMovementsQueryStringArgs(startDate, endDate, productDetails, WALLET_MOVEMENTS_LIMIT.toString()), RequestConfig())
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.wallet_movements_layout
    }

    override fun getStackLevel(): StackLevel {
        return StackLevel.SECOND_LEVEL
    }

    /**
     * Registers the presenter with the base fragment's list; the presenter reports back to this
     * fragment.
     */
    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        walletPresenter = WalletPresenter(this, requestContextGroup)
        presenters.add(walletPresenter)
    }

    /**
     * The order matters. cardId and productDetails come from the arguments, then setDefaultDates
     * fills startDate and endDate. Only after that does executeMovementListRequest read them.
     */
    override fun doInitializations(view: View) {
        // Shows the error view in place of the recycler view. Its retry action goes through
        // onRetryButtonClicked.
        walletErrorStateManager = ErrorStateManager(screen, walletMovementsErrorView, listOf(walletMovementsRecyclerView)) { onRetryButtonClicked() }
        // Hides the navigation bar for this second-level screen. onBackPressed shows it again.
        screen.hideNavigationBar()
        cardModelResponseData = arguments?.getParcelable(CARD_ITEM_RESPONSE_DATA)
        // cardId is lateinit and only set when present; if the card lacks it, the first request
        // throws UninitializedPropertyAccessException. Without productDetails the query leaves it out.
        cardModelResponseData?.id?.let { cardId = it }
        productDetails = cardModelResponseData?.productDetails

        emptyStateManager = EmptyStateManager(screen, walletMovementsEmptyStateView)
        val emptyStateList = listOf(walletMovementsRecyclerView)
        // The empty state uses a card icon and a title from StringsManager, and it hides the
        // recycler view while it shows.
        emptyStateConfig = EmptyStateConfig(
            iconRscId = R.drawable.ic_card_empty_state,
            title = StringsManager.getString("card_empty_state_title"),
            viewsToHide = emptyStateList
        )

        setupToolbar()
        setDefaultDates()
        setupFilterViewGroup()
        executeMovementListRequest()
    }

    /**
     * Always asks for page 1, using the current limit, dates and productDetails. Both a new filter
     * and clearing the filter go through here.
     */
    private fun executeMovementListRequest() {
        walletPresenter.requestWalletMovements(1, cardId, null, WalletMovementsQueryStringArgs(startDate, endDate, productDetails, WALLET_MOVEMENTS_LIMIT.toString()), RequestConfig())
    }

    /**
     * Puts a filter icon into the toolbar. The right icon listener opens the filter screen and
     * passes the current filter dates, which may be null.
     */
    private fun setupToolbar() {
        val filtersImageView = ImageView(screen)
        filtersImageView.setImageResource(R.drawable.ic_filters_black)
        filtersImageView.setSelectableItemBackground()
        val padding = resources.getDimensionPixelSize(R.dimen.options_padding)
        filtersImageView.setPadding(padding, 0, padding, 0)

        walletMovementsListToolbar.apply {
            setTitle(StringsManager.getString("card_tool_bar_label"))
            setTextAlignmentCenter()
            setLeftIcon(R.drawable.ic_arrow_back_black)
            setLeftIconListener { screen.onBackPressed() }
            setToolbarPartialView(filtersImageView)
            setRightIconListener {
                val openFilterScreenIntent = Intent(screen, WalletMovementAndRechargesFilterScreen::class.java).apply {
                    putExtra(FILTER_START_DATE_DATA_INTENT, filterStartDate)
                    putExtra(FILTER_END_DATE_DATA_INTENT, filterEndDate)
                }
                // Started from the fragment rather than the activity, so the result comes back to
                // this fragment's onActivityResult.
                this@WalletMovementsFragment.startActivityForResult(openFilterScreenIntent, WALLET_MOVEMENTS_FILTERED_REQUEST)
            }
        }
    }

    /**
     * Ignores other request codes and cancelled results. The dates come back under keys other than
     * the ones used to send them. A date that comes back missing falls back to the default for
     * that end of the range.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == WALLET_MOVEMENTS_FILTERED_REQUEST && resultCode == Activity.RESULT_OK) {
            filterStartDate = data?.getSerializableExtra("QUERY_STRING_START_DATE_DATA_INTENT") as Date?
            filterEndDate = data?.getSerializableExtra("QUERY_STRING_END_DATE_DATA_INTENT") as Date?

            startDate = filterStartDate.let { filterStartDate ->
                (if (filterStartDate == null) getDate2yearsAgo().formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") else filterStartDate.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))
            }

            // The end date is moved to 23:59:59 so the whole last day is included. For example, a
            // filter ending on the 10th becomes the 10th at 23:59:59. With no end date, today at
            // 23:59:59 is used.
            endDate = filterEndDate.let { filterEndDate ->
                (if (filterEndDate == null) Calendar.getInstance().time.setDateTime(23, 59, 59).formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") else filterEndDate.setDateTime(23, 59, 59).formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))
            }
            // Resets the limit so a new filter starts again with 20 movements instead of the size
            // reached by scrolling.
            WALLET_MOVEMENTS_LIMIT = 20
            setupFilterViewGroup()
            executeMovementListRequest()
        }
    }

    /**
     * Returns early if the view group is not there. With no filter dates the chip row is hidden.
     * Otherwise it shows one chip with the range, and a missing start or end is shown as two years
     * ago or today.
     */
    private fun setupFilterViewGroup() {
        walletMovementsFilterItemViewGroup ?: return
        if (filterStartDate == null && filterEndDate == null) {
            walletMovementsFilterItemViewGroup.gone()
            return
        }
        walletMovementsFilterItemViewGroup.visible()
        walletMovementsFilterItemViewGroup.setItemsGravity(Gravity.START)
        val startDate = filterStartDate ?: getDate2yearsAgo()
        val endDate = filterEndDate ?: Calendar.getInstance().time
        // Each call makes a new FilterItemManager on the same view group.
        filterItemManager = FilterItemManager(screen, walletMovementsFilterItemViewGroup)
        val filterItemDescription = String.format(StringsManager.getString("filter_item_description"), startDate.formatDate("dd/MM/yyyy"), endDate.formatDate("dd/MM/yyyy"))
        // Tapping the chip clears both filter dates, restores the default range and reloads the
        // list.
        val filterItem = FilterItem(filterItemDescription, {
            walletMovementsFilterItemViewGroup.gone()
            filterStartDate = null
            filterEndDate = null
            setDefaultDates()
            executeMovementListRequest()
        })

        val filterItemList = arrayListOf(filterItem)
        filterItemManager?.setBackground(ContextCompat.getColor(screen, R.color.colorColdWhite))
        filterItemManager?.onFilterItemsAvailable(filterItemList)
    }

    /**
     * The start is two years back and the end is the current time, not the end of the day. The
     * trailing Z is a quoted literal in the pattern.
     */
    private fun setDefaultDates() {
        startDate = getDate2yearsAgo().formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        val date = Calendar.getInstance().time
        endDate = date.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    }

    /**
     * Shows the navigation bar again before the base class handles the back press.
     */
    override fun onBackPressed(): Boolean {
        screen.showNavigationBar()
        return super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Each CardWrapper is either a month header or a movement row. Both use the movement_item
     * layout, and bind switches between them.
     */
    class WalletMovementAdapter(screen: Screen, items: ArrayList<CardWrapper>, val cardModelResponseData: CardModelResponseData) : RecyclerViewBaseAdapter<CardWrapper, Screen, WalletMovementAdapter.WalletMovementHolder>(screen, items) {

        /**
         * Checked again on each access. It is true only when the card has a product whose type
         * matches the wallet card type.
         */
        private val isWallet: Boolean
            get() {
                if (cardModelResponseData.product == null) {
                    return false
                }
                return cardModelResponseData.product?.productType == CardTypesEnum.WALLET.cardType
            }

        override fun getItemLayoutRscId(): Int {
            return R.layout.movement_item
        }

        override fun createViewHolder(screen: Screen, view: View): WalletMovementHolder {
            return WalletMovementHolder(screen, view)
        }

        inner class WalletMovementHolder(screen: Screen, view: View) : RecyclerViewBaseAdapter.RecyclerViewBaseViewHolder<CardWrapper, Screen, Any>(screen, view) {

            override fun bind(item: CardWrapper, position: Int) {
                // Holders are recycled, so the options icon is hidden first. Otherwise a row that
                // reused a negative-amount row's view would still show it.
                containerView.movementMoreOptionsImageView.visibility = View.INVISIBLE
                // Header rows show only the movement's date as month and year.
                if (item.cardWrapperType == DATE_CARD_WRAPPER_TYPE) {
                    containerView.cardMovementDateItem.visible()
                    containerView.cardMovementItem.gone()
                    containerView.cardMovementDateItemDateLabel.text = item.movementListResponseData.date?.formatDate("MMMM yyyy")
                } else {
                    // BigDecimal.ZERO.compareTo(amount) > 0 means the amount is below zero. For
                    // example, -12.50 gives 1 and shows the options, while 0 gives 0 and does not.
                    // This applies only to wallet cards.
                    val isNegativeAmount = isWallet && item.movementListResponseData.amount != null && BigDecimal.ZERO.compareTo(item.movementListResponseData.amount) > 0

                    if (isNegativeAmount) {
                        containerView.movementMoreOptionsImageView.visibility = View.VISIBLE
                        containerView.movementMoreOptionsImageView.setOnClickListener {
                            // Opens the receipt options for this movement and this card. The sheet
                            // is told the request came from wallet movements.
                            val receiptOptionsBottomSheetDialogFragment = OpenReceiptOptionsBottomSheetDialogFragment.newInstance(item.movementListResponseData, cardModelResponseData, "RECEIPT_ORIGIN_WALLET_MOVEMENTS")
                            receiptOptionsBottomSheetDialogFragment.show(screen.supportFragmentManager, "RECEIPT_OPTIONS_SHEET_DIALOG")
                        }
                    }
                    containerView.cardMovementDateItem.gone()
                    containerView.cardMovementItem.visible()
                    item.apply {
                        // Uses a fallback label when the description is null or empty.
                        if (movementListResponseData.description.isNullOrEmpty()) {
                            containerView.cardMovementItemDescribeLabel.text = StringsManager.getString("card_movement_empty_transaction_name")
                        } else {
                            containerView.cardMovementItemDescribeLabel.text = movementListResponseData.description
                        }

                        val date = movementListResponseData.date?.formatDate("dd/MM/yyyy")
                        val time = movementListResponseData.date?.formatDate("HH:mm")

                        // Puts the date and time as text into the string format from
                        // StringsManager. If the movement has no date, both values are null.
                        containerView.cardMovementItemDateLabel.text = String.format(StringsManager.getString("cards_movements_datetime"), date, time)

                        containerView.cardMovementItemAmountLabel.apply {
                            applyAmountMovementFormatAndStyle(this, movementListResponseData.amount)
                        }

                        // availableAmount must not be null. If it is, the non-null assertion
                        // throws while the row is being bound.
                        containerView.cardMovementItemBalanceLabel.text = String.format(StringsManager.getString("card_movement_format"), movementListResponseData.availableAmount!!.toFormattedValue())

                        // For fund transfers the icon comes from the card's productDetails, and it
                        // is null if the card has none. Any other type is used directly to pick
                        // the icon.
                        val drawable = movementListResponseData.type?.let { type ->
                            if (type == WalletMovementsFragment.FUND_TRANSFER) {
                                cardModelResponseData.productDetails?.let { details ->
                                    getDrawableWalletTypeCategory(screen, details)
                                }
                            } else {
                                getDrawableWalletTypeCategory(screen, type)
                            }
                        }

                        // If a type is present but no icon is found, the icon view is hidden. If
                        // the type is null, the view is hidden as well and given the generic icon.
                        if (movementListResponseData.type != null) {
                            drawable?.let {
                                containerView.cardMovementItemTypeImageView.setImageDrawable(drawable)
                            } ?: run {
                                containerView.cardMovementItemTypeImageView.invisible()
                            }
                        } else {
                            containerView.cardMovementItemTypeImageView.invisible()
                            containerView.cardMovementItemTypeImageView.setImageDrawable(ContextCompat.getDrawable(screen, R.drawable.ic_others))
                        }
                    }
                }
            }
        }
    }
}
