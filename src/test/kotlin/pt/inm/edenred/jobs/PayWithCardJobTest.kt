/*
 * Drives paying with the first wallet card through CardPayOperationScreen against StandInServer.
 * Step one picks a profile or a searched establishment and an amount, step two confirms, the token
 * challenge screen checks the code, and step three shows the payment. The helpers build on each
 * other (payStepOne, then stepOneWithTheProfile, then payUpToTheChallenge), and each ends with
 * pass so the screen has settled. Screens opened for a result are built by the test and their
 * result is handed back with receiveResult. Balances and the payment token are read from the
 * server's store.
 */
package pt.inm.edenred.jobs

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pt.inm.edenred.AppHost
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.jobs.WalletJobSupport.pass
import pt.inm.edenred.jobs.WalletJobSupport.texts
import pt.inm.edenred.ui.screens.CardPayOperationScreen
import pt.inm.edenred.ui.screens.EstablishmentSearchScreen
import pt.inm.edenred.ui.screens.PaymentChallengeScreen
import pt.inm.edenred.ui.screens.SelectProfileScreen
import pt.inm.edenred.views.CustomInputView
import pt.inm.edenred.views.InsertCodeView
import standin.server.StandInServer
import standin.server.num
import standin.server.str
import java.math.BigDecimal

/**
 * Paying with a wallet card, in three steps with the token challenge between steps two and three;
 * the establishment search, which step one opens for paying at an establishment.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = EdenredApplication::class)
class PayWithCardJobTest {

    @Before
    fun startServer() = StandInServer.start()

    @After
    fun stopServer() = StandInServer.stop()

    /** Step one of paying with the first wallet card, from the pay button of the cards overview. */
    private fun payStepOne(): CardPayOperationScreen {
        // Signs in and shows the first card through WalletJobSupport.
        val main = WalletJobSupport.signedInMain()
        WalletJobSupport.showFirstWalletCard(main)
        main.findViewById<View>(R.id.cardsFragmentButtonPay).performClick()
        // The pay screen is built from the intent the main screen started.
        val pay = AppHost.launch(CardPayOperationScreen::class.java, AppHost.nextScreen(main))
        pass()
        return pay
    }

    /** Step one with the card's one payment profile and [amount] €, then its next button. */
    private fun stepOneWithTheProfile(amount: String): CardPayOperationScreen {
        val pay = payStepOne()
        pay.findViewById<View>(R.id.cardPayStepOneContainerProfile02).performClick()
        AppHost.type(pay, R.id.customAmountInput, amount)
        pay.findViewById<View>(R.id.cardPayStepOneButtonNextStep).performClick()
        pass()
        return pay
    }

    /** Steps one and two with 60 €, up to the token challenge the app opens. */
    private fun payUpToTheChallenge(): Pair<CardPayOperationScreen, Intent> {
        // 60 € is within the limits; the next test shows that 49 and 25000.01 are not.
        val pay = stepOneWithTheProfile("60")
        assertTrue(texts(pay.findViewById(R.id.cardPayStepTwoEstablishmentName)).contains("Colégio São João"))
        pay.findViewById<View>(R.id.cardPayStepTwoButtonConfirm).performClick()
        pass()
        // The challenge is started for a result; its intent is kept so the test can build the
        // challenge screen and return its result.
        return Pair(pay, shadowOf(pay).nextStartedActivityForResult.intent)
    }

    private fun typeToken(challenge: PaymentChallengeScreen, token: String) {
        // Each input view gets one character of the token, in order; a token shorter than the
        // number of views makes substring throw.
        challenge.findViewById<InsertCodeView>(R.id.challengeChallengeInsertCodeView).inputViews
            .forEachIndexed { i, input -> input.inputEditText.setText(token.substring(i, i + 1)) }
        pass()
    }

    @Test
    fun anAmountOutsideTheLimitsShowsTheMessageAndStaysOnStepOne() {
        // 49 is below the minimum of 50, so the minimum message formatted with 50 shows and step
        // two never appears.
        val pay = stepOneWithTheProfile("49")

        assertTrue(texts(pay.window.decorView).contains(StringsManager.getString("edt_ticket_restaurant_minimum_amount_validation_error_message").format(50)))
        assertNull(pay.findViewById<View>(R.id.cardPayStepTwoEstablishmentName))

        // 25000.01 is just over the maximum of 25000, which the message formats from a BigDecimal.
        AppHost.type(pay, R.id.customAmountInput, "25000.01")
        pay.findViewById<View>(R.id.cardPayStepOneButtonNextStep).performClick()
        pass()
        assertTrue(texts(pay.window.decorView).contains(StringsManager.getString("edt_ticket_restaurant_maximum_amount_validation_error_message").format(BigDecimal(25000))))
        assertNull(pay.findViewById<View>(R.id.cardPayStepTwoEstablishmentName))
    }

    @Test
    fun aProfilePaymentConfirmedWithTheTokenMovesTheBalance() {
        val (pay, challengeIntent) = payUpToTheChallenge()
        val challenge = AppHost.launch(PaymentChallengeScreen::class.java, challengeIntent)
        // The server stores exactly one payment, and its token is typed.
        typeToken(challenge, StandInServer.store.array("payments").single().asJsonObject.str("token")!!)
        // A correct token finishes the challenge with a result.
        assertTrue(challenge.isFinishing)
        shadowOf(pay).receiveResult(challengeIntent, shadowOf(challenge).resultCode, shadowOf(challenge).resultIntent)
        pass()

        // Step three shows the payment; the card's balance has moved on the server.
        assertTrue(texts(pay.findViewById(R.id.cardPayStepThreeEstablishmentName)).contains("Colégio São João"))
        // The balance of 400 minus the 60 paid leaves 340 on card 103.
        assertEquals(340.0, StandInServer.store.cardById("103")!!.num("_balance"), 0.001)
    }

    @Test
    fun aWrongTokenShowsTheServersMessageAndPaysNothing() {
        val (_, challengeIntent) = payUpToTheChallenge()
        val challenge = AppHost.launch(PaymentChallengeScreen::class.java, challengeIntent)
        val token = StandInServer.store.array("payments").single().asJsonObject.str("token")!!
        // Every digit is shifted by one, with 9 wrapping to 0, so no digit matches: 4709 becomes
        // 5810.
        typeToken(challenge, token.map { if (it == '9') '0' else it + 1 }.joinToString(""))

        assertFalse(challenge.isFinishing)
        assertTrue(texts(challenge.window.decorView).contains("O código de confirmação está incorreto."))
        // The balance stays at 400, so nothing was paid.
        assertEquals(400.0, StandInServer.store.cardById("103")!!.num("_balance"), 0.001)
    }

    /** From step one, the "more profiles" link opens the profile selection. */
    @Test
    fun theMoreProfilesLinkOpensTheProfileSelection() {
        val pay = payStepOne()
        val link = pay.findViewById<TextView>(R.id.cardPayStepOneLabelMoreProfiles)
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).single().onClick(link)

        assertEquals(SelectProfileScreen::class.java.name, shadowOf(pay).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun anEstablishmentFoundBySearchGoesOnToStepTwo() {
        val pay = payStepOne()
        pay.findViewById<View>(R.id.cardPayStepOneAskSwitch).performClick()
        pay.findViewById<View>(R.id.cardPayStepOneButtonSearch).performClick()
        // Kept to build the search screen and to hand its result back to the pay screen.
        val searchIntent = shadowOf(pay).nextStartedActivityForResult.intent
        val search = AppHost.launch(EstablishmentSearchScreen::class.java, searchIntent)
        AppHost.type(search, R.id.establishmentSearchInputSearch, "lumiar")
        search.findViewById<View>(R.id.establishmentSearchLabelButtonSearch).performClick()
        pass()

        // The server's one STUDENT establishment with that name is listed; tapping it returns to step one.
        val results = search.findViewById<RecyclerView>(R.id.establishmentSearchRecyclerView)
        // Exactly one result is expected, the school matching lumiar, read from each shown row's
        // name.
        assertEquals(listOf("Escola Básica do Lumiar"), (0 until results.childCount).map {
            texts(results.getChildAt(it).findViewById(R.id.establishmentItemName)).single() })
        results.getChildAt(0).performClick()
        shadowOf(pay).receiveResult(searchIntent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        pass()
        assertEquals("Escola Básica do Lumiar", texts(pay.findViewById(R.id.cardPayStepOneEstablishmentSearchTitleSelected)).single())

        // The student number goes straight into the custom input's edit text rather than through
        // AppHost.type.
        pay.findViewById<CustomInputView>(R.id.cardPayStepOneCIVStudentNumber).editText.setText("12345")
        AppHost.type(pay, R.id.customAmountInput, "60")
        pay.findViewById<View>(R.id.cardPayStepOneButtonNextStep).performClick()
        pass()
        assertTrue(texts(pay.findViewById(R.id.cardPayStepTwoEstablishmentName)).contains("Escola Básica do Lumiar"))
    }
}
