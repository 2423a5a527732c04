/*
 * Drives the card flows of the app end to end under Robolectric, against StandInServer, and then
 * checks both the screens and the server's store. Most tests start at signedInCards, which
 * launches SplashScreen, signs in, builds the activity named by the sign-in intent and dismisses
 * the offers shown after sign-in. From there, openDetails, chooseOption, openAddNewCard and
 * addSnackCard walk the UI one tap at a time. AppHost.settle runs between a tap and the next
 * lookup or assertion that reads its effect. The private view helpers flatten view and fragment
 * trees so that texts, recyclers and clickable rows can be found without knowing where they are
 * nested.
 */
package pt.inm.edenred.jobs

import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pt.inm.edenred.AppHost
import pt.inm.edenred.jobs.WalletJobSupport.laidOut
import pt.inm.edenred.R
import pt.inm.edenred.extensions.getSavedWalletMovementsResponseData
import pt.inm.edenred.ui.fragments.authenticated.CardDetailsFragment
import pt.inm.edenred.ui.fragments.authenticated.ReceiptFragment
import pt.inm.edenred.ui.fragments.authenticated.cards.CardOptionsBottomSheetDialogFragment
import pt.inm.edenred.ui.fragments.authenticated.cards.OpenReceiptOptionsBottomSheetDialogFragment
import pt.inm.edenred.ui.screens.AddNewCardScreen
import pt.inm.edenred.ui.screens.ConfirmationCardAssociationScreen
import pt.inm.edenred.ui.screens.FaqsCategoriesScreen
import pt.inm.edenred.ui.screens.FaqsScreen
import pt.inm.edenred.ui.screens.SplashScreen
import pt.inm.edenred.views.CustomInputView
import standin.server.StandInServer
import standin.server.card
import standin.server.objs
import standin.server.str
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/**
 * The card jobs (11-16) as a signed-in user does them, from the cards overview the app opens after sign-in, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class CardJobsTest {

    /**
     * Every test talks to the server and reads StandInServer.store, so the server is started
     * before each test and stopped after it.
     */
    @Before
    fun startServer() = StandInServer.start()

    @After
    fun stopServer() = StandInServer.stop()

    /** The overview shows the favourite card first with its balance, movements and card image. */
    @Test
    fun cardsOverviewShowsTheFavouriteCardsBalanceMovementsAndImage() {
        val main = signedInCards()

        // The pager opens on the favourite card, so the top bar shows its balance, formatted with
        // a decimal comma and a trailing euro sign.
        assertEquals("184,37 €", main.findViewById<TextView>(R.id.cardsTopBarBalance).text.toString())
        // Only a lower bound on the movement rows is checked, not an exact count.
        assertTrue(main.findViewById<RecyclerView>(R.id.cardsMovementsRecyclerView).adapter!!.itemCount >= 5)
        val firstCard = main.findViewById<ViewPager>(R.id.cardsViewPager).getChildAt(0)
        // A BitmapDrawable background shows that the card's image was loaded as a bitmap onto the
        // first page.
        assertTrue(firstCard.findViewById<View>(R.id.cardsSharedCardView).background is BitmapDrawable)
    }

    /** Marking another card as favourite from its details. */
    @Test
    fun aCardMarkedFavouriteBecomesTheOnlyFavourite() {
        val main = signedInCards()
        // Position 1 is the second card of the pager; the assertion below shows its id is "102".
        val details = openDetails(main, 1)

        details.requireView().findViewById<View>(R.id.cardDetailsPageCardNumberInfoView).performClick()
        // The confirmation dialog belongs to the activity, not to the details fragment, so its
        // button is looked up on main.
        main.findViewById<View>(R.id.dialogPositiveButton).performClick()
        AppHost.settle()

        // Customer 1 is the one signedInCards signs in by default, and after the tap their
        // favourite id points at the card from position 1.
        assertEquals("102", StandInServer.store.customerById(1)!!.str("_favoriteCardId"))
    }

    /** A customer's favourite stays theirs when another customer who shares one of the cards marks their own. */
    @Test
    fun eachCustomerKeepsTheirOwnFavouriteCard() {
        // The second customer signs in first and makes their position-1 card the favourite.
        val rui = signedInCards("rui.costa@example.com", "Senha456!")
        openDetails(rui, 1).requireView().findViewById<View>(R.id.cardDetailsPageCardNumberInfoView).performClick()
        rui.findViewById<View>(R.id.dialogPositiveButton).performClick()
        AppHost.settle()

        // The default customer then signs in again with a new activity and opens the details of
        // their first card.
        val number = openDetails(signedInCards(), 0).requireView().findViewById<View>(R.id.cardDetailsPageCardNumberInfoView)
        val icon = number.findViewById<ImageView>(R.id.informationViewRightImage).drawable
        // The shadow drawable records the resource it was built from; ic_remove_favorited here
        // means the default customer's card still shows as their favourite.
        assertEquals(R.drawable.ic_remove_favorited, shadowOf(icon).createdFromResId)
    }

    /** The cards tour, once closed, is not shown again at the next sign-in. */
    @Test
    fun theCardsTourClosedOnceIsNotShownAgain() {
        // signedInMain is used here instead of signedInCards, and only the first offer is
        // declined, so the tour can still appear.
        val main = WalletJobSupport.signedInMain()
        main.findViewById<View>(R.id.dialogNegativeButton).performClick()
        // The tour is active while its disabling overlay is VISIBLE.
        WalletJobSupport.showFirstWalletCard(main)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.screenAuthenticatedMainTourDisableView).visibility)
        // The tooltip sits in a PopupWindow outside the activity's view tree, so it is reached
        // through the application shadow's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.guidedTourTooltipCloseButton).performClick()
        AppHost.settle()

        // A second sign-in within the same test must find the tour already closed and keep the
        // overlay GONE.
        val again = WalletJobSupport.signedInMain()
        WalletJobSupport.showFirstWalletCard(again)
        assertEquals(View.GONE, again.findViewById<View>(R.id.screenAuthenticatedMainTourDisableView).visibility)
    }

    /** The details page shows the card's number, holder and balance; its FAQs and terms pages. */
    @Test
    fun cardDetailsShowTheCardItsFaqsAndTerms() {
        val main = signedInCards()
        val details = openDetails(main, 0)
        val page = details.requireView()

        // texts gathers every TextView on the page, so the holder name and the balance may sit
        // anywhere in it.
        assertTrue(texts(page).containsAll(listOf("ANA SILVA", "184,37 €")))
        // The FAQ and terms pages are child fragments, so recyclerIn searches the details fragment
        // and all its descendants; the counts 2 and 1 come from the server's data.
        assertEquals(2, recyclerIn(details, R.id.cardFaqsRecyclerView).adapter!!.itemCount)
        assertEquals(1, recyclerIn(details, R.id.cardTermsConditionPageRecyclerView).adapter!!.itemCount)
    }

    /** A payment of a wallet card's movements opens its receipt, which the app downloads from the server. */
    @Test
    fun aWalletPaymentsReceiptIsDownloaded() {
        val main = signedInCards()
        // Position 2 is the wallet card, whose id 103 appears in the receipt path below; false
        // switches pages without animation.
        main.findViewById<ViewPager>(R.id.cardsViewPager).setCurrentItem(2, false)
        AppHost.settle()
        val movements = laidOut(main.findViewById(R.id.cardsMovementsRecyclerView))
        // Each adapter position is mapped to its row, and !! fails if a position has no holder;
        // the first row with a visible more-options icon is taken as the payment.
        val payment = (0 until movements.adapter!!.itemCount).map { movements.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<View>(R.id.movementMoreOptionsImageView).visibility == View.VISIBLE }

        payment.findViewById<View>(R.id.movementMoreOptionsImageView).performClick()
        AppHost.settle()
        // single() fails if no receipt sheet, or more than one, is open.
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<OpenReceiptOptionsBottomSheetDialogFragment>().single()
        clickText(sheet.requireView(), string("wallet_pdf_option_download_proof"))
        AppHost.settle()

        assertTrue(main.supportFragmentManager.fragments.any { it is ReceiptFragment })
        val downloads = shadowOf(main.getSystemService(DownloadManager::class.java))
        // Download ids 0 to 5 are tried and the ones without a request are dropped; distinct makes
        // repeated requests for the same path count once, so exactly one receipt path must remain,
        // that of card 103 and payment OP-3001.
        val paths = (0L..5L).mapNotNull { downloads.getRequest(it) }.map { shadowOf(it).uri.path }.distinct()
        assertEquals(listOf("/edenred/protected/card/103/wallet/payment/OP-3001/receipt"), paths)
    }

    /** Blocking a card from its options. */
    @Test
    fun blockingACardBlocksItOnTheServer() {
        val main = signedInCards()
        val details = openDetails(main, 0)

        // chooseOption opens the toolbar's options sheet, taps the option with that text and
        // confirms the dialog.
        chooseOption(main, details, "card_detail_page_card_block_option")

        // The status lives in the store entry's card object, not in the entry itself.
        assertEquals("BLOCKED", StandInServer.store.cardById("101")!!.card().str("status"))
    }

    /** Removing a card from its options takes it off the account. */
    @Test
    fun removingACardTakesItOffTheAccount() {
        val main = signedInCards()
        val details = openDetails(main, 1)

        chooseOption(main, details, "card_detail_page_card_remove_option")

        // A null _holderCustomerId means the card no longer has a holder.
        assertEquals(null, StandInServer.store.cardById("102")!!.str("_holderCustomerId"))
    }

    /** A wallet card taken off the account leaves none of its saved movements behind. */
    @Test
    fun removingAWalletCardDropsItsSavedMovements() {
        val main = signedInCards()
        val details = openDetails(main, 2)
        // The saved movements for this key exist before removal, so the assertNull at the end
        // shows the removal dropped them.
        assertNotNull(main.getSavedWalletMovementsResponseData("103STUDENT"))

        chooseOption(main, details, "card_detail_page_wallet_remove_option")

        assertEquals(null, StandInServer.store.cardById("103")!!.str("_holderCustomerId"))
        assertNull(main.getSavedWalletMovementsResponseData("103STUDENT"))
    }

    /** The holder removes an associated user from the card's associated users page. */
    @Test
    fun theHolderRemovesAnAssociatedUser() {
        val main = signedInCards()
        val details = openDetails(main, 0)
        val users = laidOut(recyclerIn(details, R.id.cardsAssociatedUsersPageRecyclerView))
        // Row 0 of the associated users list is the second customer.
        val row = users.findViewHolderForAdapterPosition(0)!!.itemView

        assertEquals("Rui Costa", row.findViewById<TextView>(R.id.cardsAssociatedUsersItemUserName).text.toString())
        row.findViewById<View>(R.id.cardsAssociatedUsersItemUserRemoveButton).performClick()
        main.findViewById<View>(R.id.dialogPositiveButton).performClick()
        AppHost.settle()

        // Removal does not delete the association; it is kept with status CANCELED.
        assertEquals("CANCELED", StandInServer.store.cardById("101")!!.objs("_associatedUsers")[0].str("status"))
    }

    /** Adding a card from the overview's add button. */
    @Test
    fun addingACardPutsItOnTheAccount() {
        val main = signedInCards()
        val add = openAddNewCard(main)

        // This number ends up as card 106 in the store, with customer 1 as its holder.
        addSnackCard(add, "6000011234560006")

        assertEquals("1", StandInServer.store.cardById("106")!!.str("_holderCustomerId"))
        // With the card added, the next tap on the form's button opens the success page.
        add.findViewById<View>(R.id.myBenefitsBtnConclude).performClick()
        assertEquals(View.VISIBLE, add.findViewById<View>(R.id.screenAddNewCardSuccessLayout).visibility)
    }

    /**
     * A card held by someone else asks for permission; the holder allows it from the link in the e-mail, and
     * the association becomes active.
     */
    @Test
    fun aCardOfAnotherHolderIsAskedForAndAllowedFromTheLink() {
        // This card number belongs to another holder, so the form shows a warning popup instead of
        // adding it.
        val add = openAddNewCard(signedInCards())
        addSnackCard(add, "6000011234560005")
        assertEquals(View.VISIBLE, add.findViewById<View>(R.id.myBenefitsCardSnackWarningPopUp).visibility)

        // Asking permission makes the server print the e-mail, which captureOutput collects as
        // text.
        val mail = captureOutput {
            add.findViewById<View>(R.id.myBenefitsCardSnackWarningPopUpBtnAskPermission).performClick()
            AppHost.settle()
        }
        // The first link match yields userId as group 1 and code as group 2; !! fails if the
        // e-mail has no link.
        val link = Regex("\\?userId=(\\d+)&code=(\\d+)").find(mail)!!
        val association = StandInServer.store.cardById("105")!!.objs("_associatedUsers").single()
        assertEquals("WAITING_FOR_PERMISSION", association.str("status"))

        // The link of the e-mail, as SplashScreen hands it on to the screen its host names.
        val opened = Intent(Intent.ACTION_VIEW,
            Uri.parse("cartoes://confirmassociation?userId=${link.groupValues[1]}&code=${link.groupValues[2]}&allowed=true"))
        // The confirmation screen is launched directly with a rebuilt link, with allowed=true, as
        // if SplashScreen had passed it on.
        val screen = AppHost.launch(ConfirmationCardAssociationScreen::class.java, opened)

        assertEquals("ACTIVE", StandInServer.store.cardById("105")!!.objs("_associatedUsers").single().str("status"))
        val described = screen.findViewById<TextView>(R.id.confirmationCardAssociationDescribeLabel).text
        // The description names the requesting customer and the card number.
        assertTrue(described.contains("Ana Silva") && described.contains("6000011234560005"))
    }

    /** An expired or wrong link shows the link-expired message and changes nothing. */
    @Test
    fun aWrongAssociationLinkShowsThatItExpired() {
        // SplashScreen runs first because it seeds the strings that string(...) reads below.
        AppHost.launch(SplashScreen::class.java)
        // This userId and code pair matches no pending association.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("cartoes://confirmassociation?userId=501&code=000000&allowed=true"))
        val screen = AppHost.launch(ConfirmationCardAssociationScreen::class.java, link)

        assertTrue(texts(screen.window.decorView).contains(string("confirmation_card_association_link_expired")))
        // Card 101's only association keeps its ACTIVE status.
        assertEquals("ACTIVE", StandInServer.store.cardById("101")!!.objs("_associatedUsers").single().str("status"))
    }

    /** FAQ categories, and the questions of the one chosen. */
    @Test
    fun faqsByCategoryShowTheChosenCategorysQuestions() {
        AppHost.launch(SplashScreen::class.java)
        val categories = AppHost.launch(FaqsCategoriesScreen::class.java)
        val list = laidOut(categories.findViewById(R.id.faqsCategoriesRecyclerView))
        // Position 1 of the categories list is the cards category.
        val cards = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Cartões", cards.findViewById<TextView>(R.id.faqCategoryItemLabel).text.toString())

        cards.findViewById<View>(R.id.faqCategoryItem).performClick()
        // Tapping the category only records the next intent, so it is checked and then launched by
        // hand.
        val next = AppHost.nextScreen(categories)!!
        assertEquals(FaqsScreen::class.java.name, next.component!!.className)
        val faqs = AppHost.launch(FaqsScreen::class.java, next)

        // The expected count comes from the store's faqs whose categoryId is "2", which ties the
        // chosen category to that id.
        val expected = StandInServer.store.array("faqs").map { it.asJsonObject }.count { it.str("categoryId") == "2" }
        assertEquals(expected, faqs.findViewById<RecyclerView>(R.id.faqsRecyclerView).adapter!!.itemCount)
    }

    // The app's start (strings seeded by SplashScreen), sign-in, and the screen it opens on the cards overview.
    private fun signedInCards(email: String = "ana.silva@example.com", password: String = "Senha123!"): FragmentActivity {
        AppHost.launch(SplashScreen::class.java)
        val next = AppHost.signIn(email, password)!!
        // The activity is known only by the class name in the intent, so it is loaded by name; the
        // unchecked cast fails later if it is not a FragmentActivity.
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next.component!!.className) as Class<FragmentActivity>
        // setup() takes the activity through create, start and resume, and the sign-in intent is
        // passed on to it.
        val main = Robolectric.buildActivity(type, next).setup().get()
        AppHost.settle()
        // The offers shown after sign-in (define a PIN, a popup) are declined.
        main.findViewById<View>(R.id.dialogNegativeButton).performClick()
        // Both views must be on screen, because performClick on a missing view throws.
        main.findViewById<View>(R.id.popupCloseButton).performClick()
        AppHost.settle()
        return main
    }

    private fun openDetails(main: FragmentActivity, position: Int): CardDetailsFragment {
        val pager = main.findViewById<ViewPager>(R.id.cardsViewPager)
        pager.setCurrentItem(position, false)
        AppHost.settle()
        // The page child at the chosen index is tapped to open its details, and single() fails
        // unless exactly one details fragment is then open.
        pager.getChildAt(position).performClick()
        AppHost.settle()
        return main.supportFragmentManager.fragments.filterIsInstance<CardDetailsFragment>().single()
    }

    private fun chooseOption(main: FragmentActivity, details: CardDetailsFragment, optionKey: String) {
        val toolbar = details.requireView().findViewById<View>(R.id.cardsDetailsToolBar)
        (toolbar.findViewById<FrameLayout>(R.id.toolbarCustomViewFrameLayout)).getChildAt(0).performClick()
        AppHost.settle()
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<CardOptionsBottomSheetDialogFragment>().single()
        clickText(sheet.requireView(), string(optionKey))
        AppHost.settle()
        // Every option handled here asks for confirmation, which is accepted on the activity's
        // dialog.
        main.findViewById<View>(R.id.dialogPositiveButton).performClick()
        AppHost.settle()
    }

    private fun openAddNewCard(main: FragmentActivity): Activity {
        main.findViewById<View>(R.id.cardsToBarIconsLayoutAddBtn).performClick()
        val next = AppHost.nextScreen(main)!!
        // The intent is checked to target AddNewCardScreen before that screen is launched from it.
        assertEquals(AddNewCardScreen::class.java.name, next.component!!.className)
        return AppHost.launch(AddNewCardScreen::class.java, next)
    }

    private fun addSnackCard(add: Activity, number: String) {
        add.findViewById<CheckBox>(R.id.myBenefitsSnackCheckBox).isChecked = true
        add.findViewById<CustomInputView>(R.id.myBenefitsSnackInputNumberCard).editText.setText(number)
        add.findViewById<View>(R.id.myBenefitsBtnConclude).performClick()
        // The settle lets the server's answer reach the form before the caller reads the store or
        // the views.
        AppHost.settle()
    }

    // A tap on the option showing this text (its row holds the click listener).
    private fun clickText(root: View, text: String) {
        var option: View = views(root).filterIsInstance<TextView>().first { it.text.toString() == text }
        // The walk climbs from the text to the first ancestor that has a click listener; if none
        // does, the cast or the parent lookup throws.
        while (!option.hasOnClickListeners()) option = option.parent as View
        option.performClick()
    }


    /**
     * Fragments are searched depth first, starting with details, and the first view with that id
     * wins; first() throws if none has it.
     */
    private fun recyclerIn(details: CardDetailsFragment, id: Int): RecyclerView =
        allFragments(details).mapNotNull { it.view?.findViewById<RecyclerView>(id) }.first()

    private fun allFragments(fragment: Fragment): List<Fragment> =
        listOf(fragment) + fragment.childFragmentManager.fragments.flatMap { allFragments(it) }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View): List<String> = views(view).filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * The strings come from the app's database, which SplashScreen fills.
     */
    private fun string(key: String) = pt.inm.edenred.manager.database.StringsManager.getString(key)

    // What the stand-in server "sends by e-mail" (prints) while the block runs.
    private fun captureOutput(block: () -> Unit): String {
        val original = System.out
        val buffer = ByteArrayOutputStream()
        // Autoflush makes every println reach the buffer before it is read.
        System.setOut(PrintStream(buffer, true))
        try {
            block()
        } finally {
            // System.out is restored in finally, so a failing block does not leave output
            // redirected.
            System.setOut(original)
        }
        return buffer.toString()
    }
}
