/*
 * Shows a wallet card's recharges as a list that ends in a "see more" row. The card arrives
 * through the fragment arguments set by newInstance and is read lazily. doInitializations builds a
 * date range and a limit and asks the wallet presenter for recharges. The presenter answers
 * through onRequestWalletRechargesSuccess, which attaches an adapter to the recycler view only
 * when items came back. The adapter adds one footer row after the items, and a click on that row
 * runs a callback that navigates to WalletRechargesFragment.
 */
package pt.inm.edenred.ui.fragments.authenticated.cards.walllet

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Calendar

import pt.inm.edenred.R
import pt.inm.edenred.adapters.RecyclerViewBaseAdapter
import pt.inm.edenred.extensions.DateExtensions
import pt.inm.edenred.extensions.date2yearsAgo
import pt.inm.edenred.extensions.formatDate
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.invisible
import pt.inm.edenred.extensions.toFormattedValue
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.helpers.TextHelper
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.WalletMovementsQueryStringArgs
import pt.inm.edenred.http.edenred.entities.response.cards.CardModelResponseData
import pt.inm.edenred.http.edenred.entities.wallet.WalletMovementsListResponseData
import pt.inm.edenred.http.edenred.entities.wallet.recharge.WalletRechargeItem
import pt.inm.edenred.http.edenred.entities.wallet.recharge.WalletRechargeResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.wallet.IWalletPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.wallet.IWalletPresenterListener
import pt.inm.edenred.presenters.wallet.WalletPresenter
import pt.inm.edenred.ui.fragments.authenticated.cards.CardBasePageFragment
import pt.inm.edenred.ui.screens.base.Screen

class WalletCardRechargePageFragment : CardBasePageFragment(), IWalletPresenterListener {

    /**
     * Null until the first successful response that has items, and replaced on each later one.
     */
    private var walletRechargesAdapter: WalletRechargesAdapter? = null
    /**
     * Set together with endDate in doInitializations, so reading either before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var startDate: String
    private lateinit var endDate: String
    /**
     * Assigned in initPresenters; doInitializations reads it, so initPresenters must run first or
     * the lateinit access throws.
     */
    private lateinit var walletPresenter: IWalletPresenter

    /**
     * Read from the arguments on first access, and the !! throws if the arguments or the key are
     * missing, so the fragment must be created through newInstance.
     */
    private val cardModelResponseData: CardModelResponseData by lazy {
        arguments?.getParcelable(CARD_MODEL_RESPONSE_DATA_KEY)!!
    }

    companion object {

        private const val CARD_MODEL_RESPONSE_DATA_KEY = "CARD_MODEL_RESPONSE_DATA_KEY"
        /**
         * Mutable and shared by every instance; its value at the time doInitializations runs is
         * sent as a string, so 20 becomes "20".
         */
        var WALLET_RECHARGES_LIMIT = 20

        /**
         * Stores the card as a Parcelable under the private key, so the lazy cardModelResponseData
         * can read it back after the fragment is recreated from its arguments.
         */
        fun newInstance(cardModelResponseData: CardModelResponseData): WalletCardRechargePageFragment {
            val fragment = WalletCardRechargePageFragment()
            val args = Bundle()
            args.putParcelable(CARD_MODEL_RESPONSE_DATA_KEY, cardModelResponseData)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The presenter gets this fragment as its listener, so its results come back through the
     * callbacks below; the presenter is also added to the list passed in by the base class.
     */
    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        walletPresenter = WalletPresenter(this, requestContextGroup)
        presenters.add(walletPresenter)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_wallet_card_recharges_page
    }

    /**
     * Both bounds use the same pattern, from date2yearsAgo up to the current time, and the request
     * carries the card id as a string along with the card's productDetails.
     */
    override fun doInitializations(view: View) {
        startDate = date2yearsAgo.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        endDate = Calendar.getInstance().time.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        walletPresenter.requestWalletRecharges(
            cardModelResponseData.id.toString(),
            WalletMovementsQueryStringArgs(
                startDate,
                endDate,
                cardModelResponseData.productDetails,
                WALLET_RECHARGES_LIMIT.toString()),
            RequestConfig())
    }

    /**
     * Required by IWalletPresenterListener, but this page only asks for recharges, so it does
     * nothing here.
     */
    override fun onRequestWalletMovementsSuccess(
        walletMovementsListResponseData: WalletMovementsListResponseData,
        currentPosition: Int,
        productDetails: String?,
    ) { /* Not Used */
    }

    /**
     * With an empty list nothing is attached, so the recycler view shows no rows, not even the
     * footer. A null nextPage counts as no more pages.
     */
    override fun onRequestWalletRechargesSuccess(walletRechargeResponseData: WalletRechargeResponseData) {
        if (walletRechargeResponseData.items.isNotEmpty()){
            walletRechargesAdapter = WalletRechargesAdapter(getScreen(), walletRechargeResponseData.items, cardModelResponseData, walletRechargeResponseData.nextPage ?: false)
            {
                // Passed as navigateToScreen, so it runs only when the footer row is clicked.
                getScreen().navigate(WalletRechargesFragment.newInstance(cardModelResponseData))
            }

            val layoutManager = LinearLayoutManager(getScreen())

            requireView().findViewById<RecyclerView>(R.id.walletCardRechargesRecyclerView).apply {
                this.layoutManager = layoutManager
                adapter = walletRechargesAdapter
            }
        }
    }

    /**
     * Shows items.size item rows plus one footer row; hasMoreItems decides whether the footer's
     * text can be seen.
     */
    class WalletRechargesAdapter(
        screen: Screen,
        items: ArrayList<WalletRechargeItem>,
        val cardModelResponseData: CardModelResponseData,
        val hasMoreItems: Boolean? = false,
        val navigateToScreen: (() -> Unit)? = null
    ): RecyclerViewBaseAdapter<WalletRechargeItem, Screen, WalletRechargesAdapter.WalletRechargeHolder>(screen, items){

        override fun createViewHolder(screen: Screen, view: View): WalletRechargeHolder {
            return WalletRechargeHolder(screen, view)
        }
        override fun getItemLayoutRscId(): Int {
            return R.layout.wallet_recharge_item
        }

        inner class WalletRechargeHolder(screen: Screen, view: View) : RecyclerViewBaseViewHolder<WalletRechargeItem, Screen, Any>(
            screen,
            view
        ) {
            /**
             * Rows are recycled, so each branch sets the visibility of every view explicitly;
             * otherwise a row that was once the footer would keep its item fields hidden, and the
             * reverse.
             */
            override fun bind(item: WalletRechargeItem, position: Int) {
                if (position == itemCount - 1) {
                    containerView.findViewById<AppCompatTextView>(R.id.walletRechargesItemSeeMore).apply {
                        setOnClickListener {
                            val intent = Intent(screen, WalletRechargesFragment::class.java)
                            navigateToScreen?.invoke()
                        }
                    }

                    gone(containerView.findViewById<LinearLayout>(R.id.dividerLightGrey))
                    // invisible rather than gone keeps the footer's space in the layout when there
                    // are no more pages.
                    if(hasMoreItems == true) {
                         visible(containerView.findViewById<AppCompatTextView>(R.id.walletRechargesItemSeeMore))
                    } else {
                        invisible(containerView.findViewById<AppCompatTextView>(R.id.walletRechargesItemSeeMore))
                    }

                    // The footer binds an empty placeholder item, so all item fields are hidden
                    // and no data is read from it.
                    gone(containerView.findViewById<AppCompatTextView>(R.id.walletRechargeItemDate))
                    gone(containerView.findViewById<AppCompatTextView>(R.id.walletRechargeItemAmount))
                    gone(containerView.findViewById<AppCompatTextView>(R.id.walletRechargeItemAvailableAmountLabel))
                    gone(containerView.findViewById<AppCompatTextView>(R.id.walletRechargeItemAvailableAmount))
                    gone(containerView.findViewById<AppCompatTextView>(R.id.walletRechargeItemExpirationDateLabel))
                    gone(containerView.findViewById<AppCompatTextView>(R.id.walletRechargeItemExpirationDate))
                    TextHelper.setTextViewHtml(
                        screen,
                        containerView.findViewById<AppCompatTextView>(R.id.walletRechargesItemSeeMore),
                        StringsManager.getString("cards_wallet_see_more"),
                        R.color.colorDark,
                        R.color.colorFullTransparency,
                        R.color.colorGreyishRebranding,
                        R.color.colorFullTransparency,
                        true,
                        null)
                } else {
                    // Shows again the fields that the footer branch hid, because this holder may
                    // have last been bound as the footer.
                    visible(containerView.findViewById<LinearLayout>(R.id.dividerLightGrey))
                    visible(containerView.findViewById<AppCompatTextView>(R.id.walletRechargeItemDate))
                    visible(containerView.findViewById<AppCompatTextView>(R.id.walletRechargeItemAmount))
                    visible(containerView.findViewById<AppCompatTextView>(R.id.walletRechargeItemAvailableAmountLabel))
                    visible(containerView.findViewById<AppCompatTextView>(R.id.walletRechargeItemAvailableAmount))
                    visible(containerView.findViewById<AppCompatTextView>(R.id.walletRechargeItemExpirationDateLabel))
                    visible(containerView.findViewById<AppCompatTextView>(R.id.walletRechargeItemExpirationDate))
                    gone(containerView.findViewById<AppCompatTextView>(R.id.walletRechargesItemSeeMore))

                    // A null date sets null text, which leaves the view empty.
                    containerView.findViewById<AppCompatTextView>(R.id.walletRechargeItemDate).text = item.date?.formatDate(DateExtensions.FORMAT_WALLET_RECHARGE_DATE)

                    // The !! throws NullPointerException for an item without an amount. The same
                    // holds for availableAmount below, so every real item must carry both values.
                    val amount = item.amount!!.toFormattedValue()
                    containerView.findViewById<AppCompatTextView>(R.id.walletRechargeItemAmount).text = String.format(StringsManager.getString("card_movement_format"), amount)

                    containerView.findViewById<AppCompatTextView>(R.id.walletRechargeItemAvailableAmountLabel).text = StringsManager.getString("wallet_charge_available_balance")
                    val availableAmount = item.availableAmount!!.toFormattedValue()
                    containerView.findViewById<AppCompatTextView>(R.id.walletRechargeItemAvailableAmount).text = String.format(StringsManager.getString("card_movement_format"), availableAmount)

                    containerView.findViewById<AppCompatTextView>(R.id.walletRechargeItemExpirationDateLabel).text = StringsManager.getString("wallet_charge_expiry_date")
                    containerView.findViewById<AppCompatTextView>(R.id.walletRechargeItemExpirationDate).text = item.expiryDate?.formatDate(DateExtensions.FORMAT_WALLET_RECHARGE_DATE)
                }
            }
        }

        // The extra last row is the "see more" footer
        override fun getItemCount(): Int {
            // With 3 items this returns 4 and position 3 is the footer; with 0 items it returns 1,
            // although the fragment never attaches an empty list.
            return items.size + 1
        }

        override fun onBindViewHolder(holder: WalletRechargeHolder, position: Int) {
            // No entry exists in items at the footer position, where items[position] would be out
            // of range, so a blank WalletRechargeItem is bound instead.
            if (position == itemCount - 1) {
                holder.bind(WalletRechargeItem(), position)
            } else {
                holder.bind(items[position], position)
            }
        }
    }
}
