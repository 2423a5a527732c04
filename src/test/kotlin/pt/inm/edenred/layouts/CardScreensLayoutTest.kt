package pt.inm.edenred.layouts

import android.view.View
import android.widget.CheckBox
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pt.inm.edenred.AppHost
import pt.inm.edenred.R
import pt.inm.edenred.jobs.WalletJobSupport
import pt.inm.edenred.jobs.WalletJobSupport.pass
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.screens.AddNewCardScreen
import pt.inm.edenred.ui.screens.CardPayOperationScreen
import standin.server.StandInServer

/**
 * The card screens show, at each step, what that step shows: the overview its movements and no error, the add-card
 * form a card's number field once the card is checked and no warning or success before a card is sent, the pay form
 * no warning before the user asks for the next step.
 */
@RunWith(RobolectricTestRunner::class)
class CardScreensLayoutTest {

    @Before
    fun startServer() = StandInServer.start()

    @After
    fun stopServer() = StandInServer.stop()

    private fun string(key: String) = StringsManager.getString(key)

    @Test
    fun theCardsOverviewShowsTheBalanceAndMovementsWithoutAnErrorState() {
        // decorView covers the whole window, not only the content frame.
        val shown = AppHost.shownTexts(WalletJobSupport.signedInMain().window.decorView)

        // The balance shows with a comma as the decimal separator, followed by the euro sign.
        assertTrue(shown.toString(), shown.containsAll(listOf("184,37 €", "Restaurante O Prado")))
        assertFalse(shown.toString(), shown.contains(string("try_again")))
        assertFalse(shown.toString(), shown.contains(string("card_no_balance")))
    }

    @Test
    fun theAddCardFormShowsACardsNumberFieldOnceItIsCheckedAndNoWarningOrSuccessBeforeACardIsSent() {
        val main = WalletJobSupport.signedInMain()
        main.findViewById<View>(R.id.cardsToBarIconsLayoutAddBtn).performClick()
        // The add button only records the start. The add-card screen is launched by hand from that
        // intent.
        val add = AppHost.launch(AddNewCardScreen::class.java, AppHost.nextScreen(main))
        val numberField = string("create_account_mybenefits_snack_input_label_number_card")
        val notYet = listOf(string("create_account_mybenefits_pop_up_description"), string("create_account_mybenefits_pop_up_btn_cancel_text"),
            string("add_benefit_success_title"), string("add_benefit_success_sub_title"))

        val untouched = AppHost.shownTexts(add.window.decorView)
        assertTrue(untouched.toString(), untouched.contains(string("next")))
        // Nothing is checked yet, so no card's number field shows either.
        assertTrue(untouched.toString(), untouched.none { it in notYet || it == numberField })

        // Checking the meal card opens its number field only, the other cards' stay closed.
        add.findViewById<CheckBox>(R.id.myBenefitsSnackCheckBox).isChecked = true
        val checked = AppHost.shownTexts(add.window.decorView)
        // Exactly one number field opens. A second field would mean another card's had opened too.
        assertEquals(checked.toString(), 1, checked.count { it == numberField })
        assertTrue(checked.toString(), checked.none { it in notYet })
    }

    @Test
    fun thePayFormWarnsOnlyAfterTheUserAsksForTheNextStep() {
        // The pay form as the wallet card's details open it.
        val main = WalletJobSupport.signedInMain()
        WalletJobSupport.showFirstWalletCard(main)
        WalletJobSupport.openCardDetails(main)
        main.findViewById<View>(R.id.cardsFragmentDetailsButtonPay).performClick()
        // The details' pay button only records the start. The pay screen is launched from that
        // intent.
        val pay = AppHost.launch(CardPayOperationScreen::class.java, AppHost.nextScreen(main))
        pass()

        val untouched = AppHost.shownTexts(pay.window.decorView)
        assertTrue(untouched.toString(), untouched.contains("Colégio São João"))
        assertFalse(untouched.toString(), untouched.contains(string("required_field_error_message")))
        // The search label belongs to a later step and must not show yet.
        assertFalse(untouched.toString(), untouched.contains(string("card_pay_step_one_fragment_button_label_search")))

        // Asking for the next step with the required field empty is what brings up the error.
        pay.findViewById<View>(R.id.cardPayStepOneButtonNextStep).performClick()
        pass()
        assertTrue(AppHost.shownTexts(pay.window.decorView).contains(string("required_field_error_message")))
    }
}
