/*
 * Shows the customer's points total and two two-column grids of medals. One grid is for medals to
 * renew and one is for medals to conquer. doInitializations fills the static labels from
 * StringsManager, builds the toolbar and asks the gamification presenter for medals and points.
 * The presenter reports back through the listener callbacks below, which write the points count
 * and attach one MedalsListAdapter per grid. Each view holder styles its medal from the item's
 * fields and asks the same presenter for the medal image address. initPresenters must therefore
 * run before doInitializations, or the lateinit presenter throws on first use.
 */
package pt.inm.edenred.ui.fragments.authenticated

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pt.inm.edenred.R
import pt.inm.edenred.adapters.RecyclerViewBaseAdapter
import pt.inm.edenred.entities.ToolbarOption
import pt.inm.edenred.entities.gamification.CustomerPointsResponseData
import pt.inm.edenred.entities.gamification.LastLoginResponseData
import pt.inm.edenred.entities.gamification.MedalModel
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.helpers.downloadImage
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.ToolbarManager
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.gamification.GamificationPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.gamification.IGamificationPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.gamification.IGamificationPresenterListener
import pt.inm.edenred.ui.screens.AboutPointsScreen
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.edenred.views.CustomAppCompatTextView
import pt.inm.edenred.views.CustomToolbarView

class PointsFragment : AuthenticatedBaseFragment(), IGamificationPresenterListener {

    /**
     * Assigned in initPresenters and read both by doInitializations and by every medal view
     * holder, which reaches it through the inner-class chain.
     */
    private lateinit var gamificationPresenter : IGamificationPresenter
    private lateinit var toolbarManager: ToolbarManager

    companion object {
        /**
         * Only medals whose gamificationMedalsEnum equals one of these four values get the count
         * badge in bind.
         */
        private const val MEDAL_ENUM_CUSTOMER = "CUSTOMER"
        private const val MEDAL_ENUM_SUPER_CUSTOMER = "SUPER_CUSTOMER"
        private const val MEDAL_ENUM_BEST_CUSTOMER = "BEST_CUSTOMER"
        private const val MEDAL_ENUM_COUNSELOR = "COUNSELOR"
        /**
         * Keys of the map passed to onRequestCustomerMedalsSuccess, one per grid.
         */
        private const val MEDAL_NON_RENEWABLE = "NON_RENEWABLE"
        private const val MEDAL_RENEWABLE = "RENEWABLE"

        fun newInstance() : PointsFragment {
            return PointsFragment()
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_points
    }

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        // The fragment passes itself as the listener, so results come back through the
        // onRequest...Success methods. Adding the presenter to the list hands it to the base
        // fragment.
        gamificationPresenter = GamificationPresenter(this, requestContextGroup)
        presenters.add(gamificationPresenter)
    }

    override fun doInitializations(view: View) {

        view.findViewById<AppCompatTextView>(R.id.fragmentPointsText)?.text = StringsManager.getString("points_total")

        view.findViewById<AppCompatTextView>(R.id.fragmentPointsRenewMedalsTitle)?.text = StringsManager.getString("points_renew_title")
        view.findViewById<AppCompatTextView>(R.id.fragmentPointsRenewMedalsDescription)?.text = StringsManager.getString("points_renew_description")

        view.findViewById<AppCompatTextView>(R.id.fragmentPointsConquerMedalsTitle)?.text = StringsManager.getString("points_conquer_title")
        view.findViewById<AppCompatTextView>(R.id.fragmentPointsConquerMedalsDescription)?.text = StringsManager.getString("points_conquer_description")

        // Looks up a popup registered under the "POINTS" key and shows it only if one exists.
        screen.popupManager.showPopupIfExists("POINTS")

        setupToolbar()

        // Unlike the other lookups, this one is not null-safe, so the layout must contain the
        // toolbar view.
        view.findViewById<CustomToolbarView>(R.id.pointsToolbarCustomView).setLeftIconListener { screen.onBackPressed() }

        // Both requests use a default RequestConfig, and each result is handled by its own
        // callback.
        this.gamificationPresenter.requestCustomerMedals(RequestConfig())
        this.gamificationPresenter.requestCustomerPoints(RequestConfig())
    }

    private fun setupToolbar() {

        // requireView works here because setupToolbar is only called from doInitializations, which
        // already has the inflated view.
        toolbarManager = ToolbarManager(screen, requireView().findViewById(R.id.pointsToolbarCustomView))
        toolbarManager.setTitle(StringsManager.getString("points_title"))
        // The info icon opens AboutPointsScreen, using the toolbar manager's screen as the Intent
        // context.
        val rightOptions = arrayListOf(ToolbarOption(R.drawable.ic_info, onItemClickListener = {startActivity(Intent(this@PointsFragment.toolbarManager.screen, AboutPointsScreen::class.java))}))
        toolbarManager.setRightOptionItems(rightOptions)
    }

    override fun getStackLevel(): StackLevel {
        return StackLevel.SECOND_LEVEL
    }

    override fun onRequestCustomerPointsSuccess(customerPointsResponseData: CustomerPointsResponseData) {
        requireView().findViewById<AppCompatTextView>(R.id.fragmentPointsNumberOfPoints)?.text = customerPointsResponseData.points.toString()
    }

    /**
     * Last-login results need no handling on this screen.
     */
    override fun onRequestLastLoginSuccess(lastLoginResponseData: LastLoginResponseData) {

    }

    /**
     * Each grid takes its list from the map by key. If a key is absent, the adapter is set to null
     * and that grid shows no items.
     */
    override fun onRequestCustomerMedalsSuccess(medalsResponseData: HashMap<String, ArrayList<MedalModel>>) {

        requireView().findViewById<RecyclerView>(R.id.pointsRenewMedalsRecyclerView)?.apply {
            val recyclerView = this
            recyclerView.layoutManager = GridLayoutManager(screen, 2)
            recyclerView.adapter = medalsResponseData[MEDAL_RENEWABLE]?.let {
                MedalsListAdapter(screen, it)
            }
            // Nested scrolling is turned off for this list.
            recyclerView.isNestedScrollingEnabled = false
        }

        requireView().findViewById<RecyclerView>(R.id.pointsConquerMedalsRecyclerView)?.apply {
            val recyclerView = this
            recyclerView.layoutManager = GridLayoutManager(screen, 2)
            recyclerView.adapter = medalsResponseData[MEDAL_NON_RENEWABLE]?.let {
                MedalsListAdapter(screen, it)
            }
            recyclerView.isNestedScrollingEnabled = false
        }
    }

    /**
     * Declared inner so its view holders can call the fragment's gamificationPresenter.
     */
    inner class MedalsListAdapter(screen: Screen, medalsResponseDataList: ArrayList<MedalModel>) :
        RecyclerViewBaseAdapter<MedalModel, Screen, MedalsListAdapter.MedalsListViewHolder>(screen, medalsResponseDataList) {

        override fun getItemLayoutRscId(): Int {
            return R.layout.medal_item_layout
        }

        override fun createViewHolder(screen: Screen, view: View): MedalsListViewHolder {
            return MedalsListViewHolder(screen, view)
        }

        inner class MedalsListViewHolder(screen: Screen, view: View) :
            RecyclerViewBaseViewHolder<MedalModel, Screen, Any>(screen, view) {

            /**
             * Cleared at the start of every bind because holders are reused for different medals.
             */
            private var imageUrl: String? = null
            override fun bind(item: MedalModel, position: Int) {
                // Placeholder text, replaced by item.name a few lines below.
                containerView.findViewById<AppCompatTextView>(R.id.medalItemName)?.text = StringsManager.getString("medal_name")
                imageUrl = null

                containerView.findViewById<AppCompatImageView>(R.id.medalItemImageView)?.scaleType = ImageView.ScaleType.CENTER_INSIDE

                // When the medal has an enum value, the presenter returns an image address and
                // apply passes it straight to downloadImage for this holder's image view. Without
                // an enum value, no download starts and imageUrl stays null.
                imageUrl = if (item.gamificationMedalsEnum != null) gamificationPresenter.requestMedalImage(null, item.gamificationMedalsEnum)
                    .apply { downloadImage(this, containerView.findViewById<AppCompatImageView>(R.id.medalItemImageView)) }
                else null

                containerView.findViewById<AppCompatTextView>(R.id.medalItemName)?.text = item.name

                // A null points value hides the points label. A non-zero value shows the label,
                // formatted with the number as a string, so 50 fills "medal_points" with "50". A
                // value of 0 leaves the label unchanged.
                item.points?.let {

                    if (it != 0) {
                        containerView.findViewById<AppCompatTextView>(R.id.medalItemPoints)?.let { textView -> textView.visible() }

                        containerView.findViewById<AppCompatTextView>(R.id.medalItemPoints)?.text =
                            String.format(StringsManager.getString("medal_points"), it.toString())
                    }
                } ?: run { containerView.findViewById<AppCompatTextView>(R.id.medalItemPoints)?.gone() }

                // A total above zero colours the name dark slate blue, and 0 or less colours it
                // light grey. A null total skips all styling in this block.
                item.total?.let {

                    if (it > 0) containerView.findViewById<AppCompatTextView>(R.id.medalItemName)?.setTextColor(
                        ContextCompat.getColor(screen, R.color.colorDarkSlateBlue))
                    else containerView.findViewById<AppCompatTextView>(R.id.medalItemName)?.setTextColor(
                        ContextCompat.getColor(screen, R.color.colorLightGrey))

                    // For the four badge medals, a total above one shows the counter: a total of 3
                    // formats "medal_badge_counter" with "3". A total of 1 or less hides it.
                    if (item.gamificationMedalsEnum == MEDAL_ENUM_CUSTOMER ||
                        item.gamificationMedalsEnum == MEDAL_ENUM_SUPER_CUSTOMER ||
                        item.gamificationMedalsEnum == MEDAL_ENUM_BEST_CUSTOMER ||
                        item.gamificationMedalsEnum == MEDAL_ENUM_COUNSELOR) {

                        if (it > 1) {
                            containerView.findViewById<CustomAppCompatTextView>(R.id.authenticatedMainNotificationsCount)?.visible()

                            containerView.findViewById<CustomAppCompatTextView>(R.id.authenticatedMainNotificationsCount)?.text =
                                String.format(StringsManager.getString("medal_badge_counter"), it.toString())
                        }
                        else containerView.findViewById<CustomAppCompatTextView>(R.id.authenticatedMainNotificationsCount)?.gone()
                    }
                }
            }
        }
    }

    /**
     * Left empty because bind draws images itself from the returned address through downloadImage.
     */
    override fun onRequestMedalImageSuccess(bitmap: Bitmap) {

    }
}
