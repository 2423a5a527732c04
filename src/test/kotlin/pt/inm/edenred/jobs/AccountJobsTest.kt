/*
 * Robolectric tests that drive the account screens through AppHost while StandInServer answers the
 * app's requests, then check the server's store and the screens. codeSentWhile captures what the
 * server prints during an action and pulls out the last numeric code, which the tests type into a
 * challenge or put into a link. post and newConfirmedCustomer call the server directly, so a test
 * can start from an existing, confirmed customer without walking the sign-up screens.
 */
package pt.inm.edenred.jobs

import android.content.Intent
import android.net.Uri
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.app.Activity
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import pt.inm.edenred.ui.screens.CompleteCreateAccountOperationScreen
import pt.inm.edenred.ui.screens.OnBoardingScreen
import pt.inm.edenred.ui.screens.SearchTelephoneCodeScreen
import pt.inm.edenred.ui.screens.ValidatePhoneNumberChallengeScreen
import pt.inm.edenred.views.ChallengeInsertCodeView
import pt.inm.edenred.views.CustomInputView
import standin.server.bool
import pt.inm.edenred.AppHost
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.ui.screens.CompleteConfirmationEmailScreen
import pt.inm.edenred.ui.screens.CreateAccountScreen
import standin.server.StandInServer
import standin.server.customer
import standin.server.int
import standin.server.str
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.URL

/** Create an account, confirm the e-mail from a link, complete the account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EdenredApplication::class)
class AccountJobsTest {

    @Before
    fun startServer() = StandInServer.start()

    @After
    fun stopServer() = StandInServer.stop()

    @Test
    fun createAccountStoresTheCustomerAndShowsTheResult() {
        val screen = AppHost.launch(CreateAccountScreen::class.java)
        AppHost.type(screen, R.id.createAccountInputsNameInputView, "Joao Dias")
        AppHost.type(screen, R.id.createAccountInputsEmailInputView, "joao.dias@example.com")
        AppHost.type(screen, R.id.createAccountInputsPasswordInputView, "Segredo12")
        AppHost.type(screen, R.id.createAccountInputsConfirmPasswordInputView, "Segredo12")
        screen.findViewById<View>(R.id.createAccountInputsButton).performClick()
        // The store is read only after settle(), so the request started by the tap can reach the
        // server first.
        AppHost.settle()

        val record = StandInServer.store.customerByEmail("joao.dias@example.com")
        // The !! fails the test when no customer was stored for that address; a newly created
        // customer must still be waiting for e-mail validation.
        assertEquals("WAIT_VALIDATION", record!!.customer().str("emailStatus"))
        assertNotNull(screen.findViewById<View>(R.id.createAccountResultButton))
    }

    @Test
    fun confirmEmailLinkValidatesTheEmail() {
        // The customer is created directly on the server and the printed code kept, so only the
        // link handling goes through the app.
        val code = codeSentWhile { post("/edenred/customer/create", """{"name":"Joao Dias","userId":"joao.dias@example.com","password":"Segredo12"}""") }
        val link = Uri.parse("cartoes://confirm?userId=joao.dias@example.com&code=$code")

        // The link goes in as the Intent's data; the status check right after launch relies on the
        // confirmation having finished during launch.
        val screen = AppHost.launch(CompleteConfirmationEmailScreen::class.java, Intent().setData(link))

        assertEquals("VALIDATED", StandInServer.store.customerByEmail("joao.dias@example.com")!!.customer().str("emailStatus"))
        assertTrue(screen.findViewById<View>(R.id.completeConfirmationEmailButton).visibility == View.VISIBLE)
    }

    @Test
    fun completeAccountWalksPhoneCheckCardAndBenefitsToOnBoarding() {
        newConfirmedCustomer("joao.dias@example.com", "Segredo12")
        // signIn yields the Intent the screen is started with, as a signed-in customer.
        val screen = AppHost.launch(CompleteCreateAccountOperationScreen::class.java, AppHost.signIn("joao.dias@example.com", "Segredo12"))

        // personal data, with the country code picked by searching for it
        screen.findViewById<View>(R.id.customPhoneImageViewLeft).performClick()
        // Robolectric records the started activity instead of running it, so the test launches the
        // picker itself with the same Intent.
        val search = shadowOf(screen).nextStartedActivityForResult
        val codes = AppHost.launch(SearchTelephoneCodeScreen::class.java, search.intent)
        codes.findViewById<EditText>(R.id.phoneIndicatorEditTextSearchIndicator).setText("esp")
        val list = codes.findViewById<RecyclerView>(R.id.phoneIndicatorRecyclerView)
        // A RecyclerView creates row views only when laid out, so the list is measured and laid
        // out by hand before position 0 is read.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        // Searching "esp" leaves the wanted country first; its code is the "34" asserted at the
        // end.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.phoneIndicatorTextView).performClick()
        // The picker's result code and Intent are handed back to the first screen as its activity
        // result.
        shadowOf(screen).receiveResult(search.intent, shadowOf(codes).resultCode, shadowOf(codes).resultIntent)
        // Typed without a dash; the final assertion expects it stored as "1000-100".
        screen.findViewById<CustomInputView>(R.id.additionalInfoZipCodeWorkCustomInputView).editText.setText("1000100")
        screen.findViewById<EditText>(R.id.customPhoneEditTextPhoneNumber).setText("612345678")
        // The tap submits the personal data and makes the server print the SMS code, kept for the
        // challenge.
        val smsCode = codeSentWhile {
            screen.findViewById<View>(R.id.additionalInfoButton).performClick()
            AppHost.settle()
        }

        // phone challenge with the code sent by SMS
        val challenge = shadowOf(screen).nextStartedActivityForResult
        val challengeScreen = AppHost.launch(ValidatePhoneNumberChallengeScreen::class.java, challenge.intent)
        challengeScreen.findViewById<ChallengeInsertCodeView>(R.id.challengeChallengeInsertCodeView).inputViews
            .forEachIndexed { i, input -> input.inputEditText.setText(smsCode[i].toString()) }
        AppHost.settle()
        assertEquals(Activity.RESULT_OK, shadowOf(challengeScreen).resultCode)
        // Feeds the challenge's RESULT_OK back to the first screen, with no data.
        shadowOf(screen).receiveResult(challenge.intent, Activity.RESULT_OK, null)
        AppHost.settle()

        // add a card, then opt in to news
        screen.findViewById<CheckBox>(R.id.myBenefitsSnackCheckBox).isChecked = true
        screen.findViewById<CustomInputView>(R.id.myBenefitsSnackInputNumberCard).editText.setText("6000011234560006")
        // The first tap adds the card; the second, with the card already added, moves on to the
        // benefits step.
        screen.findViewById<View>(R.id.myBenefitsBtnConclude).performClick()
        AppHost.settle()
        screen.findViewById<View>(R.id.myBenefitsBtnConclude).performClick()
        AppHost.settle()
        // This is the news opt-in that the last assertion checks through _agreeRecNews.
        screen.findViewById<CheckBox>(R.id.benefitsCreateAccountTheCheckBox).isChecked = true
        screen.findViewById<View>(R.id.benefitsCreateAccountButton).performClick()
        AppHost.settle()
        screen.findViewById<View>(R.id.completeCreateAccountResumeStartButton).performClick()

        // nextScreen returns the Intent the start tap requested, which must name OnBoardingScreen.
        assertEquals(OnBoardingScreen::class.java.name, AppHost.nextScreen(screen)!!.component!!.className)
        val record = StandInServer.store.customerByEmail("joao.dias@example.com")!!
        // Each stored field name in the second list is paired with the expected value at the same
        // position in the first.
        assertEquals(listOf("REGISTERED", "34", "612345678", "1000-100"), listOf("registerStatus", "indicativeCellPhoneNumber", "cellPhoneNumber", "workPostalCode").map { record.customer().str(it) })
        // The added card's holder id must equal the new customer's id.
        assertEquals(record.customer().int("id"), StandInServer.store.cardByNumber("6000011234560006")!!.int("_holderCustomerId"))
        assertTrue(record.bool("_agreeRecNews"))
    }

    /**
     * Creates and confirms a customer without any screen: the POST makes the server print a code,
     * which the GET to the confirm path sends back; reading the response makes that request run.
     */
    private fun newConfirmedCustomer(email: String, password: String) {
        val code = codeSentWhile { post("/edenred/customer/create", """{"name":"Joao Dias","userId":"$email","password":"$password"}""") }
        (URL("${StandInServer.baseUrl}/edenred/customer/confirm/MOBILE/$email/$code").openConnection() as HttpURLConnection).inputStream.use { it.readBytes() }
    }

    /** The code the stand-in server prints (as it would send by e-mail or SMS) while the action runs. */
    private fun codeSentWhile(action: () -> Unit): String {
        // System.out is swapped for an autoflushing buffer and restored in finally, even when the
        // action throws.
        val out = System.out
        val captured = ByteArrayOutputStream()
        System.setOut(PrintStream(captured, true))
        try { action() } finally { System.setOut(out) }
        // The captured text is echoed to the real output so it still shows in the test log.
        print(captured)
        // last() takes the latest code when several were printed and throws when none was; for
        // output "code 4821" the result is "4821".
        return Regex("code (\\d+)").findAll(captured.toString()).last().groupValues[1]
    }

    private fun post(path: String, json: String) {
        // Writing the body and then reading the response makes the request run; for an error
        // status HttpURLConnection throws on getInputStream, failing the setup.
        val connection = URL(StandInServer.baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(json.toByteArray()) }
        connection.inputStream.use { it.readBytes() }
    }
}
