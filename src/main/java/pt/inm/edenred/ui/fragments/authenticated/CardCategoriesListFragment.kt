/*
 * Lists card categories fetched through CardCategoriesPresenter and opens the restaurant list for
 * the tapped category. Once the view exists, doInitializations sets up the toolbar and requests
 * the categories, and onRequestCardCategoriesSuccess then builds the RecyclerView adapter and
 * stores the full list in cardCategoryResponseData. Each row shows the category image, its title
 * and a styled pipe-separated line of its product type categories, and it is greyed out with a
 * warning when the category is disabled. The optional postal code given to newInstance travels
 * through the fragment arguments and on to the next screen.
 */
package pt.inm.edenred.ui.fragments.authenticated

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pt.inm.edenred.R
import pt.inm.edenred.adapters.RecyclerViewBaseAdapter
import pt.inm.edenred.extensions.toArrayList
import pt.inm.edenred.helpers.downloadImage
import pt.inm.edenred.helpers.TextSpanHelper
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.response.cards.CardCategoryResponseData
import pt.inm.edenred.http.edenred.entities.response.cards.ProductTypeCategory
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.ToolbarManager
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.card.CardCategoriesPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.card.ICardCategoriesPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.card.ICardCategoriesPresenterListener
import pt.inm.edenred.ui.screens.AuthenticatedMainScreen
import pt.inm.edenred.views.CustomToolbarView

class CardCategoriesListFragment : AuthenticatedBaseFragment(), ICardCategoriesPresenterListener {

    companion object {
        /**
         * The same companion value is the bundle key both in newInstance and in the postalCode
         * lookup, so the two sides must keep using it together.
         */
        private var ARG_ZIP_CODE: String? = null

        fun newInstance(postalCode: String? =  null): CardCategoriesListFragment {
            val args = Bundle().apply {
                putString(ARG_ZIP_CODE, postalCode)
            }
            return CardCategoriesListFragment().apply {
                arguments = args
            }
        }
    }

    private lateinit var cardCategoriesPresenter: ICardCategoriesPresenter
    private var toolbarManager: ToolbarManager? = null
    /**
     * Replaced on a successful response; the row click handlers read it only when tapped, so they
     * see the list assigned after the adapter was built.
     */
    private var cardCategoryResponseData : ArrayList<CardCategoryResponseData> = arrayListOf()

    /**
     * Read once, on first access, from the arguments set by newInstance; null when no postal code
     * was passed.
     */
    private val postalCode: String? by lazy {
        arguments?.getString(ARG_ZIP_CODE)
    }

    /**
     * Calls requireView, so it can only run once the layout is inflated, from doInitializations or
     * later.
     */
    private fun setupToolbar() {
        val screen = getScreen()
        val toolbarInView = requireView().findViewById<CustomToolbarView>(R.id.restaurantsListToolbar)
        toolbarManager = ToolbarManager(screen, toolbarInView)
        toolbarManager!!.setTitle(StringsManager.getString("restaurant_list_toolbar_title"))
    }

    override fun getStackLevel(): StackLevel {
        return StackLevel.FIRST_LEVEL
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.where_to_use_card_categories_list
    }
    /**
     * Must run before doInitializations, because that method and every row bind use the lateinit
     * presenter set here.
     */
    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        cardCategoriesPresenter = CardCategoriesPresenter(this, getRequestContextGroup())
        presenters.add(cardCategoriesPresenter)
    }

    override fun doInitializations(view: View) {
        setupToolbar()
        // The result comes back through onRequestCardCategoriesSuccess, which fills the list.
        cardCategoriesPresenter.requestCardCategories(RequestConfig())
    }

    /**
     * Interleaves the category descriptions with pipe separators in an array of 2n-1 slots; for
     * three categories A, B, C it returns [A, |, B, |, C]. The check against size - 1 stops a pipe
     * after the last description. An empty list would give a negative array size, so bind calls
     * this only for non-empty lists.
     */
    private fun addPipeToCategoriesArray(categoriesArray: ArrayList<ProductTypeCategory>): Array<String?> {
        val descriptionsArray = arrayOfNulls<String>((categoriesArray.size * 2) - 1)
        var descriptionIndex = 0

        categoriesArray.forEach { category ->
            descriptionsArray[descriptionIndex++] = category.description
            if (descriptionIndex < descriptionsArray.size - 1) {
                descriptionsArray[descriptionIndex++] = "|"
            }
        }

        return descriptionsArray
    }

    private fun applyTextStyle(
        descriptionsArray: Array<String?>,
        whereToUseCategoriesDescriptionList: AppCompatTextView
    ) {
        // Hands the description and pipe array with the two style resources to TextSpanHelper and
        // shows the spannable it returns.
        val spannableString = TextSpanHelper.spanTextWithStyle(
            getScreen(),
            descriptionsArray,
            intArrayOf(R.style.CardCategoryTextStyle, R.style.CardCategoryPipeStyle)
        )
        whereToUseCategoriesDescriptionList.text = spannableString
    }

    private inner class CardCategoriesAdapter(screen: AuthenticatedMainScreen, data: ArrayList<CardCategoryResponseData>) :
        RecyclerViewBaseAdapter<CardCategoryResponseData, AuthenticatedMainScreen, CardCategoriesAdapter.CardCategoriesViewHolder>(screen, data) {

        override fun getItemLayoutRscId() = R.layout.where_to_use_item_layout

        override fun createViewHolder(screen: AuthenticatedMainScreen, view: View): CardCategoriesViewHolder {
            return CardCategoriesViewHolder(screen, view)
        }

        inner class CardCategoriesViewHolder(screen: AuthenticatedMainScreen, containerView: View) :
            RecyclerViewBaseViewHolder<CardCategoryResponseData, AuthenticatedMainScreen, Any?>(screen, containerView) {

            private var imageUrl : String? = null
            /**
             * Captured once per holder, before any bind changes the view, so every bind can
             * restore the layout's original background and warning visibility on a recycled row.
             */
            private val defaultBackground = containerView.findViewById<ConstraintLayout>(R.id.whereToUseCardCategoriesContainer).background?.constantState
            private val defaultWarningVisibility = containerView.findViewById<AppCompatTextView>(R.id.whereToUseWarningMessage).visibility
            /**
             * Because holders are recycled, each bind first resets image scaling, texts, enabled
             * state, warning visibility and background to their defaults, then applies the
             * disabled look only when it is needed.
             */
            override fun bind(item: CardCategoryResponseData, position: Int) {
                imageUrl = null

                containerView.findViewById<AppCompatImageView>(R.id.whereToUseImageView).scaleType = ImageView.ScaleType.FIT_CENTER

                // The presenter supplies the image address, keyed by the category id as a string.
                val cardProductTypeImage = cardCategoriesPresenter.getCardProductTypeImage(item.id.toString())
                downloadImage(cardProductTypeImage, containerView.findViewById<AppCompatImageView>(R.id.whereToUseImageView))
                imageUrl = cardProductTypeImage

                containerView.findViewById<AppCompatTextView>(R.id.whereToUseWarningMessage).setText(StringsManager.getString("where_to_lunch_disable_card_short_message"))

                containerView.findViewById<AppCompatTextView>(R.id.whereToUseDescriptionTitle).setText(item.description)
                containerView.findViewById<ConstraintLayout>(R.id.whereToUseCardCategoriesContainer).isEnabled = true
                containerView.findViewById<AppCompatTextView>(R.id.whereToUseWarningMessage).visibility = defaultWarningVisibility
                containerView.findViewById<ConstraintLayout>(R.id.whereToUseCardCategoriesContainer).background = defaultBackground?.newDrawable()

                // Cleared first so that a recycled row whose item has no product type categories
                // doesn't keep the previous item's line.
                containerView.findViewById<AppCompatTextView>(R.id.whereToUseCategoriesDescriptionList).text = ""
                item.productTypeCategories?.let {
                    if (!it.isNullOrEmpty()) {
                        val descriptionsArray = addPipeToCategoriesArray(it)
                        val whereToUseCategoriesDescriptionList = containerView.findViewById<AppCompatTextView>(R.id.whereToUseCategoriesDescriptionList)
                        applyTextStyle(descriptionsArray, whereToUseCategoriesDescriptionList)
                    }
                }

                // Only an explicit false disables the row; a null enable flag leaves the enabled
                // defaults set above.
                if(item.enable == false){
                    containerView.findViewById<AppCompatTextView>(R.id.whereToUseWarningMessage).visibility  = View.VISIBLE
                    containerView.findViewById<ConstraintLayout>(R.id.whereToUseCardCategoriesContainer).isEnabled = false
                    containerView.findViewById<ConstraintLayout>(R.id.whereToUseCardCategoriesContainer).background
                    // The overlay colour is applied only while the fragment has a context.
                    context?.let {
                        containerView.findViewById<ConstraintLayout>(R.id.whereToUseCardCategoriesContainer).setBackgroundColor(ContextCompat.getColor(it, R.color.colorColdWhiteOverlay) )
                    }
                }

                containerView.findViewById<ConstraintLayout>(R.id.whereToUseCardCategoriesContainer).setOnClickListener{
                    // cardCategoryResponseData is read at tap time, so the full category list goes
                    // along with the chosen item and the postal code.
                    screen.navigate(RestaurantsListFragment.newInstance(postalCode, item, cardCategoryResponseData))
                }
            }
        }
    }

    /**
     * Called if successful
     * @param cardCategories Array<CardCategoryResponseData>
     */
    override fun onRequestCardCategoriesSuccess(cardCategories: Array<CardCategoryResponseData>) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.cardCategoriesRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(getScreen())
        // The adapter gets a new ArrayList built from the response; the field is set afterwards,
        // which still reaches the click handlers because they read it later.
        recyclerView.adapter = CardCategoriesAdapter(getScreen(),ArrayList(cardCategories.toList()))
        cardCategoryResponseData = cardCategories.toArrayList()
    }
}
