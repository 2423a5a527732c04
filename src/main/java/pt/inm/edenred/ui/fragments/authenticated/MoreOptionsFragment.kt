/*
 * Builds the signed-in user's "more options" page, with a vertical list of menu items, a logout
 * button and an app version line. Tapping logout opens a confirmation dialog tagged with
 * DIALOG_LOGOUT_ID. Confirming it sends an analytics event, asks LogoutPresenter for a logout
 * request, and then clears user data and navigates to the initial screen in the same handler. The
 * presenter is created in initPresenters and handed to the base fragment's list, so it must exist
 * before any dialog confirmation reaches it. Each row is bound by MoreOptionAdapter, whose holder
 * shows the item title and passes taps to the item's own onItemClick.
 */
package pt.inm.edenred.ui.fragments.authenticated

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pt.inm.edenred.R
import pt.inm.edenred.adapters.RecyclerViewBaseAdapter
import pt.inm.edenred.entities.DialogInfo
import pt.inm.edenred.entities.menuItem.MenuItem
import pt.inm.edenred.helpers.getAppVersionNameWithoutBuildNumber
import pt.inm.edenred.helpers.getMenuItemList
import pt.inm.edenred.helpers.clearAllUserDataAndNavigateToInitialScreen
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.logout.LogoutPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.logout.ILogoutPresenterListener
import pt.inm.edenred.ui.screens.AuthenticatedMainScreen

class MoreOptionsFragment : AuthenticatedBaseFragment(),
    ILogoutPresenterListener {

    companion object {
        fun newInstance() : MoreOptionsFragment {
            return MoreOptionsFragment()
        }

        /**
         * This id lets onDialogPositiveButtonClicked tell the logout confirmation apart from
         * dialogs that the base class handles.
         */
        private const val DIALOG_LOGOUT_ID = "DIALOG_LOGOUT_ID"
    }

    /**
     * This is assigned only in initPresenters, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var logoutPresenter: LogoutPresenter

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        presenters.apply {
            // The fragment is passed as the listener, so logout callbacks such as
            // onRequestLogoutSuccess come back here.
            logoutPresenter = LogoutPresenter(this@MoreOptionsFragment, requestContextGroup)
            add(logoutPresenter)
        }
    }

    override fun getLayoutResourceId(): Int = R.layout.fragment_more_options

    override fun getStackLevel(): StackLevel = StackLevel.FIRST_LEVEL

    override fun doInitializations(view: View) {
        requireView().findViewById<RecyclerView>(R.id.moreOptionList).run {
            // This declares that adapter changes won't resize the RecyclerView itself, which lets
            // it skip some layout passes.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(screen)
            adapter = MoreOptionAdapter(screen, getMenuItemList())
            addItemDecoration(
                DividerItemDecoration(
                    this.context,
                    DividerItemDecoration.VERTICAL
                )
            )
        }
        requireView().findViewById<AppCompatButton>(R.id.moreOptionLogoutButton).run { text = StringsManager.getString("finish_session") }
        requireView().findViewById<AppCompatTextView>(R.id.moreOptionsTextViewVersionApp).run {
            val appVersionString = StringsManager.getString("app_version_text")
            // The version name fills the placeholder in the localized template. For example, the
            // template "Version %s" with "2.3.1" gives "Version 2.3.1".
            var formattedAppVersionString = String.format(appVersionString, getAppVersionNameWithoutBuildNumber())
            text = formattedAppVersionString
        }
        addListener()
    }

    private fun addListener() {
        requireView().findViewById<AppCompatButton>(R.id.moreOptionLogoutButton).setOnClickListener {

            val dialogLogoutTitle = StringsManager.getString("dialog_logout_title")
            val dialogCancel = StringsManager.getString("dialog_cancel_option")
            val dialogLogout: String = StringsManager.getString("dialog_logout_option")

            // A new DialogInfo is built on each tap, with the logout icon drawable and the three
            // localized strings read just above.
            val dialogLogoutWithCircularImageInfo = DialogInfo(dialogLogoutTitle, dialogLogout, dialogCancel, null, false, R.drawable.ic_logout)

            // The fragment is given as the dialog listener, so a confirm tap is routed to
            // onDialogPositiveButtonClicked.
            screen.showDialog(
                DIALOG_LOGOUT_ID,
                dialogLogoutWithCircularImageInfo,
                this@MoreOptionsFragment
            )
        }
    }

    override fun onDialogPositiveButtonClicked(
        id: String,
        customView: View?,
        parentNestedScrollView: NestedScrollView?,
        extras: Bundle?
    ): Boolean {
        // Returning true marks the logout dialog as handled, and any other id is left to the base
        // fragment's handling.
        return when(id) {
            DIALOG_LOGOUT_ID -> {
                screen.sendAnalyticsEvent("logout")
                // The analytics event and logout request are sent before user data is cleared on
                // the next line.
                logoutPresenter.requestLogout(RequestConfig(false))
                screen.clearAllUserDataAndNavigateToInitialScreen()
                true
            }
            else -> {
                super.onDialogPositiveButtonClicked(id, customView, parentNestedScrollView, extras)
            }
        }

    }

    /**
     * This is left empty because clearing data and navigating away already happened when the
     * dialog was confirmed.
     */
    override fun onRequestLogoutSuccess() {}

    /**
     * The adapter only supplies the row layout and the holder factory, while the base adapter
     * holds the menu item list.
     */
    class MoreOptionAdapter(screen: AuthenticatedMainScreen, menuItemList: ArrayList<MenuItem>) : RecyclerViewBaseAdapter<MenuItem, AuthenticatedMainScreen, MoreOptionAdapter.MoreOptionHolder>(screen, menuItemList) {
        override fun getItemLayoutRscId(): Int = R.layout.more_option_item

        override fun createViewHolder(screen: AuthenticatedMainScreen, view: View): MoreOptionHolder = MoreOptionHolder(screen, view)

        inner class MoreOptionHolder(screen: AuthenticatedMainScreen, view: View) : RecyclerViewBaseAdapter.RecyclerViewBaseViewHolder<MenuItem, AuthenticatedMainScreen, Any>(screen, view) {
            override fun bind (item: MenuItem, position: Int) {
                containerView.findViewById<AppCompatTextView>(R.id.moreOptionItemLabel).run { text = item.title }
                // A new click listener is set on every bind, so a recycled row runs the action of
                // the item it currently shows.
                containerView.findViewById<ConstraintLayout>(R.id.moreOptionItem).setOnClickListener {
                    item.onItemClick(screen)
                }
            }
        }
    }
}
