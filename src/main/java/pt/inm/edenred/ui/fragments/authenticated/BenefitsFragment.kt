/*
 * Shows the list of benefits that the presenter fetches, and swaps it for an empty state when the
 * list comes back empty. doInitializations sets up the empty-state manager and toolbar, then asks
 * the presenter for the list; the presenter reports back through onRequestBenefitsListSuccess,
 * which either shows the empty state or fills the RecyclerView with BenefitsAdapter. If
 * newInstance was given a benefit id, that benefit's details open once after the list arrives.
 * Each row loads its own image and opens the details screen when tapped. doInitializations relies
 * on benefitsPresenter having been set in initPresenters.
 */
package pt.inm.edenred.ui.fragments.authenticated

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pt.inm.edenred.R
import pt.inm.edenred.adapters.RecyclerViewBaseAdapter
import pt.inm.edenred.entities.emptystate.EmptyStateConfig
import pt.inm.edenred.helpers.downloadImage
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.response.AdvantageResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.EmptyStateManager
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.benefits.BenefitsPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.benefits.IBenefitsPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.benefits.IBenefitsPresenterListener
import pt.inm.edenred.ui.screens.AuthenticatedMainScreen
import pt.inm.edenred.views.CustomAppCompatButton
import pt.inm.edenred.views.CustomToolbarView
import pt.inm.edenred.views.EmptyStateView

class BenefitsFragment : AuthenticatedBaseFragment(), IBenefitsPresenterListener {
    companion object {
        const val ADVANTAGE_ID_ARG = "ADVANTAGE_ID_ARG"

        /**
         * arguments is always a Bundle, even when no id is given. newInstance(7) stores 7 under
         * ADVANTAGE_ID_ARG, while newInstance() leaves the key absent.
         */
        fun newInstance(advantageId: Int? = null): BenefitsFragment =
            BenefitsFragment().apply {
                arguments = Bundle().apply {
                    advantageId?.run {
                        putInt(ADVANTAGE_ID_ARG, this)
                    }
                }
            }
    }

    /**
     * Set only in initPresenters. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var benefitsPresenter: IBenefitsPresenter

    /**
     * Read on each use, because requireView() throws before the view exists and the view is
     * created again when the user comes back to this fragment.
     */
    private val emptyStateConfig
        get() = EmptyStateConfig(
            title = StringsManager.getString("benefits_empty_state_title"),
            iconRscId = R.drawable.ic_emptystate,
            viewsToHide = listOf(requireView().findViewById<RecyclerView>(R.id.benefitsRecyclerView))
        )

    /**
     * Made in doInitializations, so it always works on the view now on screen.
     */
    private lateinit var emptyStateManager: EmptyStateManager

    /**
     * Bundle.getInt returns 0 when the key is absent, so this is null only when arguments is null;
     * newInstance always sets arguments, so an omitted id, or one already opened, reads as 0.
     */
    private val advantageId get() = arguments?.getInt(ADVANTAGE_ID_ARG)

    override fun getLayoutResourceId(): Int = R.layout.fragment_benefits

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        // Passing this as the listener is what routes the list result into
        // onRequestBenefitsListSuccess.
        benefitsPresenter = BenefitsPresenter(this, requestContextGroup)
        presenters.add(benefitsPresenter)
    }

    override fun doInitializations(view: View) {
        emptyStateManager = EmptyStateManager(screen, requireView().findViewById<EmptyStateView>(R.id.benefitsEmptyStateView))
        requireView().findViewById<CustomToolbarView>(R.id.benefitsCustomToolbar).setTitle(StringsManager.getString("benefits_title"))

        // Loading and error display are delegated to the empty-state view through these flags;
        // this fragment handles only the success path.
        benefitsPresenter.requestBenefitsList(RequestConfig(showEmptyStateOnError = true, showLoadingInEmptyState = true))
        screen.popupManager.showPopupIfExists("ADVANTAGES")
    }

    override fun onRequestBenefitsListSuccess(benefits: Array<AdvantageResponseData>) {
        // An empty array shows the empty state, and its config hides benefitsRecyclerView through
        // viewsToHide.
        if (benefits.isEmpty()) {
            emptyStateManager.showEmptyState(emptyStateConfig)
        } else {
            emptyStateManager.hideEmptyState()

            val recyclerView = requireView().findViewById<RecyclerView>(R.id.benefitsRecyclerView)
            // Each successful result builds a new layout manager and adapter, replacing any
            // earlier ones.
            recyclerView.layoutManager =
                LinearLayoutManager(screen)
            val adapter = BenefitsAdapter(screen, ArrayList(benefits.toList()))
            recyclerView.adapter = adapter

            advantageId?.let {
                // Filters out the 0 that an absent key reads as. For example, newInstance(7) gives
                // 7, which passes and opens that benefit.
                if (it > 0) {
                    // The requested benefit opens once; coming back to the list does not open it again.
                    arguments?.remove(ADVANTAGE_ID_ARG)
                    // The id is removed before the search, so an id that matches no benefit opens
                    // nothing and is not tried again. Every entry whose id matches schedules its
                    // own navigation.
                    benefits.forEach { benefitToOpen ->
                        if (benefitToOpen.id == it) {
                            // The image URL is resolved now, before the delay, and handed to the
                            // details fragment along with the item.
                            val benefitImageUrl =
                                benefitsPresenter.getBenefitImageUrl(benefitToOpen.id)
                            // Open the requested benefit once the fragment transition animation has finished
                            Handler(Looper.getMainLooper()).postDelayed({
                                // Runs on the main looper after the transition duration read from
                                // resources.
                                BenefitDetailsFragment.newInstance(
                                    benefitToOpen,
                                    benefitImageUrl
                                ).let { benefitDetailsFragment ->
                                    screen.navigate(benefitDetailsFragment)
                                }
                            }, this.resources.getInteger(R.integer.fragment_transaction_anim_duration).toLong())
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks this list as a first-level screen for the base fragment's stack handling.
     */
    override fun getStackLevel() = StackLevel.FIRST_LEVEL

    /**
     * Declared inner so that bind can reach the fragment's benefitsPresenter to build image URLs.
     */
    inner class BenefitsAdapter(screen: AuthenticatedMainScreen, items: ArrayList<AdvantageResponseData>) :
        RecyclerViewBaseAdapter<AdvantageResponseData, AuthenticatedMainScreen, BenefitsFragment.BenefitsAdapter.BenefitsViewHolder>(screen, items) {

        override fun getItemLayoutRscId(): Int = R.layout.benefits_item_layout

        override fun createViewHolder(
            screen: AuthenticatedMainScreen,
            view: View
        ): BenefitsViewHolder = BenefitsViewHolder(screen, view)

        inner class BenefitsViewHolder(screen: AuthenticatedMainScreen, containerView: View) :
            RecyclerViewBaseAdapter.RecyclerViewBaseViewHolder<AdvantageResponseData, AuthenticatedMainScreen, Any>(
                screen,
                containerView
            ) {
            // Holds the URL of the item last bound to this holder, so a tap passes that item's
            // image to the details screen.
            private var imageUrl: String? = null

            override fun bind(item: AdvantageResponseData, position: Int) {
                // Holders are reused across rows, so the previous row's URL is cleared first. An
                // item with a null id leaves it null and starts no download.
                imageUrl = null
                // The scale type is reset on every bind so that a reused holder does not keep a
                // setting from another row.
                containerView.findViewById<AppCompatImageView>(R.id.benefitsItemBenefitImage).scaleType = ImageView.ScaleType.CENTER_INSIDE
                imageUrl = item.id?.let {
                    val benefitImageUrl = benefitsPresenter.getBenefitImageUrl(it)
                    downloadImage(
                        benefitImageUrl,
                        containerView.findViewById<AppCompatImageView>(R.id.benefitsItemBenefitImage)
                    )
                    benefitImageUrl
                }
                containerView.findViewById<CustomAppCompatButton>(R.id.benefitsItemBenefitPromo).text =
                    item.rebateDescription
                containerView.findViewById<AppCompatTextView>(R.id.benefitsItemBenefitTitle).text =
                    item.title
                containerView.findViewById<AppCompatTextView>(R.id.benefitsItemBenefitDescription).text =
                    item.resume

                // The listener is replaced on every bind and captures the current item and
                // imageUrl, so a reused row never opens a stale benefit.
                containerView.findViewById<View>(R.id.benefitsItemClickableView).setOnClickListener {
                    screen.navigate(
                        BenefitDetailsFragment.newInstance(
                            item,
                            imageUrl
                        )
                    )
                }
            }
        }
    }
}
