/*
 * Lists the payment profiles of one card, passed in through newInstance, and drives edit, delete
 * and pay actions on them. doInitializations reads the card, asks the payments presenter for the
 * first page and registers a local broadcast receiver. The presenter calls back
 * onGetRequestPaymentProfileSuccess, which either rebuilds the list or shows the empty state.
 * Tapping a row's options icon stores that row in paymentProfile and opens a bottom sheet, and the
 * choice comes back as a broadcast whose string extra picks edit, delete or pay. Edit and delete
 * both end by reloading the list, and previousRequest tells the success callback which snackbar to
 * show.
 */
package pt.inm.edenred.ui.fragments.authenticated.cards.walllet

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import pt.inm.bancabc.helpers.InfiniteScrollListener
import pt.inm.edenred.R
import pt.inm.edenred.adapters.RecyclerViewBaseAdapter
import pt.inm.edenred.entities.DialogInfo
import pt.inm.edenred.entities.emptystate.EmptyStateConfig
import pt.inm.edenred.extensions.showSuccessSnackBar
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.CardImageQueryStringArgs
import pt.inm.edenred.http.edenred.entities.request.DeletePaymentProfileQueryStringArgs
import pt.inm.edenred.http.edenred.entities.request.PaymentProfileQueryStringArgs
import pt.inm.edenred.http.edenred.entities.response.PaymentProfile
import pt.inm.edenred.http.edenred.entities.response.PaymentProfileResponseData
import pt.inm.edenred.http.edenred.entities.response.cards.CardModelResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.EmptyStateManager
import pt.inm.edenred.manager.ErrorStateManager
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.card.CardPresenter
import pt.inm.edenred.presenters.implementations.customer.PaymentsPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.card.ICardPresenter
import pt.inm.edenred.presenters.interfaces.customer.IPaymentsPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.card.ICardPresenterListener
import pt.inm.edenred.presenters.listeners.customer.IPaymentsPresenterListener
import pt.inm.edenred.ui.fragments.authenticated.cards.CardBasePageFragment
import pt.inm.edenred.ui.fragments.authenticated.cards.PaymentProfilesOptionsBottomSheetDialogFragment
import pt.inm.edenred.ui.screens.CardPayOperationScreen
import pt.inm.edenred.ui.screens.EditPaymentProfileScreen
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.edenred.views.EmptyStateView
import pt.inm.edenred.views.ErrorStateView

class WalletCardPaymentProfilesPageFragment : CardBasePageFragment(), IPaymentsPresenterListener, ICardPresenterListener {
    companion object {
        const val SWITCH_STATUS = "SWITCH_STATUS"
        const val ON_PAYMENT_PROFILE_OPTION_SELECTED_INTENT_ACTION = "ON_PAYMENT_PROFILE_OPTION_SELECTED_INTENT_ACTION"
        const val SELECTED_ITEM = "SELECTED_ITEM"
        const val SELECTED_CARD = "SELECTED_CARD"
        const val SELECTED_CARD_IMG = "SELECTED_CARD_IMG"
        const val SELECTED_PROFILE = "SELECTED_PROFILE"
        private const val CARD_ITEM_RESPONSE_DATA = "CARD_ITEM_RESPONSE_DATA"
        private const val DELETE_PROFILE_DIALOG_ID = "DELETE_PROFILE_DIALOG_ID"

        private const val EDIT_PROFILE = "EDIT_PROFILE"
        private const val DELETE_PROFILE = "DELETE_PROFILE"
        /**
         * Kept on the companion, so the size grown by loadMoreItems belongs to the class rather
         * than to one fragment and carries into later instances in the same process. LOAD_MORE is
         * the step added per load-more.
         */
        var PAYMENT_PROFILES_LIMIT = 20
        var LOAD_MORE = 20

        /**
         * The card travels as a Parcelable argument under CARD_ITEM_RESPONSE_DATA, so it is
         * restored with the fragment; doInitializations reads it back.
         */
        fun newInstance(item: CardModelResponseData): WalletCardPaymentProfilesPageFragment {
            val args = Bundle()
            args.putParcelable(CARD_ITEM_RESPONSE_DATA, item)

            val fragment = WalletCardPaymentProfilesPageFragment()
            fragment.arguments = args

            return fragment
        }
    }

    lateinit var cardId: String
    var productDetails: String? = null
    private lateinit var paymentsPresenter: IPaymentsPresenter
    private lateinit var cardPresenter: ICardPresenter
    private lateinit var emptyStateManager: EmptyStateManager
    private lateinit var emptyStateConfig: EmptyStateConfig
    private lateinit var cardProductImageUrl: String
    private lateinit var paymentProfilesErrorStateManager: ErrorStateManager
    private var cardModelResponseData: CardModelResponseData? = null
    /**
     * The profile whose options icon was tapped last. Edit, delete and pay all act on it, so it
     * must be set before any option arrives.
     */
    private var paymentProfile: PaymentProfile? = null


    /**
     * Set to EDIT_PROFILE or DELETE_PROFILE just before a reload, so the next successful list
     * response knows which snackbar to show.
     */
    private var previousRequest : String? = null
    private var paymentProfilesAdapter: PaymentProfilesAdapter? = null
    private val onPaymentProfileOptionSelectedBroadcastReceiver = OnPaymentProfileOptionSelectedBroadcastReceiver()
    private var infiniteScrollListener: InfiniteScrollListener? = null
    /**
     * Mirrors nextPage of the last non-empty response; loadMoreItems does nothing while it is
     * false.
     */
    private var hasMore = false
    fun getPaymentProfile(): PaymentProfile? {
        return paymentProfile
    }

    fun setPaymentProfile(paymentProfile: PaymentProfile?) {
        this.paymentProfile = paymentProfile
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_wallet_payment_profiles
    }

    /**
     * Built on first use, so the strings are fetched from StringsManager only when the delete
     * dialog is first shown.
     */
    private val deleteProfileDialogInfo: DialogInfo by lazy {
        DialogInfo(
            StringsManager.getString("payment_profiles_delete_profile_dialog_title"),
            StringsManager.getString("payment_profiles_delete_profile_dialog_positive_button"),
            StringsManager.getString("payment_profiles_delete_profile_dialog_cancel_button"),
            StringsManager.getString("payment_profiles_delete_profile_dialog_message"),

            )
    }

    private fun showDialog(dialogID: String) {
        when (dialogID) {
            DELETE_PROFILE_DIALOG_ID -> {
                // Passing this as the listener routes the dialog's positive button to
                // onDialogPositiveButtonClicked with the same id.
                getScreen().showDialog(dialogID, deleteProfileDialogInfo, this)
            }
        }
    }


        private fun addListeners() {
        // Paired with the unregister in onDestroy, so options are received until the fragment is
        // destroyed, not only while it is visible.
        LocalBroadcastManager.getInstance(getScreen()).registerReceiver(onPaymentProfileOptionSelectedBroadcastReceiver, IntentFilter(ON_PAYMENT_PROFILE_OPTION_SELECTED_INTENT_ACTION))
    }

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        // Both presenters share requestContextGroup and report back to this fragment through the
        // listener interfaces it implements.
        paymentsPresenter = PaymentsPresenter(this, requestContextGroup)
        presenters.add(paymentsPresenter)

        cardPresenter = CardPresenter(this, requestContextGroup)
        presenters.add(cardPresenter)
    }

    override fun doInitializations(view: View) {
        // The error view is tied to the recycler view passed in the list, and its retry button
        // calls onRetryButtonClicked.
        paymentProfilesErrorStateManager = ErrorStateManager(screen, requireView().findViewById<ErrorStateView>(R.id.paymentProfilesErrorView), listOf(requireView().findViewById<RecyclerView>(R.id.paymentProfilesRecyclerView))) {
            onRetryButtonClicked()
        }
        arguments?.let {
            cardModelResponseData = it.getParcelable(CARD_ITEM_RESPONSE_DATA)
        }
        // cardId is lateinit and only assigned when the parcelled card has it; executeRequest reads
        // it, so a card without one throws on the first request. Without productDetails the query
        // leaves it out.
        cardModelResponseData?.id?.let { cardId = it }
        productDetails = cardModelResponseData?.productDetails
        // The first request asks for page 0 with the current PAYMENT_PROFILES_LIMIT as page size,
        // which is 20 unless an earlier load-more raised it.
        executeRequest(PAYMENT_PROFILES_LIMIT)
        emptyStateManager = EmptyStateManager(screen, requireView().findViewById<EmptyStateView>(R.id.paymentProfilesEmptyStateView))
        emptyStateConfig = EmptyStateConfig(
            null,
            StringsManager.getString("payment_profiles_empty_state_title"),
            StringsManager.getString("payment_profiles_empty_state_msg"),
            R.drawable.ic_card_empty_state,
            listOf(requireView().findViewById<RecyclerView>(R.id.paymentProfilesRecyclerView))
        )


        addListeners()

        getCardImage()
    }

    /**
     * Fills cardProductImageUrl only when the card has a product bin; the presenter builds the
     * image value from the bin and the card's productDetails. Otherwise the field stays
     * uninitialised and the pay intent leaves the image out.
     */
    private fun getCardImage() {
        cardModelResponseData?.let {
            it.product?.bin?.let { bin ->
                val cardImgargs = CardImageQueryStringArgs(
                    productDetails = it.productDetails
                )
                cardProductImageUrl = cardPresenter.getCardProductImage(bin, cardImgargs)
            }
        }
    }


    /**
     * A null response or an empty item list shows the empty state and keeps the previous hasMore.
     * Otherwise the list is rebuilt from scratch: a new layout manager, an adapter over the
     * returned items and a scroll listener replace the old ones, because every request reloads
     * from page 0 rather than appending.
     */
    override fun onGetRequestPaymentProfileSuccess(responseData: PaymentProfileResponseData?) {
        if (responseData != null && responseData.items.isNotEmpty()) {
            hasMore = responseData.nextPage
            emptyStateManager.hideEmptyState()
            val layoutManager = LinearLayoutManager(screen)

            paymentProfilesAdapter = PaymentProfilesAdapter(screen, responseData.items)
            // The listener gets loadMoreItems as its callback and this layout manager;
            // setLoadingDataFinished marks the current load as done before the listener is
            // attached.
            infiniteScrollListener = InfiniteScrollListener({ loadMoreItems() }, layoutManager)
            infiniteScrollListener?.setLoadingDataFinished()
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.paymentProfilesRecyclerView)
            recyclerView.apply {
                this.layoutManager = layoutManager
                addOnScrollListener(infiniteScrollListener!!)
                adapter = paymentProfilesAdapter
            }

        } else {
            emptyStateManager.showEmptyState(emptyStateConfig)
        }

        // previousRequest is cleared once its snackbar has been shown, so later reloads,
        // including load-more, show no snackbar.
        if (previousRequest == EDIT_PROFILE)
            // The snackbar is shown after the list has been refreshed or emptied, so it appears on
            // the updated content.
            getScreen().showSuccessSnackBar(StringsManager.getString("payment_profiles_edit_profile_snackbar_success_message"))

        if (previousRequest == DELETE_PROFILE)
            getScreen().showSuccessSnackBar(StringsManager.getString("payment_profiles_delete_profile_snackbar_success_message"))

        previousRequest = null

    }
    /**
     * Grows the page size instead of asking for page 1. With a limit of 20, one call requests page
     * 0 with size 40 and the next with size 60, so each reply holds the whole list so far.
     */
    private fun loadMoreItems() {
        if (hasMore) {
            PAYMENT_PROFILES_LIMIT += LOAD_MORE
            executeRequest(PAYMENT_PROFILES_LIMIT)
        }
    }

    /**
     * The page number is fixed at 0 and the size is sent as text; cardId must already be assigned,
     * or the lateinit read throws.
     */
    private fun executeRequest(limit: Int) {
        paymentsPresenter.getRequestPaymentProfile(
            cardId, PaymentProfileQueryStringArgs(
                pageSize = limit.toString(),
                pageNumber = "0",
                productDetails = productDetails
            ), RequestConfig()
        )
    }

    /**
     * Reloads with the current size rather than resetting it, so after a delete the list still
     * covers every item loaded so far.
     */
    override fun onDeleteRequestPaymentProfileSuccess() {
        previousRequest = DELETE_PROFILE
        executeRequest(PAYMENT_PROFILES_LIMIT)
    }

    override fun onDialogPositiveButtonClicked(
        id: String,
        customView: View?,
        parentNestedScrollView: NestedScrollView?,
        extras: Bundle?
    ): Boolean {
        when (id) {
            // Only the delete dialog is handled here; any other id falls through to the base
            // class.
            DELETE_PROFILE_DIALOG_ID -> {
                deletePaymentProfile()
                return true
            }
            else -> {
                return super.onDialogPositiveButtonClicked(id, customView, parentNestedScrollView, extras)
            }
        }
    }

    /**
     * Sends the card id and the selected profile id as text, and also puts the profile id and the
     * card id parsed to Long into the query arguments. Because of the !! and toLong, a selected
     * profile and a numeric cardId are preconditions: without them the call throws before any
     * request is made.
     */
    private fun deletePaymentProfile() {
        val cardIdQs = cardModelResponseData?.id.toString()
        val paymentProfileIdPathArgs = paymentProfile?.id.toString()

        paymentsPresenter.deleteRequestPaymentProfile(cardIdQs, paymentProfileIdPathArgs,
            DeletePaymentProfileQueryStringArgs(paymentProfile!!.id, cardId.toLong()), RequestConfig())
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, matching the registration done in doInitializations.
        LocalBroadcastManager.getInstance(getScreen()).unregisterReceiver(onPaymentProfileOptionSelectedBroadcastReceiver)

        super.onDestroy()
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is created. On RESULT_OK the list is reloaded and the edit snackbar
     * queued; any other result leaves the list untouched.
     */
    private val launchEditProfileActivityForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            previousRequest = EDIT_PROFILE
            executeRequest(PAYMENT_PROFILES_LIMIT)
        }
    }

    private val launchCardPayOperationActivityForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {

        }
    }

    /**
     * Inner, so its holders can call setPaymentProfile on the enclosing fragment.
     */
    inner class PaymentProfilesAdapter(screen: Screen, items: ArrayList<PaymentProfile>) : RecyclerViewBaseAdapter<PaymentProfile, Screen, PaymentProfilesAdapter.PaymentProfilesHolder>(screen, items) {
        override fun createViewHolder(screen: Screen, view: View) = PaymentProfilesHolder(screen, view)

        override fun getItemLayoutRscId(): Int {
            return R.layout.wallet_payment_profiles_item
        }

        inner class PaymentProfilesHolder(screen: Screen, view: View) : RecyclerViewBaseAdapter.RecyclerViewBaseViewHolder<PaymentProfile, Screen, Any>(screen, view) {
            override fun bind(item: PaymentProfile, position: Int) {
                containerView.findViewById<AppCompatTextView>(R.id.walletPaymentProfilesName).text = item.merchant
                containerView.findViewById<AppCompatTextView>(R.id.walletPaymentProfilesStudentNumber).text = item.description
                // The click stores this row's profile before showing the options sheet, so the
                // option that comes back applies to the row that was tapped.
                containerView.findViewById<AppCompatImageView>(R.id.paymentProfilesMoreOptionsImageView).setOnClickListener {
                    setPaymentProfile(item)
                    PaymentProfilesOptionsBottomSheetDialogFragment.newInstance().show(screen.supportFragmentManager, "logTag")
                }
            }
        }

    }

    /**
     * The chosen option is read from a string extra whose key is the action name itself. A missing
     * extra or an unknown value is ignored.
     */
    inner class OnPaymentProfileOptionSelectedBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.getStringExtra(ON_PAYMENT_PROFILE_OPTION_SELECTED_INTENT_ACTION)?.let {
                when (it) {
                    EDIT_PROFILE -> {
                        // Hands the selected profile and card to the edit screen under the public
                        // SELECTED_ keys; its OK result triggers the reload in
                        // launchEditProfileActivityForResult.
                        val intent = Intent(screen, EditPaymentProfileScreen::class.java).apply {
                            putExtra(SELECTED_ITEM, paymentProfile)
                            putExtra(SELECTED_CARD, cardModelResponseData)
                        }
                        launchEditProfileActivityForResult.launch(intent)
                    }
                    DELETE_PROFILE -> {
                        // Delete only asks for confirmation here; the request is sent from the
                        // dialog's positive button.
                        showDialog(DELETE_PROFILE_DIALOG_ID)
                    }

                    "PAY" -> {

                        val intent = Intent(screen, CardPayOperationScreen::class.java).apply {
                            putExtra(SELECTED_CARD, cardModelResponseData)
                            // cardProductImageUrl is only passed when getCardImage assigned it.
                            if (this@WalletCardPaymentProfilesPageFragment::cardProductImageUrl.isInitialized) putExtra(SELECTED_CARD_IMG, cardProductImageUrl)
                            putExtra(SELECTED_PROFILE, paymentProfile)
                            // The pay screen is opened with SWITCH_STATUS set to true, along with
                            // the card, the optional image and the profile.
                            putExtra(SWITCH_STATUS, true)
                        }
                        launchCardPayOperationActivityForResult.launch(intent)
                    }
                }
            }
        }
    }
}
