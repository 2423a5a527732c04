/*
 * Shows one card's details screen: a toolbar with the formatted card number and an options menu,
 * the card image styled by its status, and a tabbed ViewPager whose pages depend on whether the
 * card's product is a wallet. Arguments packed by newInstance are read lazily, and
 * doInitializations sets transition names, the toolbar, the card image, the pager, the pay button
 * and image loading, in that order. The inner adapter builds matching page and title lists, which
 * the page-change listener uses to move the shared transition name, restyle the tab labels and
 * toggle the pay button. A first-visit guided tour, gated by stored flags, starts one second after
 * setup and ends through removeDigitalTour or removePhysicalTour.
 */
package pt.inm.edenred.ui.fragments.authenticated

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import kotlinx.android.synthetic.main.fragment_card_details.*
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.entities.TourTooltipEntity
import pt.inm.edenred.enums.CardTypesEnum
import pt.inm.edenred.enums.TooltipType
import pt.inm.edenred.extensions.getShowDigitalTourForCardDetail
import pt.inm.edenred.extensions.getShowPhysicalTourForCardDetail
import pt.inm.edenred.extensions.getFormattedCardEdenred
import pt.inm.edenred.extensions.saveShowDigitalTourOnCardDetail
import pt.inm.edenred.extensions.saveShowPhysicalTourOnCardDetail
import pt.inm.edenred.extensions.setSelectableItemBackground
import pt.inm.edenred.helpers.setScaleView
import pt.inm.edenred.helpers.grayScaleView
import pt.inm.edenred.helpers.showTourTooltipAnchorView
import pt.inm.edenred.helpers.getTourStepText
import pt.inm.edenred.http.edenred.entities.response.cards.CardModelResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.interfaces.TourTooltipListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.ui.fragments.authenticated.cards.CardAssociatedUsersPageFragment
import pt.inm.edenred.ui.fragments.authenticated.cards.CardBasePageFragment
import pt.inm.edenred.ui.fragments.authenticated.cards.CardDetailPageFragment
import pt.inm.edenred.ui.fragments.authenticated.cards.CardFaqPageFragment
import pt.inm.edenred.ui.fragments.authenticated.cards.CardOptionsBottomSheetDialogFragment
import pt.inm.edenred.ui.fragments.authenticated.cards.CardTermsConditionPageFragment
import pt.inm.edenred.ui.fragments.authenticated.cards.walllet.WalletCardPaymentProfilesPageFragment
import pt.inm.edenred.ui.fragments.authenticated.cards.walllet.WalletCardRechargePageFragment
import pt.inm.edenred.ui.screens.CardPayOperationScreen
import pt.inm.volley.cache.plus.ImageLoader
import pt.inm.volley.error.VolleyError

/**
 * Fragment used to display card details with a view pager divided in tabs
 */
class CardDetailsFragment : AuthenticatedBaseFragment() {
    /**
     * Argument keys shared by newInstance and the lazy properties; each value written in
     * newInstance is read back under the same key.
     */
    companion object {
        private const val POSITION_ARG = "POSITION_ARG_KEY"
        private const val CARD_AVAILABLE_AMOUNT_DATA_ARG_KEY = "CARD_AVAILABLE_AMOUNT_DATA_ARG_KEY"
        private const val CARD_IMAGE_URL_DATA_ARG_KEY = "CARD_IMAGE_URL_DATA_ARG_KEY"
        private const val CARD_RESPONSE_DATA_ARG_KEY = "CARD_RESPONSE_DATA_ARG_KEY"
        private const val CARDS_LIST_RESPONSE_DATA_ARG_KEY = "CARDS_LIST_RESPONSE_DATA_ARG_KEY"
        private const val CARD_IS_WALLET_DATA_ARG_KEY = "CARD_IS_WALLET_DATA_ARG_KEY"

        /**
         * Index of the associated-users page among physical-card tabs. It is used both to drop
         * that page for non-holders and to anchor the physical tour tooltip.
         */
        private const val ASSOCIATED_USERS_LIST_POSITION = 1

        /**
         * Creates a [CardDetailsFragment] instance
         * @return A brand new instance of [CardDetailsFragment]
         */
        fun newInstance(
            position: Int,
            availableAmount: String,
            cardModelResponseData: CardModelResponseData,
            cardsList: ArrayList<CardModelResponseData>,
            imageUrl: String?,
            isWallet: Boolean
        ) : CardDetailsFragment {
            // Bundles every argument so the fragment can be recreated with the same data. imageUrl
            // may be null and is stored as null.
            val bundle = Bundle()
            bundle.putInt(POSITION_ARG, position)
            bundle.putString(CARD_AVAILABLE_AMOUNT_DATA_ARG_KEY, availableAmount)
            bundle.putString(CARD_IMAGE_URL_DATA_ARG_KEY, imageUrl)
            bundle.putParcelable(CARD_RESPONSE_DATA_ARG_KEY, cardModelResponseData)
            bundle.putParcelableArrayList(CARDS_LIST_RESPONSE_DATA_ARG_KEY, cardsList)
            bundle.putBoolean(CARD_IS_WALLET_DATA_ARG_KEY, isWallet)

            val fragment = CardDetailsFragment()
            fragment.arguments = bundle

            return fragment
        }

    }

    /**
     * Each lazy property reads its argument on first access. The !! fails if the arguments bundle
     * is absent, and also when a String or Parcelable key is missing, so these must not be read
     * before newInstance has set arguments.
     */
    private val position: Int by lazy {
        arguments?.getInt(POSITION_ARG)!!
    }
    /**
     * The only nullable argument. When it is null, image loading in doInitializations is skipped
     * and the pay screen receives a null image extra.
     */
    private val cardProductImageUrl: String? by lazy {
        arguments?.getString(CARD_IMAGE_URL_DATA_ARG_KEY)
    }
    private val availableAmount: String by lazy {
        arguments?.getString(CARD_AVAILABLE_AMOUNT_DATA_ARG_KEY)!!
    }
    private val cardModelResponseData: CardModelResponseData by lazy {
        arguments?.getParcelable<CardModelResponseData>(CARD_RESPONSE_DATA_ARG_KEY)!!
    }
    private val cardsList: ArrayList<CardModelResponseData> by lazy {
        arguments?.getParcelableArrayList<CardModelResponseData>(CARDS_LIST_RESPONSE_DATA_ARG_KEY)!!
    }
    /**
     * Set by the caller. The adapter has its own wallet check based on the product type; this
     * value controls only the pay button and which tour runs.
     */
    private val isWallet: Boolean by lazy {
        arguments?.getBoolean(CARD_IS_WALLET_DATA_ARG_KEY)!!
    }
    /**
     * True unless the card reports that the logged-in customer is not its holder. The customer id
     * is passed as is, so it may be null when no login data is present.
     */
    private val isCardOwner: Boolean by lazy {
        !cardModelResponseData.isNotHolder(screen.loginResponseData?.customer?.id)
    }
    /**
     * Created in setupViewPager. It is nullable, so reads made before that call yield null instead
     * of failing.
     */
    private var cardInformationAdapter: CardInformationAdapter? = null

    override fun getStackLevel(): StackLevel {
        return StackLevel.SECOND_LEVEL
    }

    /**
     * Order matters here. Transition names are set before anything else, and setupViewPager must
     * run before the delayed tour, because the tooltips anchor on the tab custom views it creates.
     */
    override fun doInitializations(view: View) {
        trySetTransitionNames()

        with(view) {
        //Setup ToolbarView
        val toolbar = cardsDetailsToolBar
        toolbar.setTitle(StringsManager.getString("cards_detail_label"))
        toolbar.setTextAlignmentCenter()
            toolbar.setLeftIconListener {
                (screen).onBackPressed()
            }
        //Put the card number
        toolbar.setTitle(getFormattedCardEdenred(cardModelResponseData.number))

        //Options menu
        val optionsImage = AppCompatImageView(screen)
        optionsImage.setImageResource(R.drawable.icons_mobile_options_menu)
        optionsImage.setSelectableItemBackground()
        // Pads only the left and right sides, so the icon's vertical size in the toolbar is
        // unchanged.
        val padding = optionsImage.resources.getDimensionPixelSize(R.dimen.options_padding)
        optionsImage.setPadding(padding, 0, padding, 0)
        // Opens the options sheet with the card and the ownership flag computed in isCardOwner.
        optionsImage.setOnClickListener {
            CardOptionsBottomSheetDialogFragment
                .newInstance(cardModelResponseData, isCardOwner)
                .show(screen.supportFragmentManager, logTag)
        }
        toolbar.setToolbarPartialView(optionsImage)

        setupCardImageFromPreviousFragment()

        setupViewPager()

            //Pay button listener
            if (isWallet) {
                // Wallet arguments get a labelled pay button that opens the pay screen with the
                // card and its image URL. setVisibilityPaymentButton later hides the button on
                // tabs other than details and recharge.
                cardsFragmentDetailsButtonPay.text = StringsManager.getString("cards_fragment_label_button_pay")
                cardsFragmentDetailsButtonPay.setOnClickListener {
                    val intent = Intent(screen, CardPayOperationScreen::class.java)
                    intent.putExtra("SELECTED_CARD", cardModelResponseData)
                    intent.putExtra("SELECTED_CARD_IMG", cardProductImageUrl)
                    startActivity(intent)
                }

                // The tour waits one second on the main looper. The view check drops the callback
                // if the fragment's view was destroyed in the meantime, and touch stays disabled
                // until removeDigitalTour re-enables it.
                if (screen.getShowDigitalTourForCardDetail()) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (this@CardDetailsFragment.view == null) return@postDelayed
                        screen.disableTouchForTour()
                        showDigitalTooltip1()
                    }, 1000)
                }
            } else {
                // INVISIBLE rather than GONE keeps the button's space, so the layout is the same
                // for both card kinds.
                cardsFragmentDetailsButtonPay.visibility = View.INVISIBLE

                // Same delayed start as the wallet branch, leading into the single-step physical
                // tour.
                if (screen.getShowPhysicalTourForCardDetail()) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (this@CardDetailsFragment.view == null) return@postDelayed
                        screen.disableTouchForTour()
                        showPhysicalTooltip1()
                    }, 1000)
                }
            }

            if (cardProductImageUrl != null) {
                EdenredApplication.instance
                    .cacheImageLoader
                    .get(cardProductImageUrl, object : ImageLoader.ImageListener {
                        override fun onResponse(response: ImageLoader.ImageContainer?, isImmediate: Boolean) {
                            // Responses that carry no bitmap are ignored, so the view keeps its
                            // current image until a bitmap arrives.
                            val bitmapContainer = response?.bitmap
                            if (bitmapContainer != null) {
                                val cardImageView = cardsDetailsCardImage
                                cardImageView?.setImageBitmap(bitmapContainer.bitmap)
                            }
                        }

                        // Load errors are ignored and leave the current image in place.
                        override fun onErrorResponse(error: VolleyError?) {}

                    })
            }
        }
    }

    /**
     * Transition names exist only from API 21. The position suffix gives each card's views
     * distinct names; for example, position 3 yields CardImage3 and CardBackground3.
     */
    private fun trySetTransitionNames() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardsDetailsCardImage.transitionName = String.format("CardImage%d", position)
            cardsSharedCardView.transitionName = String.format("CardBackground%d", position)
            cardDetailsBlockCardImg.transitionName = String.format("CardImageStatus%d", position)
            cardDetailsTabLayout.transitionName = "CardMovementsToolbar"
            cardDetailsCollapsingToolbarLayout.transitionName = "CardAppBar"
        }
    }

    /**
     * Method responsible to animate the image card scale, from previous fragment
     */
    fun setupCardImageFromPreviousFragment() {
        // Picks the card's look from its status string. ACTIVE hides the overlay and scales the
        // image down, BLOCKED and CANCELED show their own overlay icon over a gray card, and any
        // other status leaves the overlay as the layout defines it.
        when (cardModelResponseData.status) {
            "ACTIVE" -> {
                cardDetailsBlockCardImg.visibility = View.GONE
                //All cards must appear with a smaller size
                setScaleView(cardsDetailsCardImage)
            }
            "BLOCKED" -> {
                cardDetailsBlockCardImg.setImageResource(R.drawable.ic_card_blocked)
                grayScaleCard()
            }
            "CANCELED" -> {
                cardDetailsBlockCardImg.setImageResource(R.drawable.ic_card_canceled)
                grayScaleCard()
            }
        }
    }

    /**
     * Shared by the blocked and canceled cases: shows the overlay at full opacity over a
     * grayscaled card image.
     */
    private fun grayScaleCard() {
        cardDetailsBlockCardImg.visibility = View.VISIBLE
        grayScaleView(cardsDetailsCardImage)
        cardDetailsBlockCardImg.alpha = 1f
    }

    private fun setupViewPager() {
        //Create the card data adapter
        cardInformationAdapter = CardInformationAdapter(childFragmentManager)
        //View pager
        cardDetailsViewPager.adapter = cardInformationAdapter
        // setupWithViewPager creates the tabs from the adapter's titles, so custom tab views can
        // only be attached after this call.
        cardDetailsTabLayout.setupWithViewPager(cardDetailsViewPager)
        // Setting the off-screen limit to the tab count keeps every created page alive while the
        // user swipes, so the pages in fragmentList keep their views.
        cardDetailsViewPager.offscreenPageLimit = cardDetailsTabLayout.tabCount

        //create the tab layout menu and all of the listeners
        for (i in 0..(cardDetailsTabLayout.tabCount - 1)) {
            // Each tab gets an inflated label view. changeTabsTypeface and the tour tooltips both
            // depend on these custom views being present.
            val tab = cardDetailsTabLayout.getTabAt(i)
            tab?.customView = cardInformationAdapter?.getTabView(i)
        }

        cardDetailsViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Only one page at a time carries the CardMovements transition name. All names
                    // are cleared first, then the selected page's root view gets it, so no two
                    // views share the name.
                    removeTransitionNamesFromAdapter()

                    val rootView = cardInformationAdapter
                            ?.fragmentList
                            ?.get(position)
                            ?.rootView
                    rootView?.transitionName = "CardMovements"
                }

                changeTabsTypeface(position)

                // The title, not the index, decides the pay button, because page indices differ
                // between wallet and physical cards.
                val nameTab = cardInformationAdapter?.getPageTitle(position).toString()
                setVisibilityPaymentButton(nameTab = nameTab)

                // Analytics events here are keyed on the fixed indices 2 and 3, not on the page
                // titles.
                if (position == 2) {
                    screen.sendAnalyticsEvent("open_card_faqs")
                } else if (position == 3) {
                    screen.sendAnalyticsEvent("open_conditions")
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // The listener fires only on later page changes, so the first page's button state and font
        // are applied here directly.
        setVisibilityPaymentButton(nameTab = cardInformationAdapter?.getPageTitle(0).toString())
        //Set the first tab with new font
        changeTabsTypeface(0)
    }

    /**
     * Method to change the button pay visibility, according the nameTab selected
     * @param nameTab: tab title
     */
    private fun setVisibilityPaymentButton(nameTab: String) {
        // Physical cards return at once, and their button stays INVISIBLE from doInitializations.
        // For wallets the button is shown on the details and recharge pages and hidden on the
        // others, matched against the same localized strings used in populateTitleList.
        if (!isWallet) return

        if (nameTab == StringsManager.getString("cards_view_pager_title_details")) {
            cardsFragmentDetailsButtonPay.visibility = View.VISIBLE
        } else if (nameTab == StringsManager.getString("cards_view_pager_charge")) {
            cardsFragmentDetailsButtonPay.visibility = View.VISIBLE
        } else {
            cardsFragmentDetailsButtonPay.visibility = View.INVISIBLE
        }
    }

    /**
     * Changes the type face of the tab according with the @param i the selected one
     * @param i The selected tab position
     */
    private fun changeTabsTypeface(i: Int) {
        // The selected tab gets the medium font and every other tab the regular one. For example,
        // i = 1 with four tabs sets tab 1 to medium and tabs 0, 2 and 3 to regular. Tabs without a
        // custom view are skipped.
        val tabsCount = cardDetailsTabLayout.tabCount
        for (j in 0..(tabsCount - 1)) {
            val customTab = cardDetailsTabLayout.getTabAt(j)?.customView
            if (customTab != null) {
                if (j == i) {
                    customTab.findViewById<AppCompatTextView>(R.id.cardTabItemLabel)
                        .typeface = ResourcesCompat.getFont(screen, R.font.edenred_medium)
                } else {
                    customTab.findViewById<AppCompatTextView>(R.id.cardTabItemLabel)
                        .typeface = ResourcesCompat.getFont(screen, R.font.edenred)
                }
            }
        }
    }

    /**
     * Callers check for API 21 before calling this. Pages whose root view is null are skipped.
     */
    @RequiresApi(value = 21)
    private fun removeTransitionNamesFromAdapter() {
        cardInformationAdapter?.fragmentList?.forEach {
            it.rootView?.apply {
                this.transitionName = null
            }
        }
    }

    /**
     * Callback method to advise the ui that the operation to remove the card
     * was completed successfully
     * This callback method removes the card from the cards list
     */
    fun removeCardSuccess() {
        // Removes the card, matched by equality, from the list held in this fragment's arguments,
        // then leaves the screen.
        cardsList.remove(cardModelResponseData)

        (screen).onBackPressed()
    }

    /**
     * Ends the digital tour by restoring touch and saving the digital tour flag as false.
     */
    private fun removeDigitalTour() {
        val screen = (screen)
        screen.enableTouchAfterTour()
        screen.saveShowDigitalTourOnCardDetail(false)
    }

    /**
     * Same as removeDigitalTour but for the physical flag; it also calls
     * removePhysicalTourAndCallService on the screen.
     */
    private fun removePhysicalTour() {
        val screen = (screen)
        screen.enableTouchAfterTour()
        screen.saveShowPhysicalTourOnCardDetail(false)
        screen.removePhysicalTourAndCallService()
    }

    //region GuidedTour

    /** Method responsible to show the tour tooltip anchored to tab view
     */
    private fun showDigitalTooltip1() {
        // Step 1 of 2 anchors on tab 1. There is no earlier step, so Previous does nothing; Next
        // moves to step 2 and close ends the tour. If the tab has no custom view, no tooltip is
        // shown.
        val tabLayout = cardDetailsTabLayout.getTabAt(1)
        val tab = tabLayout?.customView

        tab?.let {
            showTourTooltipAnchorView(
                context = screen,
                anchorView = it,
                tourTooltipEntity = TourTooltipEntity(
                    tourStep = getTourStepText(1, 2),
                    title = StringsManager.getString("guided_tour_tooltip_recharges_tip_title"),
                    subtitle = StringsManager.getString("guided_tour_tooltip_recharges_tip_description"),
                    nextBtnTitle = StringsManager.getString("guided_tour_tooltip_next_button")
                ),
                tooltipType = TooltipType.ABOVE_ANCHOR_VIEW,
                tourTooltipListener = object : TourTooltipListener {
                    override fun onPreviousBtnClick() {}

                    override fun onNextBtnClick() {
                        showDigitalTooltip2()
                    }

                    override fun onCloseTourClick() {
                        removeDigitalTour()
                    }

                },
                bottomMargin = resources.getDimensionPixelSize(R.dimen.tooltip_tour_details_tabs_margin)
            )
        }
    }

    private fun showDigitalTooltip2() {
        // Step 2 of 2 anchors on tab 2. Previous returns to step 1, and both Next and close end
        // the tour.
        val tabLayout = cardDetailsTabLayout.getTabAt(2)
        val tab = tabLayout?.customView

        tab?.let {
            showTourTooltipAnchorView(
                context = screen,
                anchorView = it,
                tourTooltipEntity = TourTooltipEntity(
                    tourStep = getTourStepText(2, 2),
                    title = StringsManager.getString("guided_tour_tooltip_payment_profiles_tip_title"),
                    subtitle = StringsManager.getString("guided_tour_tooltip_payment_profiles_tip_description"),
                    previousBtnTitle = StringsManager.getString("guided_tour_tooltip_previous_button"),
                    nextBtnTitle = StringsManager.getString("guided_tour_tooltip_understood_button")
                ),
                tooltipType = TooltipType.ABOVE_ANCHOR_VIEW,
                tourTooltipListener = object : TourTooltipListener {
                    override fun onPreviousBtnClick() {
                        showDigitalTooltip1()
                    }

                    override fun onNextBtnClick() {
                        removeDigitalTour()
                    }

                    override fun onCloseTourClick() {
                        removeDigitalTour()
                    }

                },
                bottomMargin = resources.getDimensionPixelSize(R.dimen.tooltip_tour_details_tabs_margin)
            )
        }
    }

    private fun showPhysicalTooltip1() {
        // Single-step tour anchored at the associated-users index. Both Next and close end it
        // through removePhysicalTour.
        val tabLayout = cardDetailsTabLayout.getTabAt(ASSOCIATED_USERS_LIST_POSITION)
        val tab = tabLayout?.customView

        tab?.let {
            showTourTooltipAnchorView(
                context = screen,
                anchorView = it,
                tourTooltipEntity = TourTooltipEntity(
                    tourStep = getTourStepText(1, 1),
                    title = StringsManager.getString("guided_tour_tooltip_associated_users_tip_title"),
                    subtitle = StringsManager.getString("guided_tour_tooltip_associated_users_tip_description"),
                    nextBtnTitle = StringsManager.getString("guided_tour_tooltip_understood_button")
                ),
                tooltipType = TooltipType.ABOVE_ANCHOR_VIEW,
                tourTooltipListener = object : TourTooltipListener {
                    override fun onPreviousBtnClick() {}

                    override fun onNextBtnClick() {
                        removePhysicalTour()
                    }

                    override fun onCloseTourClick() {
                        removePhysicalTour()
                    }
                },
                bottomMargin = resources.getDimensionPixelSize(R.dimen.tooltip_tour_details_tabs_margin)
            )
        }
    }

    //endregion

    override fun handleCustomBackAction(): Boolean {
        // Returns true only from API 21, the same level at which transition names are set.
        return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            true
        } else {
            false
        }
    }

    /**
     * This screen registers no presenters.
     */
    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {}

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_card_details
    }

    /**
     * Private inner class for [CardDetailsFragment] view pager adapter
     */
    private inner class CardInformationAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        /**
         * fragmentList and titleList are filled in the same order, so index i of one matches index
         * i of the other. Any removal must apply to both, as init does.
         */
        var fragmentList: ArrayList<CardBasePageFragment> = ArrayList()
        var titleList: ArrayList<String> = ArrayList()

        init {
            populateFragmentList()
            populateTitleList()

            // Drops the associated-users page and its title for a physical card when the logged-in
            // customer is not the holder. This leaves three tabs: details, FAQs and terms.
            if (!isWallet && cardModelResponseData.isNotHolder(screen.loginResponseData?.customer?.id)) {
                //If the current user is not the holder User, the option: Associated Users does not must appear
                fragmentList.removeAt(ASSOCIATED_USERS_LIST_POSITION)
                titleList.removeAt(ASSOCIATED_USERS_LIST_POSITION)
            }
        }

        /**
         * Inside the adapter this getter shadows the fragment's isWallet argument. Here wallet
         * status comes from the product type matching CardTypesEnum.WALLET.
         */
        private val isWallet: Boolean
            get() {
                val product = cardModelResponseData.product
                return product?.productType == CardTypesEnum.WALLET.cardType
            }

        /**
         * Wallet products get five pages: details, recharge, payment profiles, FAQs and terms.
         * Other products get four, with associated users second.
         */
        private fun populateFragmentList() {
            //The first fragment is always the card details
            fragmentList.add(CardDetailPageFragment.newInstance(availableAmount, cardModelResponseData))
            if (isWallet) {
                fragmentList.add(WalletCardRechargePageFragment.newInstance(cardModelResponseData))
                fragmentList.add(WalletCardPaymentProfilesPageFragment.newInstance(cardModelResponseData))
            } else {
                fragmentList.add(CardAssociatedUsersPageFragment.newInstance(cardModelResponseData))
            }
            fragmentList.add(CardFaqPageFragment.newInstance(cardModelResponseData))
            fragmentList.add(CardTermsConditionPageFragment.newInstance(cardModelResponseData))
        }

        /**
         * Mirrors populateFragmentList entry for entry, so titles line up with pages.
         */
        private fun populateTitleList() {
            titleList.add(StringsManager.getString("cards_view_pager_title_details"))
            if (isWallet) {
                titleList.add(StringsManager.getString("cards_view_pager_charge"))
                titleList.add(StringsManager.getString("cards_view_pager_payment_profiles"))
            } else {
                titleList.add(StringsManager.getString("cards_view_pager_associated_users"))
            }
            titleList.add(StringsManager.getString("cards_view_pager_faqs"))
            titleList.add(StringsManager.getString("cards_view_pager_terms"))
        }

        /**
         * Gets the title of the item list
         * @param position [Int] The item position
         * @return [CharSequence] The title related to position
         */
        override fun getPageTitle(position: Int): CharSequence {
            return titleList[position]
        }

        /**
         * Gets the fragment list item
         * @param position [Int] The desired position
         * @return [Fragment] The fragment related to position
         */
        override fun getItem(position: Int): Fragment {
            // Returns the instance built in populateFragmentList rather than creating a new one.
            return fragmentList[position]
        }

        /**
         * Gets the full list size
         * @return [Int] The list size
         */
        override fun getCount(): Int {
            return fragmentList.size
        }


        /**
         * Gets a tab view for the given position
         * @param position [Int] The tab view position
         * @return [View] The view rendered for desired position
         */
        fun getTabView(position: Int): View {
            // Inflated without a parent, then labelled with the same title the pager reports for
            // that position.
            val view = LayoutInflater.from(screen).inflate(R.layout.card_tab_item, null)
            view.findViewById<AppCompatTextView>(R.id.cardTabItemLabel).text = getPageTitle(position)

            return view
        }
    }

}
