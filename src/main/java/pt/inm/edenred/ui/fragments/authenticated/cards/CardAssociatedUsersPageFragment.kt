/*
 * Shows the users associated with a card, read from the fragment arguments, as a list, or an empty
 * state when that list is empty, and lets a user be removed after a confirmation dialog.
 * doInitializations builds the empty-state config and sets up the recycler, then calls
 * tryToSetAssociatedUsers to choose between list and empty state. A row's remove button opens a
 * dialog whose extras carry the user and its row position. The positive button stores that
 * position and sends the removal through the presenter. The success callback deletes that index
 * from the card's list and runs tryToSetAssociatedUsers again.
 */
package pt.inm.edenred.ui.fragments.authenticated.cards

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.makeramen.roundedimageview.RoundedImageView

import pt.inm.edenred.R
import pt.inm.edenred.adapters.RecyclerViewBaseAdapter
import pt.inm.edenred.entities.DialogInfo
import pt.inm.edenred.entities.emptystate.EmptyStateConfig
import pt.inm.edenred.extensions.formatDate
import pt.inm.edenred.extensions.showSuccessSnackBar
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.response.AssociatedUserCardModelResponseData
import pt.inm.edenred.http.edenred.entities.response.cards.CardModelResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.EmptyStateManager
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.card.CardAssociatedUserPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.card.ICardAssociatedUserPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.card.ICardAssociatedUserPresenterListener
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.edenred.views.EmptyStateView
import pt.inm.edenred.views.InformationView

class CardAssociatedUsersPageFragment : CardBasePageFragment(), ICardAssociatedUserPresenterListener {

    /**
     * Read lazily on first use; the !! throws if the fragment was not built through newInstance.
     * Its associatedUsers list is the one passed to the adapter and the one that removals change.
     */
    private val cardModelResponseData by lazy {
        arguments?.getParcelable<CardModelResponseData>(CARD_RESPONSE_DATA_ARG_KEY)!!
    }

    private lateinit var emptyStateConfig: EmptyStateConfig

    private lateinit var emptyStateManager: EmptyStateManager

    /**
     * Position of the row whose removal request is in flight. It is set just before the presenter
     * call and cleared on success, so a success callback with no stored position changes nothing.
     * Only one value is held, so a second removal started before the first returns overwrites it.
     */
    private var removeAssociatedUserPosition: Int? = null

    private lateinit var cardAssociatedUserPresenter: ICardAssociatedUserPresenter

    companion object {

        private const val CARD_RESPONSE_DATA_ARG_KEY = "CARD_RESPONSE_DATA_ARG_KEY"

        private const val REMOVE_USER_DIALOG_ID = "REMOVE_USER_DIALOG_ID"

        /* REMOVE USER DIALOG VARS */

        private const val REMOVE_USER_ITEM_DIALOG_KEY = "REMOVE_USER_ITEM_DIALOG_KEY"
        private const val REMOVE_USER_POSITION_DIALOG_KEY = "REMOVE_USER_POSITION_DIALOG_KEY"

        fun newInstance(cardModelResponseData: CardModelResponseData) = CardAssociatedUsersPageFragment().apply {
            arguments = Bundle().apply {
                putParcelable(CARD_RESPONSE_DATA_ARG_KEY, cardModelResponseData)
            }
        }
    }

    override fun getLayoutResourceId() = R.layout.fragment_cards_associated_users_page

    /**
     * The same instance goes into the list and into cardAssociatedUserPresenter, which
     * removeAssociatedUser uses to send the removal request.
     */
    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        // Create an instance of the CardAssociatedUserPresenter class using the `this` keyword
        val presenter = CardAssociatedUserPresenter(this, requestContextGroup)

        // Add the presenter to the `presenters` list
        presenters.add(presenter)

        // Assign the presenter instance to the `cardAssociatedUserPresenter` variable
        cardAssociatedUserPresenter = presenter
    }

    override fun doInitializations(view: View) {
        val labelString = StringsManager.getString("card_detail_page_associated_users_empty_state_title")
        val descriptionString = StringsManager.getString("card_detail_page_associated_users_empty_state_description")

        // Reads this.view rather than the view parameter; the !! throws if the fragment has no
        // root view yet.
        val recyclerView = this.view!!.findViewById<RecyclerView>(R.id.cardsAssociatedUsersPageRecyclerView)

        emptyStateConfig = EmptyStateConfig(
            title = labelString,
            subTitle = descriptionString,
            iconRscId = R.drawable.ic_emptystate,
            viewsToHide = listOf(recyclerView)
        )

        val screen = this.screen
        emptyStateManager = EmptyStateManager(screen, this.view!!.findViewById<EmptyStateView>(R.id.cardsAssociatedUsersPageEmptyStateView))



        recyclerView.layoutManager = LinearLayoutManager(screen)
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        // Must run after emptyStateManager is assigned, since both branches of
        // tryToSetAssociatedUsers use it.
        tryToSetAssociatedUsers()
    }

    private fun tryToSetAssociatedUsers() {
        // When associatedUsers is null, neither the list nor the empty state is touched; only an
        // empty, non-null list shows the empty state.
        cardModelResponseData.associatedUsers?.let {
            val hasAssociatedUsers = it.isNotEmpty()
            if (hasAssociatedUsers) {
                showAssociatedUsers(it)
            } else {
                hideAssociatedUsers()
            }
        }
    }

    private fun hideAssociatedUsers() {
        emptyStateManager.showEmptyState(emptyStateConfig)
    }

    private fun showAssociatedUsers(items: ArrayList<AssociatedUserCardModelResponseData>) {
        emptyStateManager.hideEmptyState()

        val recyclerView = view!!.findViewById<RecyclerView>(R.id.cardsAssociatedUsersPageRecyclerView)
        // The first call wraps the card's list in a new adapter. Later calls, such as after a
        // removal, only notify the existing adapter instead of handing it a new list.
        if (recyclerView.adapter == null) {
            recyclerView.adapter = AssociatedUsersRecyclerViewAdapter(screen, items)
        } else {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    private fun showRemoveDialog(item: AssociatedUserCardModelResponseData, position: Int) {
        val screen = this.screen

        val dialogInfo = DialogInfo(
            title = StringsManager.getString("card_detail_page_associated_users_remove_dialog_title"),
            positiveLabel = StringsManager.getString("card_detail_page_associated_users_remove_dialog_positive_button_label"),
            negativeLabel = StringsManager.getString("dialog_cancel_option"),
            iconResourceId = R.drawable.ic_alert,
            message = StringsManager.getString("card_detail_page_associated_users_remove_dialog_message")
        )

        // The user and its row position go into the dialog extras, so the positive-button callback
        // can tell which row to remove.
        val dialogExtras = Bundle().apply {
            putParcelable(REMOVE_USER_ITEM_DIALOG_KEY, item)
            putInt(REMOVE_USER_POSITION_DIALOG_KEY, position)
        }

        screen.showDialog(REMOVE_USER_DIALOG_ID, dialogInfo, this, dialogExtras)
    }

    override fun onDialogPositiveButtonClicked(
        id: String,
        customView: View?,
        parentNestedScrollView: NestedScrollView?,
        extras: Bundle?
    ): Boolean {
        // Other dialog ids, or a missing extras bundle, fall through to the base handling. For the
        // remove dialog, true is returned even when the user cannot be read back.
        return if (id == REMOVE_USER_DIALOG_ID && extras != null) {
            val itemToRemove = extras.getParcelable<AssociatedUserCardModelResponseData>(REMOVE_USER_ITEM_DIALOG_KEY)
            // getInt yields 0 when the key is absent.
            val positionToRemove = extras.getInt(REMOVE_USER_POSITION_DIALOG_KEY)

            itemToRemove?.let { item ->
                removeAssociatedUser(item, positionToRemove)
            }

            true
        } else {
            super.onDialogPositiveButtonClicked(id, customView, parentNestedScrollView, extras)
        }
    }

    private fun removeAssociatedUser(item: AssociatedUserCardModelResponseData, position: Int) {
        // A user with a null id is skipped: no request is sent and no position is stored.
        item.id?.let { id ->
            removeAssociatedUserPosition = position

            cardAssociatedUserPresenter.removeAssociatedUser(id, RequestConfig())
        }
    }

    override fun onRemoveAssociatedUserSuccess() {
        removeAssociatedUserPosition?.let {
            // Removes by the stored index. For example, with three users and position 1 stored,
            // two remain and the adapter is notified. If none remain, the empty state is shown
            // instead.
            cardModelResponseData.associatedUsers?.removeAt(it)
            screen.showSuccessSnackBar(StringsManager.getString("card_detail_page_associated_users_card_snack_message"))
            tryToSetAssociatedUsers()

            removeAssociatedUserPosition = null
        }
    }

    inner class AssociatedUsersRecyclerViewHolder(screen: Screen, view: View) : RecyclerViewBaseAdapter.RecyclerViewBaseViewHolder<AssociatedUserCardModelResponseData, Screen, Any>(screen, view) {
        /**
         * position is the value passed to this bind call, and the click listener below captures
         * it. The listener is replaced each time the row is bound again.
         */
        override fun bind(item: AssociatedUserCardModelResponseData, position: Int) {
            item.let { user ->
                val informationView = containerView.findViewById<InformationView>(R.id.cardsAssociatedUsersItemUserInformationView)
                informationView.setLabel(StringsManager.getString("card_detail_page_associated_users_date_label"))
                // A null association date passes null to setValue.
                informationView.setValue(user.associationDateHour?.formatDate("dd/MM/yyyy, HH:mm"))
                informationView.hideBottomLine()

                // Every row gets the same default avatar; no user image is loaded.
                containerView.findViewById<RoundedImageView>(R.id.cardsAssociatedUsersItemUserImage)
                    .setImageResource(R.drawable.ic_default_avatar_100)

                containerView.findViewById<AppCompatTextView>(R.id.cardsAssociatedUsersItemUserName)
                    .text = user.customer?.name

                containerView.findViewById<AppCompatImageView>(R.id.cardsAssociatedUsersItemUserRemoveButton)
                    .setOnClickListener {
                        showRemoveDialog(user, position)
                    }
            }
        }
    }

    /**
     * Declared inner so that its holders can reach the fragment's showRemoveDialog.
     */
    inner class AssociatedUsersRecyclerViewAdapter(screen: Screen, items: ArrayList<AssociatedUserCardModelResponseData>) :
        RecyclerViewBaseAdapter<AssociatedUserCardModelResponseData, Screen, AssociatedUsersRecyclerViewHolder>(screen, items) {
        override fun getItemLayoutRscId() = R.layout.cards_associated_users_item_layout

        override fun createViewHolder(screen: Screen, view: View) = AssociatedUsersRecyclerViewHolder(screen, view)
    }
}
