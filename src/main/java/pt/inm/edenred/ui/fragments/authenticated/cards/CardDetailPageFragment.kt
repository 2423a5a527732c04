/*
 * Shows one card or digital wallet page with its number, owner, available amount and status, and
 * lets the user add it to favourites, block, unblock or remove it. Values come from the Bundle
 * built by newInstance; each view first shows a placeholder, which is replaced only when a
 * non-blank value exists. Card options chosen elsewhere arrive as local broadcasts and open a
 * confirmation dialog. The dialog's positive button sends a request through a presenter, and each
 * success callback updates this page and the parent CardDetailsFragment, then sends a refresh
 * intent. Receivers registered during setup are unregistered in onDestroy.
 */
package pt.inm.edenred.ui.fragments.authenticated.cards

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.math.BigDecimal
import pt.inm.edenred.R
import pt.inm.edenred.entities.DialogInfo
import pt.inm.edenred.extensions.formatCurrencyFromBigDecimal
import pt.inm.edenred.extensions.getFormattedCardEdenred
import pt.inm.edenred.extensions.isNullOrEmptyAfterTrim
import pt.inm.edenred.extensions.sendLocalBroadcast
import pt.inm.edenred.extensions.showSuccessSnackBar
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.AddCardToFavoriteRequestData
import pt.inm.edenred.http.edenred.entities.request.CardBalanceQueryStringArgs
import pt.inm.edenred.http.edenred.entities.response.cards.CardModelResponseData
import pt.inm.edenred.http.edenred.entities.response.domain.CardStatusResponseData
import pt.inm.edenred.http.edenred.entities.response.domain.IndicativesResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.card.CardDetailPresenter
import pt.inm.edenred.presenters.implementations.card.CardFavoritePresenter
import pt.inm.edenred.presenters.implementations.domain.DomainPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.card.ICardDetailPresenter
import pt.inm.edenred.presenters.interfaces.card.ICardFavoritePresenter
import pt.inm.edenred.presenters.interfaces.domain.IDomainPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.card.ICardDetailPresenterListener
import pt.inm.edenred.presenters.listeners.card.ICardFavoritePresenterListener
import pt.inm.edenred.presenters.listeners.domain.IDomainPresenterListener
import pt.inm.edenred.ui.fragments.authenticated.CardDetailsFragment
import pt.inm.edenred.views.InformationStateView
import pt.inm.edenred.views.InformationView

/**
 * Listens to three presenters: the detail presenter for block, unblock, remove and balance
 * results, the favourite presenter for the add-favourite result, and the domain presenter for the
 * list of status names.
 */
class CardDetailPageFragment : CardBasePageFragment(), ICardDetailPresenterListener,
    ICardFavoritePresenterListener, IDomainPresenterListener {

    /**
     * These lateinit presenters are assigned in initPresenters. doInitializations calls
     * domainPresenter, so they must be assigned before setup runs, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cardDetailPresenter: ICardDetailPresenter
    private lateinit var cardFavoritePresenter: ICardFavoritePresenter
    private lateinit var domainPresenter: IDomainPresenter
    /**
     * Set by RefreshBalanceBroadcastReceiver and used once in onResume, which clears it before
     * scheduling the exit.
     */
    private var isToRefreshBalance = false

    /**
     * Null when the argument is missing. The amount view then keeps its "data_not_available"
     * placeholder.
     */
    private val availableAmount: String? by lazy {
        arguments?.getString(CARD_AVAILABLE_AMOUNT_DATA_ARG_KEY)
    }

    /**
     * Precondition: the fragment must be built through newInstance. Without the parcelable
     * argument, the !! throws on first access. The object is also changed in place when status or
     * favourite results arrive.
     */
    private val cardModelResponseData : CardModelResponseData by lazy {
        arguments?.getParcelable<CardModelResponseData>(CARD_RESPONSE_DATA_ARG_KEY)!!
    }

    companion object {

        /**
         * This public string is used both as the broadcast action and as the extra key that
         * carries the chosen option, such as "BLOCK_CARD".
         */
        const val ON_CARD_OPTION_SELECTED_INTENT_ACTION = "ON_CARD_OPTION_SELECTED_INTENT_ACTION"

        private const val CARD_RESPONSE_DATA_ARG_KEY = "CARD_RESPONSE_DATA_ARG_KEY"
        private const val CARD_AVAILABLE_AMOUNT_DATA_ARG_KEY = "CARD_AVAILABLE_AMOUNT_DATA_ARG_KEY"

        /**
         * Each dialog id exists in a card variant and a wallet variant. isWallet picks the
         * variant, and onDialogPositiveButtonClicked maps both variants of a pair to the same
         * action.
         */
        private const val ADD_FAVORITE_DIALOG_ID: String = "ADD_FAVORITE_DIALOG_ID"
        private const val ADD_FAVORITE_WALLET_DIALOG_ID: String = "ADD_FAVORITE_WALLET_DIALOG_ID"
        private const val REMOVE_CARD_DIALOG_ID: String = "REMOVE_CARD_DIALOG_ID"
        private const val REMOVE_WALLET_DIALOG_ID: String = "REMOVE_WALLET_DIALOG_ID"
        private const val BLOCK_CARD_DIALOG_ID: String = "BLOCK_CARD_DIALOG_ID"
        private const val BLOCK_WALLET_DIALOG_ID: String = "BLOCK_WALLET_DIALOG_ID"
        private const val ACTIVATE_CARD_DIALOG_ID: String = "ACTIVATE_CARD_DIALOG_ID"
        private const val ACTIVATE_WALLET_DIALOG_ID: String = "ACTIVATE_WALLET_DIALOG_ID"

        /**
         * Puts both values into the arguments Bundle, so the lazy properties above can read them
         * back after the system recreates the fragment.
         */
        fun newInstance(
            availableAmount: String,
            cardModelResponseData: CardModelResponseData
        ): CardDetailPageFragment {

            val args = Bundle()
            args.putParcelable(CARD_RESPONSE_DATA_ARG_KEY, cardModelResponseData)
            args.putString(CARD_AVAILABLE_AMOUNT_DATA_ARG_KEY, availableAmount)

            val fragment = CardDetailPageFragment()
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * All three presenters share the same requestContextGroup. Each one is appended to the
     * supplied list as well as stored in its own field.
     */
    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        val requestContextGroup = requestContextGroup
        cardDetailPresenter = CardDetailPresenter(this, requestContextGroup)
        cardFavoritePresenter = CardFavoritePresenter(this, requestContextGroup)
        domainPresenter = DomainPresenter(this, requestContextGroup)

        presenters.add(cardDetailPresenter)
        presenters.add(cardFavoritePresenter)
        presenters.add(domainPresenter)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_card_details_page
    }

    override fun doInitializations(view: View) {
        trySetTransitionNames()

        // Every view starts with the "data_not_available" text. The blocks below overwrite it only
        // when the source value is non-blank, so a blank or null field keeps the placeholder.
        requireView().findViewById<InformationView>(R.id.cardDetailsPageCardNumberInfoView).setValue(
            StringsManager.getString("data_not_available")
        )
        requireView().findViewById<InformationView>(R.id.cardDetailsPageOwnerInfoView)
            .setValue(StringsManager.getString("data_not_available"))
        requireView().findViewById<InformationView>(R.id.cardDetailsPageAvailableAmountInfoView).setValue(
            StringsManager.getString("data_not_available")
        )

        requireView().findViewById<InformationView>(R.id.cardDetailsPageCardNumberInfoView).let { infoView ->
            infoView.setLabel(StringsManager.getString("card_detail_page_card_number_label"))
            cardModelResponseData.number?.let { cardNumber ->
                if (!cardNumber.isNullOrEmptyAfterTrim()) {
                    infoView.setValue(cardNumber.getFormattedCardEdenred())
                }
            }

            // A null favourite counts as false. The listener below captures this value once, so a
            // click opens the add dialog only if the card was not a favourite when the page was
            // set up.
            val isFavorite = cardModelResponseData.favorite == true

            setFavoriteIcon(isFavorite)

            infoView.setOnClickListener {
                onAddFavoriteViewClick(isFavorite)
            }
        }

        requireView().findViewById<InformationView>(R.id.cardDetailsPageOwnerInfoView).let { infoView ->
            infoView.setLabel(StringsManager.getString("card_detail_page_card_owner_label"))
            cardModelResponseData.ownerName?.let { ownerName ->
                if (!ownerName.isNullOrEmptyAfterTrim()) {
                    infoView.setValue(ownerName)
                }
            }
        }

        requireView().findViewById<InformationView>(R.id.cardDetailsPageAvailableAmountInfoView).let { infoView ->
            infoView.setLabel(StringsManager.getString("card_detail_page_card_available_amount_label"))
            availableAmount?.let { available ->
                if (!available.isNullOrEmptyAfterTrim()) {
                    infoView.setValue(available)
                }
            }
        }

        // The status view gets its label and state only in onRequestDomainCardStatusSuccess. Until
        // that reply arrives, no status text is set here.
        domainPresenter.requestDomainCardStatus(RequestConfig(false, false))

        // Registration happens here and is undone in onDestroy. Both use the LocalBroadcastManager
        // obtained from screen.
        addListeners()
    }

    private fun trySetTransitionNames() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // transitionName only exists on API 21 and above, which is why the version check
            // guards it.
            rootView?.transitionName = "CardMovements"
        }
    }

    private fun addListeners() {
        // The option receiver reacts to ON_CARD_OPTION_SELECTED_INTENT_ACTION. The second receiver
        // listens for "RefreshCardsIntentAction", the same action string this fragment puts in the
        // intents it sends after each successful change.
        LocalBroadcastManager.getInstance(screen).registerReceiver(
            onCardOptionsSelectedBroadcastReceiver,
            IntentFilter(ON_CARD_OPTION_SELECTED_INTENT_ACTION)
        )
        LocalBroadcastManager.getInstance(screen).registerReceiver(
            refreshBalanceBroadcastReceiver,
            IntentFilter("RefreshCardsIntentAction")
        )
    }

    /**
     * Does nothing when the item is already a favourite. Otherwise it shows the wallet or card
     * confirmation text, chosen by isWallet.
     */
    fun onAddFavoriteViewClick(isFavorite: Boolean) {
        if (!isFavorite) {
            if (isWallet()) showDialog(ADD_FAVORITE_WALLET_DIALOG_ID)
            else showDialog(ADD_FAVORITE_DIALOG_ID)
        }
    }

    /**
     * Resolves the id to its lazily built DialogInfo. An unknown id resolves to null and nothing
     * is shown. The fragment is passed along, and the same id comes back in
     * onDialogPositiveButtonClicked.
     */
    private fun showDialog(dialogID: String) {
        val dialogInfo = when (dialogID) {
            ADD_FAVORITE_DIALOG_ID -> addFavoriteDialogInfo
            ADD_FAVORITE_WALLET_DIALOG_ID -> addFavoriteWalletDialogInfo
            REMOVE_CARD_DIALOG_ID -> removeCardDialogInfo
            REMOVE_WALLET_DIALOG_ID -> removeWalletDialogInfo
            BLOCK_CARD_DIALOG_ID -> blockCardDialogInfo
            BLOCK_WALLET_DIALOG_ID -> blockWalletDialogInfo
            ACTIVATE_CARD_DIALOG_ID -> activateCardDialogInfo
            ACTIVATE_WALLET_DIALOG_ID -> activateWalletDialogInfo

            else -> null
        }

        if (dialogInfo != null) {
            screen.showDialog(dialogID, dialogInfo, this)
        }
    }

    /**
     * The dialog contents are built on first use, so StringsManager is read only when the dialog
     * is first shown. Every dialog shares the "dialog_cancel_option" negative label and the
     * ic_alert icon.
     */
    private val addFavoriteDialogInfo by lazy {
        DialogInfo(
            StringsManager.getString("card_detail_page_card_favorite_dialog_add_title"),
            StringsManager.getString("card_detail_page_card_favorite_dialog_add_positive_button_label"),
            StringsManager.getString("dialog_cancel_option"),
            StringsManager.getString("card_detail_page_card_favorite_dialog_add_message"),
            iconResourceId = R.drawable.ic_alert
        )
    }

    /**
     * Uses the wallet title and message but shares the card's positive button label.
     */
    private val addFavoriteWalletDialogInfo by lazy {
        DialogInfo(
            StringsManager.getString("card_detail_page_wallet_favorite_dialog_add_title"),
            StringsManager.getString("card_detail_page_card_favorite_dialog_add_positive_button_label"),
            StringsManager.getString("dialog_cancel_option"),
            StringsManager.getString("card_detail_page_wallet_favorite_dialog_add_msg"),
            iconResourceId = R.drawable.ic_alert
        )
    }

    private val removeCardDialogInfo by lazy {
        DialogInfo(
            StringsManager.getString("card_detail_page_card_remove_dialog_remove_title"),
            StringsManager.getString("card_detail_page_card_remove_dialog_remove_positive_button_label"),
            StringsManager.getString("dialog_cancel_option"),
            StringsManager.getString("card_detail_page_card_remove_dialog_remove_message"),
            iconResourceId = R.drawable.ic_alert
        )
    }

    /**
     * Uses the wallet title and message together with the card's remove button label.
     */
    private val removeWalletDialogInfo by lazy {
        DialogInfo(
            StringsManager.getString("card_detail_page_wallet_remove_dialog_remove_title"),
            StringsManager.getString("card_detail_page_card_remove_dialog_remove_positive_button_label"),
            StringsManager.getString("dialog_cancel_option"),
            StringsManager.getString("card_detail_page_wallet_remove_dialog_remove_message"),
            iconResourceId = R.drawable.ic_alert
        )
    }

    private val blockCardDialogInfo by lazy {
        DialogInfo(
            StringsManager.getString("card_detail_page_card_remove_dialog_block_title"),
            StringsManager.getString("card_detail_page_card_remove_dialog_block_positive_button_label"),
            StringsManager.getString("dialog_cancel_option"),
            StringsManager.getString("card_detail_page_card_remove_dialog_block_message"),
            iconResourceId = R.drawable.ic_alert
        )
    }

    /**
     * The wallet block dialog reuses the card's block button label.
     */
    private val blockWalletDialogInfo by lazy {
        DialogInfo(
            StringsManager.getString("card_detail_page_wallet_remove_dialog_block_title"),
            StringsManager.getString("card_detail_page_card_remove_dialog_block_positive_button_label"),
            StringsManager.getString("dialog_cancel_option"),
            StringsManager.getString("card_detail_page_wallet_remove_dialog_block_message"),
            iconResourceId = R.drawable.ic_alert
        )
    }

    /**
     * "Activate" here is the unblock action: the text keys are the unblock ones, and the positive
     * button triggers activateCard.
     */
    private val activateCardDialogInfo by lazy {
        DialogInfo(
            StringsManager.getString("card_detail_page_card_remove_dialog_unblock_title"),
            StringsManager.getString("card_detail_page_card_remove_dialog_unblock_positive_button_label"),
            StringsManager.getString("dialog_cancel_option"),
            StringsManager.getString("card_detail_page_card_remove_dialog_unblock_message"),
            iconResourceId = R.drawable.ic_alert
        )
    }

    private val activateWalletDialogInfo by lazy {
        DialogInfo(
            StringsManager.getString("card_detail_page_wallet_remove_dialog_unblock_title"),
            StringsManager.getString("card_detail_page_card_remove_dialog_unblock_positive_button_label"),
            StringsManager.getString("dialog_cancel_option"),
            StringsManager.getString("card_detail_page_wallet_remove_dialog_unblock_message"),
            iconResourceId = R.drawable.ic_alert
        )
    }

    /**
     * Stays null until the domain status request succeeds. Until then, setCardStateValueByState
     * shows an empty title.
     */
    private var cardStatus: Array<CardStatusResponseData>? = null

    /**
     * Maps the status code to a state type for InformationStateView and looks up the display name
     * by id. For example, "PENDING" gives 1 and "ACTIVE" gives 0; any other code, such as
     * "BLOCKED", gives 2. A code with no match in cardStatus gets an empty name.
     */
    private fun setCardStateValueByState(status: String) {

        val stateTitle =
            cardStatus?.find { cardStatusResponseData -> cardStatusResponseData.id == status }

        val infoStateType = if (status == "ACTIVE") 0
        else if (status == "PENDING") 1
        else 2

        requireView().findViewById<InformationStateView>(R.id.cardDetailsPageCardStatusStateView)
            .setState(infoStateType, stateTitle?.name ?: "")
    }

    /**
     * The right icon on the card number row shows the favourite state: one drawable when the item
     * is a favourite, another when it is not.
     */
    fun setFavoriteIcon(isFavorite: Boolean) {
        requireView().findViewById<InformationView>(R.id.cardDetailsPageCardNumberInfoView)
            .setRightIcon(if (isFavorite) R.drawable.ic_remove_favorited else R.drawable.ic_add_favorite)
    }

    /**
     * Returns true for all eight ids handled here. Ids it does not know go to the superclass,
     * which supplies the result.
     */
    override fun onDialogPositiveButtonClicked(
        id: String,
        customView: View?,
        parentNestedScrollView: NestedScrollView?,
        extras: Bundle?
    ): Boolean {
        when (id) {
            ADD_FAVORITE_DIALOG_ID -> {
                addFavorite()
                return true
            }
            ADD_FAVORITE_WALLET_DIALOG_ID -> {
                addFavorite()
                return true
            }
            // The remove cases leave the when block and reach the final return true.
            REMOVE_CARD_DIALOG_ID -> removeCard()
            REMOVE_WALLET_DIALOG_ID -> removeCard()
            ACTIVATE_CARD_DIALOG_ID -> {
                activateCard()
                return true
            }
            ACTIVATE_WALLET_DIALOG_ID -> {
                activateCard()
                return true
            }
            BLOCK_CARD_DIALOG_ID -> {
                blockCard()
                return true
            }
            BLOCK_WALLET_DIALOG_ID -> {
                blockCard()
                return true
            }
            else -> return super.onDialogPositiveButtonClicked(id, customView, parentNestedScrollView, extras)
        }
        return true
    }

    /**
     * All three card actions do nothing when the card id is null. Otherwise they pass the id with
     * a default RequestConfig to the detail presenter.
     */
    private fun activateCard() {
        cardModelResponseData.id?.let {
            cardDetailPresenter.activateCard(it, RequestConfig())
        }
    }

    private fun removeCard() {
        cardModelResponseData.id?.let {
            cardDetailPresenter.removeCard(it, RequestConfig())
        }
    }

    private fun blockCard() {
        cardModelResponseData.id?.let {
            cardDetailPresenter.blockCard(it, RequestConfig())
        }
    }

    /**
     * Checks the favourite flag again, so an item already marked as a favourite sends no request.
     * Wallets send their productDetails in the request body; cards send an empty
     * AddCardToFavoriteRequestData.
     */
    private fun addFavorite() {
        cardModelResponseData.id?.let {
            if (cardModelResponseData.favorite == null || !cardModelResponseData.favorite!!) {
                val data = if (isWallet()) {
                    AddCardToFavoriteRequestData(cardModelResponseData.productDetails)
                } else {
                    AddCardToFavoriteRequestData()
                }
                cardFavoritePresenter.requestCardFavorite(it, data)
            }
        }
    }

    /**
     * Keeps the list so later status changes can look up names. The label and state are set only
     * when the card has a status; with a null status the view stays as it is.
     */
    override fun onRequestDomainCardStatusSuccess(cardStatus: Array<CardStatusResponseData>) {
        this.cardStatus = cardStatus
        cardModelResponseData.status?.let { status ->
            requireView().findViewById<InformationStateView>(R.id.cardDetailsPageCardStatusStateView)
                .setLabel(
                    StringsManager.getString("card_detail_page_card_status_label")
                )

            setCardStateValueByState(status)
        }
    }

    /**
     * Casting parentFragment requires this page to be hosted inside CardDetailsFragment. Any other
     * parent, or none, makes the cast throw.
     */
    override fun onRemoveCardSuccess() {
        screen.sendAnalyticsEvent("remove_card")

        if (isWallet()) {
            screen.showSuccessSnackBar(StringsManager.getString("card_detail_remove_wallet_snack_message"))
        } else {
            screen.showSuccessSnackBar(StringsManager.getString("card_detail_remove_card_snack_message"))
        }

        (parentFragment as CardDetailsFragment).removeCardSuccess()

        // Tells other listeners that the card list changed. This includes
        // RefreshBalanceBroadcastReceiver, which listens for the same action string.
        screen.sendLocalBroadcast(Intent("RefreshCardsIntentAction"))
    }

    /**
     * Updates the status on the shared model before redrawing, so later code that reads the model
     * sees "BLOCKED" (state type 2).
     */
    override fun onBlockCardSuccess() {
        screen.sendAnalyticsEvent("block_card")

        cardModelResponseData.status = "BLOCKED"
        setCardStateValueByState("BLOCKED")

        if (isWallet()) {
            screen.showSuccessSnackBar(StringsManager.getString("card_detail_block_wallet_snack_message"))
        } else {
            screen.showSuccessSnackBar(StringsManager.getString("card_detail_block_card_snack_message"))
        }

        // The parent redraws the card image after the model status is set, so that call reads the
        // new value.
        cardModelResponseData.status = "BLOCKED"
        (parentFragment as CardDetailsFragment).setupCardImageFromPreviousFragment()

        screen.sendLocalBroadcast(Intent("RefreshCardsIntentAction"))
    }

    /**
     * Mirrors onBlockCardSuccess with "ACTIVE", which maps to state type 0.
     */
    override fun onActivatedCardSuccess() {
        screen.sendAnalyticsEvent("unblock_card")

        cardModelResponseData.status = "ACTIVE"

        setCardStateValueByState("ACTIVE")

        if (isWallet()) {
            screen.showSuccessSnackBar(StringsManager.getString("card_detail_unblock_wallet_snack_message"))
        } else {
            screen.showSuccessSnackBar(StringsManager.getString("card_detail_unblock_card_snack_message"))
        }

        cardModelResponseData.status = "ACTIVE"
        (parentFragment as CardDetailsFragment).setupCardImageFromPreviousFragment()

        screen.sendLocalBroadcast(Intent("RefreshCardsIntentAction"))
    }

    /**
     * Marking the model as a favourite makes any later addFavorite call skip the request, even
     * though the click listener still holds its setup-time value.
     */
    override fun onRequestCardFavoriteSuccess() {
        screen.sendAnalyticsEvent("add_favorite_card")

        cardModelResponseData.favorite = true
        setFavoriteIcon(true)

        if (isWallet()) {
            screen.showSuccessSnackBar(StringsManager.getString("wallet_add_favorite_success"))
        } else {
            screen.showSuccessSnackBar(StringsManager.getString("card_add_favorite_success"))
        }

        screen.sendLocalBroadcast(Intent("RefreshCardsIntentAction"))
    }

    /**
     * For wallets, the productDetails are added to the query arguments. The request is sent only
     * when the card id is non-null.
     */
    private fun refreshBalance() {
        cardModelResponseData.id?.let {
            val queryStringArgs = CardBalanceQueryStringArgs()

            if (isWallet()) {
                queryStringArgs.productDetails = cardModelResponseData.productDetails
            }

            cardDetailPresenter.getCardBalance(it, queryStringArgs, RequestConfig(true, true))
        }

    }

    /**
     * Fills the "amount_formatted" template with the formatted balance and shows it. If the
     * formatted result is blank, the earlier value stays.
     */
    override fun onGetCardBalanceSuccess(balance: BigDecimal) {
        requireView().findViewById<InformationView>(R.id.cardDetailsPageAvailableAmountInfoView)
            .let { card ->
                String.format(
                    StringsManager.getString("amount_formatted"),
                    balance.formatCurrencyFromBigDecimal()
                ).let { amount ->
                    if (!amount.isNullOrEmptyAfterTrim()) {
                        card.setValue(amount)
                    }
                }
            }
    }

    /**
     * An inner class, so it can call showDialog and isWallet on this fragment. A null intent, a
     * missing extra or an unknown option value is ignored.
     */
    inner class OnCardOptionsSelectedBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                it.getStringExtra(ON_CARD_OPTION_SELECTED_INTENT_ACTION)?.let { uiActionId ->
                    when (uiActionId) {
                        "REMOVE_CARD" -> {
                            if (isWallet()) {
                                showDialog(REMOVE_WALLET_DIALOG_ID)
                            } else {
                                showDialog(REMOVE_CARD_DIALOG_ID)
                            }
                        }
                        "BLOCK_CARD" -> {
                            if (isWallet()) {
                                showDialog(BLOCK_WALLET_DIALOG_ID)
                            } else {
                                showDialog(BLOCK_CARD_DIALOG_ID)
                            }
                        }
                        "UNBLOCK_CARD" -> {
                            if (isWallet()) {
                                showDialog(ACTIVATE_WALLET_DIALOG_ID)
                            } else {
                                showDialog(ACTIVATE_CARD_DIALOG_ID)
                            }
                        }
                    }
                }
            }
        }
    }

    private val onCardOptionsSelectedBroadcastReceiver = OnCardOptionsSelectedBroadcastReceiver()

    /**
     * A null product or a null digital flag counts as a card, not a wallet.
     */
    private fun isWallet(): Boolean = cardModelResponseData.product?.digital ?: false

    /**
     * Only sets the flag. The page reacts to it in onResume, not at the moment the broadcast
     * arrives.
     */
    inner class RefreshBalanceBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            isToRefreshBalance = true
        }
    }

    override fun onResume() {
        super.onResume()

        // After the cards were refreshed, leave this page shortly after resuming
        if (isToRefreshBalance) {
            isToRefreshBalance = false
            // The 300 ms delay on the main looper lets the resume finish before
            // screen.onBackPressed runs.
            Handler(Looper.getMainLooper()).postDelayed({
                screen.onBackPressed()
            }, 300)
        }
    }

    override fun onRequestDomainPhoneIndicativesSuccess(indicatives: Array<IndicativesResponseData>) {
        super.onRequestDomainPhoneIndicativesSuccess(indicatives)
    }

    private val refreshBalanceBroadcastReceiver = RefreshBalanceBroadcastReceiver()

    /**
     * Unregisters both receivers before calling super, which balances the registrations made in
     * addListeners.
     */
    override fun onDestroy() {
        val localBroadcastManager = LocalBroadcastManager.getInstance(screen)
        localBroadcastManager.unregisterReceiver(onCardOptionsSelectedBroadcastReceiver)
        localBroadcastManager.unregisterReceiver(refreshBalanceBroadcastReceiver)
        super.onDestroy()
    }
}
