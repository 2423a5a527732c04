/*
 * Shows the signed-in user's cards in a horizontally paging ViewPager under a collapsing app bar,
 * with the selected card's balance, update date and movement list below it. The card presenter
 * loads the card list, and each success rebuilds the pager and clears the movement cache. Each
 * page selection works out the card's key (the id, or the id joined with productDetails for
 * wallets), then either reuses movements cached under that key or asks the wallet or card
 * presenter for them; the success callbacks store the result and fill the balance area. Refreshes
 * come from the toolbar button, two swipe layouts, a local broadcast, a removed card or a return
 * from the add-card screen, and refreshCardId carries the card to reselect afterwards. Requests
 * carry request ids that showError uses to send failures to the movements error view, the refresh
 * dialog or the base handler.
 */
package pt.inm.edenred.ui.fragments.authenticated

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.ChangeBounds
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.cards_pager_item.view.*
import kotlinx.android.synthetic.main.cards_to_bar_icons_layout.view.*
import kotlinx.android.synthetic.main.fragment_cards.*
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.adapters.CardMovementAdapter
import pt.inm.edenred.adapters.ViewPagerAdapter
import pt.inm.edenred.entities.DialogInfo
import pt.inm.edenred.entities.cardWrapper.CardWrapperData
import pt.inm.edenred.entities.emptystate.EmptyStateConfig
import pt.inm.edenred.enums.CardTypesEnum
import pt.inm.edenred.extensions.DateExtensions
import pt.inm.edenred.extensions.formatCurrencyFromBigDecimal
import pt.inm.edenred.extensions.formatDate
import pt.inm.edenred.extensions.getSavedCardsResponseData
import pt.inm.edenred.extensions.getShowDigitalTourForDashboard
import pt.inm.edenred.extensions.getShowPhysicalTourForDashboard
import pt.inm.edenred.extensions.invisible
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.removeUserSavedInfo
import pt.inm.edenred.extensions.saveShowDigitalTourOnCardDetail
import pt.inm.edenred.extensions.saveShowPhysicalTourOnCardDetail
import pt.inm.edenred.extensions.saveShowPhysicalTourOnDashboard
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.extensions.toArrayList
import pt.inm.edenred.helpers.clearAllUserDataAndNavigateToInitialScreen
import pt.inm.edenred.helpers.getAnchorViewCenterXBottomYCoordinates
import pt.inm.edenred.helpers.getAnchorViewCenterXTopYCoordinates
import pt.inm.edenred.helpers.getListCardWrapper
import pt.inm.edenred.helpers.getListCardWrapperFromWallet
import pt.inm.edenred.helpers.grayScaleView
import pt.inm.edenred.helpers.handleError
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.EdenredRequestError
import pt.inm.edenred.http.edenred.entities.request.CardImageQueryStringArgs
import pt.inm.edenred.http.edenred.entities.request.WalletMovementsQueryStringArgs
import pt.inm.edenred.http.edenred.entities.response.cards.AccountMovementResponseData
import pt.inm.edenred.http.edenred.entities.response.cards.CardModelResponseData
import pt.inm.edenred.http.edenred.entities.wallet.WalletMovementsListResponseData
import pt.inm.edenred.http.edenred.entities.wallet.recharge.WalletRechargeResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.EmptyStateManager
import pt.inm.edenred.manager.ErrorStateManager
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.card.CardDetailPresenter
import pt.inm.edenred.presenters.implementations.card.CardPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.card.ICardDetailPresenter
import pt.inm.edenred.presenters.interfaces.card.ICardPresenter
import pt.inm.edenred.presenters.interfaces.wallet.IWalletPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.card.ICardDetailPresenterListener
import pt.inm.edenred.presenters.listeners.card.ICardPresenterListener
import pt.inm.edenred.presenters.listeners.wallet.IWalletPresenterListener
import pt.inm.edenred.presenters.wallet.WalletPresenter
import pt.inm.edenred.ui.fragments.authenticated.cards.walllet.WalletMovementsFragment
import pt.inm.edenred.ui.screens.AddNewCardScreen
import pt.inm.edenred.ui.screens.CardPayOperationScreen
import pt.inm.edenred.utils.ViewPagerScroller
import pt.inm.volley.cache.plus.ImageLoader
import pt.inm.volley.error.VolleyError
import pt.inm.webrequests.utils.DLog
import java.lang.reflect.Field

/**
 * Implements the three presenter listener interfaces so the presenters created in initPresenters
 * report back here, and OnOffsetChangedListener, which onResume adds to the app bar and onPause
 * removes so the outer swipe layout only works while the bar is fully expanded.
 */
class CardsFragment : AuthenticatedBaseFragment(), ICardPresenterListener, IWalletPresenterListener,
    ICardDetailPresenterListener, OnOffsetChangedListener {

    companion object {
        /**
         * Duration in milliseconds, as Transition.setDuration expects, given to the ChangeBounds
         * built in populateCardAmount.
         */
        const val TRANSITION_DURATION: Long = 1000
        /**
         * Action that RefreshCardsBroadcastReceiver listens for through LocalBroadcastManager;
         * broadcasting it inside the app triggers a card reload.
         */
        const val REFRESH_CARDS_INTENT_ACTION = "RefreshCardsIntentAction"

        /**
         * Request id for refreshes started by the user or by the broadcast with reselection;
         * showError matches it to stop both swipe spinners, re-enable the swipe layouts and show
         * the refresh error dialog instead of the base error handling.
         */
        private const val REQUEST_REFRESH_CARDS_WITH_USER_INTERACTION =
            "REQUEST_REFRESH_CARDS_WITH_USER_INTERACTION"
        /**
         * Shared by the wallet and account movement requests, so showError sends any movement
         * failure to movementsErrorStateManager, whatever the card type.
         */
        private const val REQUEST_MOVEMENTS_REQUEST_ID = "MovementsRequestId"
        /**
         * Dialog id passed to screen.showDialog by showRefreshCardsErrorDialog.
         */
        private const val REFRESH_CARDS_ERROR__DIALOG_ID = "REFRESH_CARDS_ERROR__DIALOG_ID"

        fun newInstance(): CardsFragment {
            return CardsFragment()
        }

        /**
         * Alpha that grayScaleCard puts on the card image of blocked, canceled and
         * waiting-permission cards.
         */
        const val DISABLED_ALPHA = 1.0f
        const val DEFAULT_POSITION = 0
        /**
         * Kept in the companion object, so one value is shared by every CardsFragment instance and
         * outlives a recreated view; onPageSelected writes it for the current card and
         * showDetailFragment passes it to CardDetailsFragment.
         */
        private var isWallet: Boolean = false
        /**
         * Also in the companion object; onPageSelected sets it to the card on screen, and the Pay
         * button and populateCardAmount read it, so it reflects the last selected page.
         */
        private var selectedCard: CardModelResponseData? = null
    }

    /**
     * The three presenters are lateinit and are only assigned in initPresenters; reading them
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var cardPresenter: ICardPresenter
    private lateinit var cardDetailPresenter: ICardDetailPresenter
    private lateinit var walletPresenter: IWalletPresenter

    /**
     * Set to false by both swipe listeners and back to true by the toolbar refresh button; every
     * request built later, including movement requests from later page selections, takes its
     * showLoader from this value.
     */
    private var showDefaultLoader: Boolean = true

    /**
     * Null until the first card list success. It survives view recreation, which lets
     * doInitializations rebuild the pager from it without a network call.
     */
    private var listCardModelResponseData: ArrayList<CardModelResponseData>? = null
    private var cardsAdapter: CardsAdapter? = null
    private var newerSdk: Boolean = false
    /**
     * Kept so setupCards can remove the previous listener before adding a new one, and so code can
     * call onPageSelected directly after setCurrentItem, which loads the selected card's movements
     * whether or not the pager reports a page change.
     */
    private var viewPagerListener: ViewPager.OnPageChangeListener? = null

    // Flag to see if we need to refresh the fragment.
    private var refreshCards: Boolean = false

    // Flag to update the balance and movements of the same card.
    private var stillOnSameCard: Boolean = false
    /**
     * Movement cache keyed the same way onPageSelected builds cardId: the card id, or id followed
     * by productDetails for wallets. It is created in onRequestListCustomerCardSuccess, sized to
     * the card count, so every list success drops cached movements.
     */
    private lateinit var movementsPerCardArray: ArrayMap<String, CardWrapperData>
    private lateinit var movementsErrorStateManager: ErrorStateManager
    private lateinit var emptyStateManager: EmptyStateManager
    private lateinit var emptyStateConfig: EmptyStateConfig
    /**
     * Key of the card to reselect after the next card list success, built like the movement cache
     * key; null sends the pager to position 0.
     */
    private var refreshCardId: String? = null
    /**
     * Created with the fragment and registered in onCreate, unregistered in onDestroy, so
     * broadcasts are also received while the view does not exist.
     */
    private val refreshCardsBroadcastReceiver = RefreshCardsBroadcastReceiver()
    private var topBarViewIconsLayout: View? = null
    /**
     * Cards saved by the application, loaded in onCreate; checkCardStateChanged compares their
     * permission status with fresh cards, and checkAndUpdateOldCards writes the fresh status back.
     */
    private var oldCards: Array<CardModelResponseData>? = null
    /**
     * Updated on every page selection and read in doInitializations to restore the pager position
     * when the view is rebuilt.
     */
    private var currentCardPosition: Int = 0

    private var cardHeight = 0

    /**
     * Stays 0 until the collapsing toolbar has been laid out with a positive height; the offset
     * listener does nothing while it is 0, so its divisions never use a zero height.
     */
    private var collapsingLayoutHeight: Int = 0
    private var collapsingLayoutHalfHeight: Int = 0

    /**
     * All three presenters share requestContextGroup and are added to the list supplied by the
     * base fragment.
     */
    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener,
            out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        cardPresenter = CardPresenter(this, requestContextGroup)
        cardDetailPresenter = CardDetailPresenter(this, requestContextGroup)
        walletPresenter = WalletPresenter(this, requestContextGroup)
        presenters.add(cardPresenter)
        presenters.add(cardDetailPresenter)
        presenters.add(walletPresenter)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_cards
    }

    override fun getStackLevel(): StackLevel {
        return StackLevel.FIRST_LEVEL
    }

    /**
     * Order matters here: the error and empty-state managers are built before the block that may
     * call setupCards and onPageSelected, because onPageSelected hides both of them.
     */
    override fun doInitializations(view: View) {
        cardsFragmentButtonPay.text = StringsManager.getString("cards_fragment_label_button_pay")
        screen.popupManager.showPopupIfExists("CARDS")
        // newerSdk enables the framework TransitionInflater branch in showDetailFragment on API 19
        // and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            newerSdk = true
        }

        cardWaitingPermissionLayoutMessage.text =
            StringsManager.getString("card_movements_no_permissions")
        cardWaitingPermissionLayoutCancelButton.text =
            StringsManager.getString("cancel_request_permission")
        // Names must match the shared-element names that showDetailFragment adds for the toolbar
        // and movements layout.
        trySetTransitionNames()

        // The error view hides the movement list while shown; its retry button calls
        // onRetryButtonClicked.
        movementsErrorStateManager = ErrorStateManager(screen, cardsMovementsErrorView,
            listOf(cardsMovementsRecyclerView)) { onRetryButtonClicked() }

        emptyStateManager = EmptyStateManager(screen, cardsMovementsEmptyStateView)

        // Reused for every card whose movement list comes back empty.
        emptyStateConfig = EmptyStateConfig(title =
            StringsManager.getString("card_empty_state_title"),
            iconRscId = R.drawable.ic_card_empty_state,
            viewsToHide = listOf(cardsMovementsRecyclerView))

        cardHeight = resources.getDimensionPixelSize(R.dimen.cards_item_height)
        // Heights are only known after layout. The listener keeps running until the toolbar
        // reports a positive height, stores it and its half, then removes itself so it takes
        // effect once; the null check covers a callback arriving after the synthetic view is gone.
        cardsCollapsingToolbar.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (cardsCollapsingToolbar != null) {
                        if (cardsCollapsingToolbar.height > 0) {
                            collapsingLayoutHeight = cardsCollapsingToolbar.height
                            collapsingLayoutHalfHeight = collapsingLayoutHeight / 2
                            cardsCollapsingToolbar.viewTreeObserver
                                .removeOnGlobalLayoutListener(this)
                        }
                    }
                }
            })

        // Inflated with a null parent, so layout params from the layout's root are not applied
        // until setToolbarPartialView adds it to the top bar.
        topBarViewIconsLayout =
            screen.inflater.inflate(R.layout.cards_to_bar_icons_layout, null) as ViewGroup

        topBarViewIconsLayout?.let { topBarViewIconsLayout ->
            topBarViewIconsLayout.cardsToBarIconsLayoutAddBtn?.let { addBtn ->
                addBtn.setOnClickListener {
                    // The result comes back to onActivityResult, which reloads the card list when
                    // the add screen returns RESULT_OK.
                    startActivityForResult(
                        Intent(screen, AddNewCardScreen::class.java),
                        AddNewCardScreen.ADD_NEW_CARD_TASK_REQUEST
                    )
                }
            }

            topBarViewIconsLayout.cardsToBarIconsLayoutRefreshBtn?.let { refreshBtn ->
                refreshBtn.setOnClickListener {
                    // Restores the default loader that a previous swipe may have turned off, then
                    // refreshes and keeps the current card selected.
                    showDefaultLoader = true
                    executeRefreshCards(true)
                }
            }
        }

        // Each pull-to-refresh disables the other layout so only one refresh runs at a time. Both
        // are re-enabled when the card list request succeeds or fails.
        fragmentCardsSwipeRefreshLayout.setOnRefreshListener {
            // The other swipe layout is disabled here; onRequestListCustomerCardSuccess and the
            // user-interaction branch of showError enable both again.
            fragmentCardsListSwipeRefreshLayout.isEnabled = false
            showDefaultLoader = false
            executeRefreshCards(true)
        }

        // Mirror of the listener above for the layout around the movement list.
        fragmentCardsListSwipeRefreshLayout.setOnRefreshListener {
            fragmentCardsSwipeRefreshLayout.isEnabled = false
            showDefaultLoader = false
            executeRefreshCards(true)
        }

        cardsTopBar.setTitle(StringsManager.getString("cards_title"))
        cardsTopBar.setToolbarPartialView(topBarViewIconsLayout)
        cardsMovementsRecyclerView.layoutManager = LinearLayoutManager(screen)
        cardsPageIndicator.visibility = View.GONE

        // When the view is rebuilt with a list already loaded, the pager is refilled from memory,
        // moved to the saved position and onPageSelected is called directly to fill the balance
        // and movements. With no list, the first load runs with refreshCardId cleared, so the
        // first card is selected.
        listCardModelResponseData?.apply {
            setupCards()
            cardsViewPager.setCurrentItem(currentCardPosition)
            viewPagerListener?.onPageSelected(cardsViewPager.currentItem)
        } ?: run {
            cardsViewPager.setCurrentItem(currentCardPosition)
            refreshCardId = null
            // Unlike executeRefreshCards, this call is cancelable, lets the request show its own
            // error dialog and does not pass getCachedCards = false.
            cardPresenter.requestListCustomerCard(RequestConfig(showLoader = showDefaultLoader,
                cancelable = true, showErrorDialog = true))
        }

        cardsTopBarBalanceLabel.text = StringsManager.getString("card_balance")
        cardsTopBarNoBalanceLabel.text = StringsManager.getString("card_no_balance")

        cardsToolBar.setTitle(StringsManager.getString("card_tool_bar_label"))
        // AppBarLayout reports offset 0 when fully expanded and negative values while collapsing.
        // The labels reach alpha 0 after half the toolbar height, the pager after the full height:
        // with height 400 and offset -100, labels get 1 - 100/200 = 0.5 and the pager 1 - 100/400
        // = 0.75.
        cardsAppBar.addOnOffsetChangedListener(object : OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, offSet: Int) {
                if (collapsingLayoutHeight > 0) {
                    // Returns when the view has been torn down and the synthetic lookup gives
                    // null.
                    cardsTopBarBalanceLabel ?: return
                    val alphaValue = 1f + offSet.toFloat() / collapsingLayoutHalfHeight
                    cardsTopBarBalanceLabel.alpha = alphaValue
                    cardsTopBarNoBalanceLabel.alpha = alphaValue
                    cardsTopBarBalance.alpha = alphaValue
                    cardsTopBarMovementsDateLabel.alpha = alphaValue
                    cardsPageIndicator.alpha = alphaValue
                    cardsViewPager.alpha = 1f + offSet.toFloat() / collapsingLayoutHeight
                }
            }
        })

        // Replaces ViewPager's private mScroller through reflection with a ViewPagerScroller using
        // a DecelerateInterpolator. If the field is missing or inaccessible the stack trace is
        // printed and the pager keeps its default scroller.
        try {
            val field: Field = ViewPager::class.java.getDeclaredField("mScroller")
            field.isAccessible = true
            val scroller = ViewPagerScroller(
                screen,
                DecelerateInterpolator()
            )
            field.set(cardsViewPager, scroller)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        // Set by RefreshCardsBroadcastReceiver when a broadcast arrived with no view; the stored
        // stillOnSameCard decides whether the current card is reselected, and it is reset after
        // being used.
        if (refreshCards) {
            executeRefreshCards(stillOnSameCard)
            stillOnSameCard = false
        }

        // The extra is the companion selectedCard, which can be null before any page is selected;
        // the image URL extra is only added when a card is selected.
        cardsFragmentButtonPay.setOnClickListener {
            val cardPayOperationIntent =
                Intent(screen, CardPayOperationScreen::class.java)
            cardPayOperationIntent.putExtra(
                "SELECTED_CARD",
                selectedCard
            )
            selectedCard?.let { selectedCard ->
                val imgUrl = getCardProductImageUrl(selectedCard)
                cardPayOperationIntent.putExtra("SELECTED_CARD_IMG", imgUrl)
            }
            startActivity(cardPayOperationIntent)
        }

    }

    /**
     * Registered against the local broadcast manager, so only broadcasts sent inside this app
     * process reach the receiver.
     */
    private fun registerBroadcastReceivers() {
        LocalBroadcastManager.getInstance(screen).apply {
            registerReceiver(
                refreshCardsBroadcastReceiver, IntentFilter(REFRESH_CARDS_INTENT_ACTION))
        }
    }

    private fun unregisterBroadcastReceivers() {
        LocalBroadcastManager.getInstance(screen).run {
            unregisterReceiver(refreshCardsBroadcastReceiver)
        }
    }

    /**
     * Compares the card's product type with the wallet card type; it reads only its argument and
     * is separate from the companion isWallet flag of the same name.
     */
    private fun isWallet(cardData: CardModelResponseData?) =
        cardData?.product?.productType == CardTypesEnum.WALLET.cardType

    /**
     * With userInteraction the current card's key is saved in refreshCardId and the
     * user-interaction request id is used, so a failure shows the refresh dialog. Without it the
     * selection returns to the first card and the empty request id sends failures to
     * super.showError. The request is never cancelable.
     */
    private fun executeRefreshCards(userInteraction: Boolean = false) {
        refreshCards = false

        val requestId = if (userInteraction) {
            // -- Remembers the current card so it is selected again after the refresh.
            // -- For wallet cards the id is cardData.id+cardData.productDetails.
            val currentCardData = listCardModelResponseData?.get(cardsViewPager.currentItem)

            // Example: a wallet card with id 123 and productDetails W1 gives the key 123W1, the
            // same text onPageSelected uses for the cache. With no list loaded, currentCardData is
            // null and a null id is stored.
            refreshCardId =
                if (isWallet(currentCardData)) {
                    "${currentCardData?.id}${currentCardData?.productDetails}"
                } else {
                    currentCardData?.id
                }

            REQUEST_REFRESH_CARDS_WITH_USER_INTERACTION
        } else {
            refreshCardId = null
            ""
        }

        // getCachedCards is false so the refresh always goes to the network instead of returning
        // stored cards.
        cardPresenter.run {
            // Errors are not shown as a dialog by the request itself; showError decides what the
            // user sees.
            requestListCustomerCard(
                RequestConfig(showLoader = showDefaultLoader, cancelable = false, requestId = requestId,
                    showErrorDialog = false),
                getCachedCards = false
            )
        }
    }

    private fun trySetTransitionNames() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardsToolBar.transitionName = "CardMovementsToolbar"
            cardsMovementsLayout.transitionName = "CardMovements"
        }
    }

    override fun onRequestListCustomerCardSuccess(listCardModelResponseData: Array<CardModelResponseData>) {
        // A reply that arrives without a view is ignored. An empty card list is treated as having
        // nothing to show. Saved user info is cleared and the app returns to the initial screen.
        cardsViewPager ?: return
        // A non-empty list stops both swipe spinners and re-enables both swipe layouts, which the
        // swipe listeners disabled.
        if (cardsViewPager != null && listCardModelResponseData.isNotEmpty()) {
            fragmentCardsSwipeRefreshLayout.isRefreshing = false
            fragmentCardsListSwipeRefreshLayout.isRefreshing = false
            fragmentCardsListSwipeRefreshLayout.isEnabled = true
            fragmentCardsSwipeRefreshLayout.isEnabled = true
            // The list is stored first because tryFindSelectedCardPositionBeforeRefresh and
            // setupCards both read the field, not the argument.
            this.listCardModelResponseData = listCardModelResponseData.toArrayList()

            // A fresh, empty cache, so every card's movements are requested again once it is
            // selected.
            movementsPerCardArray = ArrayMap(listCardModelResponseData.size)
            var currentPosition = tryFindSelectedCardPositionBeforeRefresh()

            setupCards()

            // onPageSelected is also called directly, because setCurrentItem does not always
            // report a selection, for example when the position is unchanged.
            cardsViewPager.setCurrentItem(currentPosition)
            viewPagerListener?.onPageSelected(currentPosition)
        } else {
            // -- Clear data and navigate to initial activity.
            screen.removeUserSavedInfo()
            screen.clearAllUserDataAndNavigateToInitialScreen()
        }
    }

    /**
     * Walks the stored list comparing each card's key, composite for wallets, with refreshCardId
     * and returns the index of the first match. It returns 0 when refreshCardId or the list is
     * null or no card matches. Example: cards [A, wallet B with productDetails P] and
     * refreshCardId "BP" give 1.
     */
    private fun tryFindSelectedCardPositionBeforeRefresh(): Int {
        var position = 0

        refreshCardId?.let { cardId ->
            listCardModelResponseData?.iterator()?.let { iterator ->
                var i = 0
                var found = false
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (isWallet(item)) {
                        if (("${item.id}${item.productDetails}") == refreshCardId) {
                            found = true
                            break
                        }
                    } else {
                        if (item.id == refreshCardId) {
                            found = true
                            break
                        }
                    }
                    i++
                }
                if (!found) {
                    i = -1
                }

                if (i != -1) {
                    position = if (i > 0) i else 0
                }
            }
        }

        return position
    }

    /**
     * The response is only used if the pager still shows the card at the requested position; a
     * reply for a card the user has already paged away from is dropped. A null movement list
     * leaves the screen unchanged.
     */
    override fun onRequestAccountMovementSuccess(
        currentPosition: Int,
        accountMovementResponseData: AccountMovementResponseData
    ) {
        listCardModelResponseData?.let { listCardModelResponseData ->
            if (cardsViewPager != null
                && cardsViewPager.currentItem == currentPosition
            ) {
                val cardData = listCardModelResponseData[currentPosition]
                accountMovementResponseData.movementList?.let { movementList ->
                    val list = getListCardWrapper(movementList)
                    val cardWrapperData = CardWrapperData(
                        accountMovementResponseData.cacheDateFormatted,
                        accountMovementResponseData.account?.availableBalance,
                        list,
                        false
                    )
                    // Cached under the plain card id, the key onPageSelected builds for non-wallet
                    // cards; hasMoreItems is always false for this path.
                    movementsPerCardArray.put(cardData.id, cardWrapperData)
                    populateCardAmount(cardWrapperData)
                }
            }
        }
    }

    /**
     * A non-empty list gets a CardMovementAdapter only when selectedCard is set, and the adapter's
     * callback opens WalletMovementsFragment for that card; an empty list shows the shared empty
     * state. The update date is always written, and the balance area switches between the amount
     * and the no-balance label.
     */
    private fun populateCardAmount(cardWrapperData: CardWrapperData) {
        val cardTransition = ChangeBounds()
        cardTransition.setDuration(TRANSITION_DURATION)
        if (!cardWrapperData.cardWrapperList.isEmpty()) {
            selectedCard?.let { card ->
                cardsMovementsRecyclerView.adapter = CardMovementAdapter(screen,
                    cardWrapperData.cardWrapperList,
                    card,
                    cardWrapperData.hasMoreItems) {
                    screen.navigate(
                        WalletMovementsFragment.newInstance(card))
                }
            }
        } else {
            emptyStateManager.showEmptyState(emptyStateConfig)
        }

        val availableBalance = cardWrapperData.availableBalance

        // The movements_update_date string is used as a format pattern, with the cached date as
        // its argument.
        cardsTopBarMovementsDateLabel.text =
            String.format(
                StringsManager.getString("movements_update_date"),
                cardWrapperData.cacheDateFormatted)

        // The balance is formatted with formatCurrencyFromBigDecimal and placed into the
        // amount_formatted pattern before being shown.
        availableBalance?.let { balance ->
            val balanceTextFormatted = String.format(
                StringsManager.getString("amount_formatted"), balance.formatCurrencyFromBigDecimal())
            animateBalanceTextChange(balanceTextFormatted)
            cardsTopBarNoBalanceLabel.invisible()
            cardsTopBarBalanceLabel.visible()
            cardsTopBarBalance.visible()

            cardsTopBarBalanceLabel.text = StringsManager.getString("card_balance")
        } ?: run {
            // -- No balance for the selected card.
            cardsTopBarBalance.text = null
            // Text, hint and balance labels are cleared so no amount from the previous card stays
            // visible.
            cardsTopBarNoBalanceLabel.visible()
            cardsTopBarBalanceLabel.invisible()
            cardsTopBarBalance.invisible()
            cardsTopBarBalance.hint = null
            cardsTopBarBalanceLabel.text = null
        }
    }

    /**
     * Writes the formatted balance into the top bar label.
     */
    private fun animateBalanceTextChange(newBalance: String) {
        cardsTopBarBalance.text = newBalance
    }

    /**
     * Rebuilds the adapter from the stored list and swaps the page listener: the old one is
     * removed before the new one is added, so repeated calls never stack listeners. The page
     * indicator is shown only for more than one card.
     */
    private fun setupCards() {
        cardsViewPager ?: return
        listCardModelResponseData?.let {
            cardsAdapter = CardsAdapter(items = it)
            if (it.size > 1) {
                cardsPageIndicator.visible()
            } else {
                cardsPageIndicator.gone()
            }
        }
        val metrics = resources.displayMetrics
        val pageMargin = resources.getDimensionPixelSize(R.dimen.cards_pager_partial_padding)
        val pagerWidth = resources.getDimensionPixelSize(R.dimen.cards_item_width)
        // Centers one card and lets its neighbours show at the edges: a 1080 px wide screen with
        // 800 px cards gives (1080 - 800) / 2 = 140 px of padding on each side.
        val horizontalPadding = (metrics.widthPixels - pagerWidth) / 2

        cardsViewPager.pageMargin = pageMargin
        cardsViewPager.setPadding(horizontalPadding, 0, horizontalPadding, 0)
        cardsViewPager.adapter = cardsAdapter
        viewPagerListener?.let { cardsViewPager.removeOnPageChangeListener(it) }
        viewPagerListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            // Runs on every selection, including the direct calls after a list load. It records
            // the position, sets the companion selectedCard and isWallet, hides leftover empty,
            // error and waiting states, updates the Pay button and guided tours, then shows cached
            // movements or requests them.
            override fun onPageSelected(position: Int) {
                currentCardPosition = position
                cardsMovementsWaitingPermissionLayout.gone()
                listCardModelResponseData?.let { listCardModelResponseData ->
                    if (listCardModelResponseData.isEmpty()) {
                        return
                    }
                    CardsFragment.selectedCard = listCardModelResponseData[position]
                    val cardData = listCardModelResponseData[position]

                    // -- Clean any error state view.
                    emptyStateManager.hideEmptyState()
                    movementsErrorStateManager.hide()

                    // -- Picks the selected and assigns the cardId to be loaded the movements
                    // -- according the productType
                    // -- For wallet sums: cardData.id+cardData.productDetails
                    // -- For other productType passes the cardData.id.
                    isWallet = cardData.product?.productType ==
                        CardTypesEnum.WALLET.cardType

                    // Same key format as refreshCardId and the wallet success cache: for a wallet
                    // with id 123 and productDetails W1 the key is 123W1.
                    val cardId =
                        if (isWallet) {
                            cardData.id + cardData.productDetails
                        } else {
                            cardData.id
                        }

                    // Only wallet cards that are not BLOCKED get a visible Pay button; every other
                    // card hides it with INVISIBLE, which keeps its space in the layout.
                    if (isWallet && cardData.status != "BLOCKED") {
                        cardsFragmentButtonPay.visibility = View.VISIBLE
                        // If the screen has a digital tour action pending, the card detail tour is
                        // flagged; when the physical dashboard tour is also due, the digital
                        // tooltip waits for it, otherwise the digital tour starts now.
                        if (screen.hasDigitalTourInitialAction()) {
                            screen.saveShowDigitalTourOnCardDetail(true)

                            if (screen.getShowPhysicalTourForDashboard()) {
                                screen.showDigitalTooltipAfterPhysical()
                            } else {
                                screen.showDigitalTour()
                            }
                        }
                    } else {
                        cardsFragmentButtonPay.visibility = View.INVISIBLE
                        // The physical tour starts now only when no digital dashboard tour is due;
                        // otherwise it is flagged to show on the dashboard.
                        if (screen.hasPhysicalTourInitialAction()) {
                            screen.saveShowPhysicalTourOnCardDetail(true)

                            if (!screen.getShowDigitalTourForDashboard()) {
                                screen.showPhysicalTour()
                            } else {
                                screen.saveShowPhysicalTourOnDashboard(true)
                            }
                        }
                    }

                    // A cache hit fills the top bar and list straight away, with no request.
                    if (movementsPerCardArray.containsKey(cardId)) {
                        // -- Movements already loaded for this card.
                        populateCardAmount(movementsPerCardArray[cardId]!!)
                    } else {
                        // Clears the movement list, balance and date until the new response
                        // arrives, so the previous card's data is not shown for this one.
                        cardsAdapter = null
                        cardsMovementsRecyclerView.adapter = null
                        cardsTopBarBalance.text = null
                        cardsTopBarMovementsDateLabel.text = null
                        cardsTopBarBalanceLabel.invisible()

                        val accountData =
                            listCardModelResponseData[position]

                        // Cards waiting for the customer's permission get the waiting layout
                        // instead of a movement request.
                        if (!accountData.isWaitingPermission(screen.loginResponseData
                                ?.customer?.id)) {
                            // -- Movement list request.
                            val accountId = accountData.id
                            // A card without an id gets no movement request and leaves the area
                            // cleared.
                            if (accountId != null) {
                                if (isWallet) {
                                    // Wallet movements are requested for the window from
                                    // getStartDate, two years back, up to now; both dates use a
                                    // pattern that ends in a quoted literal Z.
                                    val endDate =
                                        Calendar.getInstance().time.formatDate(
                                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                                    val startDate =
                                        getStartDate().formatDate(
                                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

                                    // No request is sent for a wallet without productDetails. The
                                    // position goes with the request so
                                    // onRequestWalletMovementsSuccess can check that the card is
                                    // still on screen.
                                    accountData.productDetails?.let { productDetails ->
                                        walletPresenter.requestWalletMovements(
                                            position,
                                            accountId,
                                            productDetails,
                                            WalletMovementsQueryStringArgs(
                                                startDate,
                                                endDate,
                                                productDetails,
                                                "22"
                                            ),
                                            RequestConfig(showLoader = showDefaultLoader,
                                                cancelable = true,
                                                requestId = REQUEST_MOVEMENTS_REQUEST_ID))
                                    }
                                } else {
                                    // The position goes with the request so
                                    // onRequestAccountMovementSuccess can drop a reply for a card
                                    // the user has left.
                                    cardPresenter.requestAccountMovement(
                                        position,
                                        accountId,
                                        RequestConfig(
                                            showLoader = showDefaultLoader,
                                            cancelable = true,
                                            requestId = REQUEST_MOVEMENTS_REQUEST_ID)
                                    )
                                }
                            }
                        } else {
                            // -- Waiting permission.
                            cardWaitingPermissionLayoutCancelButton.setOnClickListener {
                                // Removing the card leads to onRemoveCardSuccess, which reloads
                                // the list with the first card selected.
                                cardDetailPresenter.removeCard(listCardModelResponseData[position].id!!)
                            }

                            cardWaitingPermissionLayoutInformationStateView.apply {
                                setState(
                                    1,
                                    StringsManager.getString("waiting_permission")
                                )
                                setLabel(
                                    StringsManager.getString(
                                        "card_detail_page_card_status_label"
                                    )
                                )
                            }
                            // The no-balance label is also shown, because the balance fields were
                            // just cleared.
                            cardsMovementsWaitingPermissionLayout.visible()
                            cardsTopBarNoBalanceLabel.visible()
                        }
                    }

                }
            }
        }

        // The listener was assigned just above, so the non-null assertion holds.
        cardsViewPager.addOnPageChangeListener(viewPagerListener!!)

        // Also hides the indicator when there is no list, where the block above did not run.
        val isListNullOrEmpty = listCardModelResponseData.run { this == null || this.isEmpty() }
        if (isListNullOrEmpty) {
            cardsPageIndicator.visibility = View.GONE
        }
    }

    /**
     * Same moment of the day two years earlier. Calendar is lenient by default, so 29 February
     * 2024 becomes 1 March 2022.
     */
    private fun getStartDate(): Date {
        val calendar: Calendar = Calendar.getInstance()
        val startYear = calendar.get(Calendar.YEAR) - 2
        calendar.set(Calendar.YEAR, startYear)
        return calendar.time
    }

    /**
     * The URL comes from the card presenter using the product bin and productDetails; a card
     * without a product or bin gets null.
     */
    private fun getCardProductImageUrl(card: CardModelResponseData): String? {
        val additionalModelId = card.productDetails

        return card.product?.bin?.let {
            cardPresenter.getCardProductImage(
                it, CardImageQueryStringArgs(additionalModelId))
        }
    }

    /**
     * Evicts the image URL from the application caches when the card's permission status differs
     * from the saved card with the same id, so the next load fetches the image again. It does not
     * update oldCards; checkAndUpdateOldCards does that once the small image has loaded.
     */
    private fun checkCardStateChanged(cardData: CardModelResponseData, imageUrl: String?) {
        val customerId = screen.loginResponseData?.customer?.id
        val cardStatus = cardData.getCardPermissionStatus(customerId)

        if (oldCards != null) {
            for (oldCard in oldCards!!) {
                if ((cardData.id == oldCard.id
                    && oldCard.getCardPermissionStatus(customerId)
                    != cardStatus)) {
                    // -- The card status has been changed.
                    // -- Remove this image from the cache so it forces to reload the image.
                    imageUrl?.also { url ->
                        application.removeImageFromCaches(url)
                    }
                }
            }
        }
    }

    /**
     * Writes the fresh permission status into the matching saved card, so later checks for the
     * same status no longer evict the image. It is called from BindSmallImageListener.
     */
    internal fun checkAndUpdateOldCards(cardData: CardModelResponseData) {
        val customerId = screen.loginResponseData?.customer?.id
        val cardStatus = cardData.getCardPermissionStatus(customerId)

        if (oldCards != null) {
            for (oldCard in oldCards!!) {
                if ((cardData.id == oldCard.id
                            && oldCard.getCardPermissionStatus(customerId)
                            != cardStatus)) {
                    // -- The card status has been changed.
                    oldCard.setCardPermissionStatus(customerId, cardStatus)
                }
            }
        }
    }

    /**
     * Shows the status overlay and applies the gray filter; callers set the overlay icon and
     * background first.
     */
    private fun grayScaleCard(view: View) {
        view.cardsPagerItemBlockCardImg.visibility = View.VISIBLE
        grayScaleView(view.cardsPagerItemCardImage)
        view.cardsPagerItemCardImage.alpha = DISABLED_ALPHA
    }

    /**
     * The response is ignored; the request only fills the image cache for the large card image.
     */
    private class BindImageListener : ImageLoader.ImageListener {
        override fun onResponse(response: ImageLoader.ImageContainer?, isImmediate: Boolean) {
            // -- The image is only loaded into the cache.
        }

        override fun onErrorResponse(error: VolleyError) {
        }
    }

    /**
     * Sets the loaded small image as the background of the card's shared view and then records the
     * card's current permission status. The non-null assertion relies on bind passing the card it
     * was built for.
     */
    private inner class BindSmallImageListener(
        private val cardsViewHolder: CardsAdapter.CardsViewHolder,
        private val fragment: CardsFragment,
        private val item: CardModelResponseData?
    ) : ImageLoader.ImageListener {
        override fun onResponse(response: ImageLoader.ImageContainer?,
                                isImmediate: Boolean) {
            if (response?.bitmap != null) {
                cardsViewHolder.view.cardsSharedCardView.background =
                    BitmapDrawable(response.bitmap.bitmap)
                fragment.checkAndUpdateOldCards(item!!)
            }
        }

        override fun onErrorResponse(error: VolleyError) {
            // Failures are only logged; the card keeps whatever background it had.
            DLog.e(logTag, "BindSmallImageListener() onErrorResponse() error: ${error}")
        }
    }

    /**
     * Below Lollipop the detail fragment is opened with plain navigation. Otherwise a navigation
     * already in progress is ignored, the animation timer starts, enter, exit and shared-element
     * transitions are set on both fragments, and the card views, movements layout and toolbar are
     * added as shared elements before the replace. The balance passed on is the label text as
     * shown.
     */
    private fun showDetailFragment(cardItemViewParent: View,
                                   position: Int,
                                   item: CardModelResponseData,
                                   items: java.util.ArrayList<CardModelResponseData>,
                                   cardProductImageUrl: String?) {

        val balanceValue = cardsTopBarBalance.text.toString()
        val detailFragment =
            CardDetailsFragment.newInstance(position,
            balanceValue,
                item,
                items,
                cardProductImageUrl,
                isWallet)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            screen.navigate(detailFragment)
        } else {
            // Ignoring the tap while navigation is running stops repeated taps from stacking
            // detail fragments during the animation.
            if (screen.fragmentsManager.navigationIsRunning) {
                DLog.e(logTag, "showDetailFragment() fragment animation is running! Ignore it.")
                return
            }

            screen.fragmentsManager.startNavigateAnimationTimer()

            val transaction: FragmentTransaction =
                screen.supportFragmentManager.beginTransaction()

            if (newerSdk) {
                // The same shared-element transition resource is used for enter and return on both
                // fragments, so the card animates the same way when opening and coming back.
                val sharedReturnTransition =
                    TransitionInflater.from(screen)
                        .inflateTransition(R.transition.shared_view_transition)
                val sharedEnterTransition =
                    TransitionInflater.from(screen)
                        .inflateTransition(R.transition.shared_view_transition)
                sharedElementReturnTransition = sharedReturnTransition
                sharedElementEnterTransition = sharedEnterTransition
                detailFragment.sharedElementReturnTransition = sharedReturnTransition
                detailFragment.sharedElementEnterTransition = sharedEnterTransition

                // Fade in transitions
                enterTransition = TransitionInflater.from(screen)
                    .inflateTransition(R.transition.fade_cards_enter_transition)
                exitTransition = TransitionInflater.from(screen)
                    .inflateTransition(R.transition.fade_cards_exit_transition)
                detailFragment.enterTransition = TransitionInflater.from(screen)
                    .inflateTransition(R.transition.fade_card_detail_enter_transition)
            } else {
                enterTransition = androidx.transition.TransitionInflater.from(screen)
                    .inflateTransition(R.transition.fade_cards_enter_transition)
                exitTransition = androidx.transition.TransitionInflater.from(screen)
                    .inflateTransition(R.transition.fade_cards_exit_transition)
                detailFragment.enterTransition = androidx.transition.TransitionInflater.from(screen)
                    .inflateTransition(R.transition.fade_card_detail_enter_transition)
            }

            // --Add the transitions
            transaction.addSharedElement(
                cardItemViewParent.cardsPagerItemCardImage,
                String.format("CardImage%d", position))

            // Names are built with the page position and must equal the transition names getView
            // assigned to this page's views.
            transaction.addSharedElement(
                cardItemViewParent.cardsPagerItemCardView,
                String.format("CardBackground%d", position))

            transaction.addSharedElement(
                cardItemViewParent.cardsPagerItemBlockCardImg,
                String.format("CardImageStatus%d", position))

            // Matches the names set in trySetTransitionNames on the movements layout and toolbar.
            transaction.addSharedElement(
                cardsMovementsLayout,
                "CardMovements")

            transaction.addSharedElement(cardsToolBar, "CardMovementsToolbar")

            // Perform the transaction
            transaction.replace(R.id.authenticatedMainFragmentContainer, detailFragment, null)
            // Putting the replace on the back stack lets Back return to the cards and run the
            // return transitions.
            transaction.addToBackStack(null)
            // commitAllowingStateLoss does not throw if the activity state has already been saved;
            // the change can be lost if the activity is then recreated.
            transaction.commitAllowingStateLoss()

            screen.sendAnalyticsEvent("open_settings")
        }
    }

    /**
     * Inner class, so it reaches the fragment's screen, presenter and helpers. getView reuses
     * convertView and stores a CardsViewHolder in the view's tag, so each page view is bound again
     * on reuse.
     */
    inner class CardsAdapter(
        val items: ArrayList<CardModelResponseData>
    ) : ViewPagerAdapter<CardModelResponseData>(items) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val item = items[position]
            var view: View? = convertView

            val holder: CardsViewHolder
            if (view == null) {
                view = screen.layoutInflater.inflate(R.layout.cards_pager_item, parent, false)
                holder = CardsViewHolder(view)
                view.tag = holder
            } else {
                holder = view.tag as CardsViewHolder
            }
            holder.bind(item, position)

            // Per-position names keep the shared elements of different pages apart;
            // showDetailFragment adds shared elements under the same names.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.view.cardsPagerItemCardImage.transitionName = String.format("CardImage%d", position)
                holder.view.cardsPagerItemCardView.transitionName = String.format("CardBackground%d", position)
                holder.view.cardsPagerItemBlockCardImg.transitionName = String.format("CardImageStatus%d", position)
            }
            return view!!
        }

        /** View holder used to improve listview performance  */
        inner class CardsViewHolder(val view: View) {

            /**
             * Starts the large and small image loads, checking each URL for a changed permission
             * status first, then applies the blocked, canceled or waiting overlay and sets the
             * click behaviour for this position.
             */
            fun bind(item: CardModelResponseData, position: Int) {

                val cacheImageLoader =
                    EdenredApplication.instance.cacheImageLoader
                val additionalModelId = item.productDetails
                var cardProductImageUrl: String? = null

                // Load the card product image from the bin url.
                item.product?.bin?.let {
                    // The large image URL is kept for the click handler, which passes it on to the
                    // detail fragment.
                    cardProductImageUrl =
                        getCardProductImageUrl(item)
                    checkCardStateChanged(item, cardProductImageUrl)
                    cacheImageLoader.get(cardProductImageUrl, BindImageListener())
                }

                // Cards with an id get their small corner image; without an id the shared card
                // view gets a white background instead.
                item.id?.also { cardId ->
                    // Load small image cards
                    val smallCardCornerImageUrl =
                        cardPresenter.getCardProductSmallImage(
                            cardId, CardImageQueryStringArgs(additionalModelId))

                    checkCardStateChanged(item, smallCardCornerImageUrl)

                    cacheImageLoader.get(smallCardCornerImageUrl,
                        BindSmallImageListener(this, this@CardsFragment, item))
                } ?: run {
                    view.cardsSharedCardView.setBackgroundColor(
                        ContextCompat.getColor(screen, R.color.colorWhite))
                }

                // Blocked and canceled cards get their own overlay icon, a transparent black
                // background and the gray filter.
                val cardStatus = item.status
                if (cardStatus == "BLOCKED") {
                    view.cardsPagerItemBlockCardImg.setImageResource(
                        R.drawable.ic_card_blocked_small)
                    view.cardsPagerItemBlockCardImg.setBackgroundColor(
                        ContextCompat.getColor(screen, R.color.colorBlackTransparent20))
                    grayScaleCard(view)
                } else if (cardStatus == "CANCELED") {
                    view.cardsPagerItemBlockCardImg.setImageResource(
                        R.drawable.ic_card_canceled_small)
                    view.cardsPagerItemBlockCardImg.setBackgroundColor(
                        ContextCompat.getColor(screen, R.color.colorBlackTransparent20))
                    grayScaleCard(view)
                }

                val customerId =
                    screen.loginResponseData?.customer?.id

                // Runs after the status check, so a card waiting for permission shows the waiting
                // icon even if it is also blocked or canceled.
                if (item.isWaitingPermission(customerId)) {
                    view.cardsPagerItemBlockCardImg.setImageResource(
                        R.drawable.ic_card_waiting_yellow)
                    view.cardsPagerItemBlockCardImg.setBackgroundColor(ContextCompat.getColor(
                        screen,
                        R.color.colorBlackTransparent20))
                    grayScaleCard(view)
                }

                val fragment = this@CardsFragment

                // A tap on the centered card opens its details, unless it is waiting for
                // permission; a tap on a side card only pages to it.
                view.setOnClickListener {
                    if (fragment.cardsViewPager.currentItem == position) {
                        val customerId = screen.loginResponseData?.customer?.id
                        if (!item.isWaitingPermission(customerId)) {
                            val cardView = view.cardsPagerItemCardView
                            this@CardsFragment.showDetailFragment(cardView,
                                position,
                                item,
                                items,
                                cardProductImageUrl)
                        }
                    } else {
                        fragment.cardsViewPager.setCurrentItem(position)
                    }
                }
            }
        }
    }

    /**
     * The outer swipe layout is enabled only at offset 0, the fully expanded bar. While the list
     * swipe layout is refreshing it is left alone, so the list swipe listener keeps it disabled.
     */
    override fun onOffsetChanged(appBar: AppBarLayout?, offSet: Int) {
        if (!fragmentCardsListSwipeRefreshLayout.isRefreshing) {
            fragmentCardsSwipeRefreshLayout.isEnabled = offSet == 0
        }
    }

    override fun onResume() {
        super.onResume()
        // Added on resume and removed on pause, so offset changes only gate the swipe layout while
        // the fragment is resumed.
        cardsAppBar.addOnOffsetChangedListener(this)
    }

    override fun onPause() {
        super.onPause()
        cardsAppBar.removeOnOffsetChangedListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here, before any view exists, is what lets the receiver store refreshCards
        // for doInitializations.
        registerBroadcastReceivers()
        oldCards = application.getSavedCardsResponseData()
    }

    /**
     * Acts only on the add-card request with RESULT_OK. Feedback defaults to 0 when the extra is
     * missing; a success value also asks the screen for its initial actions. The card list is
     * reloaded with refreshCardId cleared, so the first card is selected afterwards.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == AddNewCardScreen.ADD_NEW_CARD_TASK_REQUEST
            && resultCode == Activity.RESULT_OK) {
            // If a new card has been added, request for initial actions.
            val addNewCardFeedback =
                data?.getIntExtra(
                    AddNewCardScreen.BUNDLE_KEY_ADD_NEW_CARD_FEEDBACK,
                    0)

            addNewCardFeedback?.apply {
                // A successful add also asks the screen for initial actions before reloading.
                if (this == AddNewCardScreen.SUCCESS_ADD_NEW_CARD) {

                    screen.requestForInitialActions()
                    refreshCardId = null
                    cardPresenter.requestListCustomerCard(RequestConfig(showLoader = showDefaultLoader,
                        showErrorDialog = false))
                }
            }

            refreshCardId = null
            // Do a full reload of the cards.
            cardPresenter.requestListCustomerCard(RequestConfig(showLoader = showDefaultLoader,
                showErrorDialog = false))
        }
    }

    override fun onRetryButtonClicked() {
        super.onRetryButtonClicked()
        // Clears the movements error view after the base retry handling.
        movementsErrorStateManager.hide()
        movementsErrorStateManager.hide()
    }

    override fun onRequestWalletRechargesSuccess(walletRechargeResponseData: WalletRechargeResponseData) {

    }

    /**
     * Used only if the pager still shows the requested position. The cache date is the current
     * time formatted for movement caching, hasMoreItems comes from nextPage with false for null,
     * and the key joins id and productDetails as onPageSelected does. A null movement list leaves
     * the screen unchanged.
     */
    override fun onRequestWalletMovementsSuccess(walletMovementsListResponseData: WalletMovementsListResponseData,
                                                 currentPosition: Int,
                                                 productDetails: String?) {
        listCardModelResponseData?.let { listCardModelResponseData ->
            if (cardsViewPager != null
                && cardsViewPager.currentItem == currentPosition) {
                val cardData = listCardModelResponseData[currentPosition]
                walletMovementsListResponseData.movementList?.items?.let { movementList ->
                    val list = getListCardWrapperFromWallet(movementList)
                    val cardWrapperData = CardWrapperData(Date().formatDate(
                        DateExtensions.FORMAT_CARD_MOVEMENTS_CACHE),
                        walletMovementsListResponseData.account?.availableBalance,
                        list,
                        walletMovementsListResponseData.movementList.nextPage ?: false)
                    movementsPerCardArray[cardData.id + cardData.productDetails] = cardWrapperData
                    populateCardAmount(cardWrapperData)
                }
            }
        }
    }

    /**
     * Movement failures go to the error view over the movement list; user-interaction refresh
     * failures stop the spinners, re-enable both swipe layouts and show the refresh dialog; any
     * other request id, including the empty one from executeRefreshCards, goes to the base
     * handler.
     */
    override fun showError(requestConfig: RequestConfig, edenredRequestError: EdenredRequestError) {
        if (requestConfig.requestId == REQUEST_MOVEMENTS_REQUEST_ID) {
            handleError(screen,
                requestConfig,
                edenredRequestError,
                movementsErrorStateManager)
        } else if (requestConfig.requestId == REQUEST_REFRESH_CARDS_WITH_USER_INTERACTION) {
            // Stop the refresh indicators.
            if (fragmentCardsSwipeRefreshLayout.isRefreshing) {
                fragmentCardsSwipeRefreshLayout.isRefreshing = false
            }

            if (fragmentCardsListSwipeRefreshLayout.isRefreshing) {
                fragmentCardsListSwipeRefreshLayout.isRefreshing = false
            }
            fragmentCardsListSwipeRefreshLayout.isEnabled = true
            fragmentCardsSwipeRefreshLayout.isEnabled = true

            showRefreshCardsErrorDialog()
        } else {
            super.showError(requestConfig, edenredRequestError)
        }
    }

    /**
     * A single-button warning dialog, whose texts all come from StringsManager.
     */
    private fun showRefreshCardsErrorDialog() {
        screen.showDialog(REFRESH_CARDS_ERROR__DIALOG_ID,
            DialogInfo(
                title = StringsManager.getString("cards_fragment_refresh_error_dialog_title"),
                message = StringsManager.getString("cards_fragment_refresh_error_dialog_message"),
                positiveLabel = StringsManager.getString("cards_fragment_refresh_error_dialog_button"),
                iconResourceId = R.drawable.ic_warning_tangerine))
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, matching the registration in onCreate.
        unregisterBroadcastReceivers()
        super.onDestroy()
    }

    /**
     * The boolean extra decides whether the current card is reselected; it is passed to
     * executeRefreshCards as userInteraction, so such a refresh also uses the user-interaction
     * request id and error dialog. A missing intent or extra counts as false.
     */
    inner class RefreshCardsBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            stillOnSameCard =
                intent?.getBooleanExtra("REFRESH_BALANCE_AND_TRANSACTION_ARG", false) ?: false

            // With no view the request is deferred: refreshCards and stillOnSameCard stay set
            // until doInitializations uses them.
            if (cardsViewPager != null) {
                executeRefreshCards(stillOnSameCard)
            } else {
                // There is no View yet. doInitializations checks this flag and
                // refreshes the fragment.
                refreshCards = true
            }
        }
    }

    /**
     * Reloads without remembering the removed card, so the first card is selected.
     */
    override fun onRemoveCardSuccess() {
        executeRefreshCards()
    }

    /**
     * Uses the toolbar add button; a null is passed on if the top bar layout or button does not
     * exist.
     */
    fun getAddBenefitButtonCoordinates(): IntArray {
        return getAnchorViewCenterXBottomYCoordinates(topBarViewIconsLayout
            ?.cardsToBarIconsLayoutAddBtn)
    }

    /**
     * Same as above, with the X center and top Y edge of the Pay button.
     */
    fun getPayButtonCoordinates(): IntArray {
        return getAnchorViewCenterXTopYCoordinates(cardsFragmentButtonPay)
    }
}
