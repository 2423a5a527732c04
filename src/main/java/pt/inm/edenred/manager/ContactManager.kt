/*
 * Renders contact records into a container view, grouped as phone numbers, then emails, then web
 * addresses, or shows an empty state when the list is empty. The constructor finds the empty-state
 * view and builds one config that hides the contacts container and the support-line label while
 * the empty state is visible. Each successful response clears the container, hides the empty state
 * and adds one inflated group per type, each filled with rows built by populateContactItem.
 * Tapping a row passes its type string and shown text to callContactAction.
 */
package pt.inm.edenred.manager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import pt.inm.edenred.R
import pt.inm.edenred.entities.emptystate.EmptyStateConfig
import pt.inm.edenred.extensions.getFormattedPhoneNumber
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.helpers.callContactAction
import pt.inm.edenred.http.edenred.entities.response.ContactResponseData
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.edenred.views.EmptyStateView

class ContactManager(screen: Screen, private val contactRootLayout: View) :
    BaseManager<Screen>(screen) {


    private var emptyStateManager: EmptyStateManager
    private var emptyStateConfig: EmptyStateConfig

    init {
        val contactsEmptyStateView = contactRootLayout.findViewById<EmptyStateView>(R.id.contactsEmptyStateView)
        emptyStateManager = EmptyStateManager(screen, contactsEmptyStateView)
        val hideContentsViews = listOf<View>(
            contactRootLayout.findViewById<LinearLayout>(R.id.contactsContainer),
            contactRootLayout.findViewById<AppCompatTextView>(R.id.contactsSupportLineLabel)
        )
        // Built once here and reused for every empty response, so the title string is read only
        // when the manager is created.
        emptyStateConfig = EmptyStateConfig(
            title = StringsManager.getString("contact_empty_state_title"),
            iconRscId = R.drawable.ic_emptystate,
            viewsToHide = hideContentsViews
        )
    }

    /**
     * Matching uses exact, case-sensitive equals, so a record typed "phone_number" or any fourth
     * type is not rendered. A group is added for each of the three types even when no record
     * matches it.
     */
    fun onRequestContactsSuccess(listContactItemModel: Array<ContactResponseData>) {
        if (listContactItemModel.isNotEmpty()) {
            // Clearing first keeps groups from an earlier response from piling up when this is
            // called again.
            contactRootLayout.findViewById<LinearLayout>(R.id.contactsContainer).removeAllViews()
            this.emptyStateManager.hideEmptyState()
            populateContact(listContactItemModel.filter { it.type.equals("PHONE_NUMBER") }, "PHONE_NUMBER")
            populateContact(listContactItemModel.filter { it.type.equals("EMAIL") }, "EMAIL")
            populateContact(listContactItemModel.filter { it.type.equals("WEB") }, "WEB")
        } else this.emptyStateManager.showEmptyState(emptyStateConfig)
    }

    private fun populateContact(listContactItemModel: List<ContactResponseData>, typeContact: String) {
        // The group is inflated without a parent, filled, and only then attached to the contacts
        // container at the end of this method.
        val contactContainerView = LayoutInflater.from(screen).inflate(R.layout.contact_group, null) as ViewGroup
        // A typeContact other than the three handled strings leaves the group unfilled, though it
        // is still added below.
        when (typeContact) {
            "PHONE_NUMBER" -> this.populateContactPhone(contactContainerView, listContactItemModel)
            "EMAIL" -> this.populateContactEmail(contactContainerView, listContactItemModel)
            "WEB" -> this.populateContactWeb(contactContainerView, listContactItemModel)
        }
        contactRootLayout.findViewById<LinearLayout>(R.id.contactsContainer).addView(contactContainerView)
    }

    private fun populateContactPhone(contactContainerView: ViewGroup, listContactItemModel: List<ContactResponseData>) {
        // The phone group has its heading hidden, while the email and web groups get a label from
        // StringsManager.
        contactContainerView.findViewById<AppCompatTextView>(R.id.contactGroupLabel).gone()
        listContactItemModel.forEach {
            contactContainerView.findViewById<LinearLayout>(R.id.contactGroupItems)
                .addView(populateContactItem(it.description.getFormattedPhoneNumber(), R.drawable.ic_phone_new_blue, "PHONE_NUMBER"))
        }
    }

    private fun populateContactEmail(contactContainerView: ViewGroup, listContactItemModel: List<ContactResponseData>) {

        contactContainerView.findViewById<AppCompatTextView>(R.id.contactGroupLabel).text = StringsManager.getString("email_text")
        listContactItemModel.forEach {
            contactContainerView.findViewById<LinearLayout>(R.id.contactGroupItems).addView(
                populateContactItem(
                    it.description,
                    R.drawable.ic_email_new_blue,
                    "EMAIL"
                )
            )
        }
    }

    private fun populateContactWeb(contactContainerView: ViewGroup, listContactItemModel: List<ContactResponseData>) {
        contactContainerView.findViewById<AppCompatTextView>(R.id.contactGroupLabel).text = StringsManager.getString("portal_text")
        listContactItemModel.forEach {
            contactContainerView.findViewById<LinearLayout>(R.id.contactGroupItems).addView(
                populateContactItem(
                    it.description,
                    R.drawable.ic_website_new_blue,
                    "WEB"
                )
            )
        }
    }

    /**
     * Builds one detached row showing the label and icon; the caller adds it to a group's item
     * list.
     */
    private fun populateContactItem(label: String?, iconResId: Int, typeContact: String): View {
        val contactItemConstraintLayout = LayoutInflater.from(screen).inflate(R.layout.contact_item, null) as ViewGroup
        contactItemConstraintLayout.findViewById<AppCompatTextView>(R.id.contactItemLabel).text = label
        contactItemConstraintLayout.findViewById<AppCompatImageView>(R.id.contactItemImage).setImageDrawable(ContextCompat.getDrawable(this.screen, iconResId))
        // Rows with a null description are shown but get no click listener, so tapping them does
        // nothing.
        label?.let { contactLabel ->
            contactItemConstraintLayout.setOnClickListener { callContactAction(this.screen, typeContact, contactLabel) }
        }
        return contactItemConstraintLayout
    }
}
