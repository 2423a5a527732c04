package pt.inm.edenred.layouts

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pt.inm.edenred.AppHost
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.screens.CompleteCreateAccountOperationScreen
import pt.inm.edenred.ui.screens.CreateAccountScreen
import pt.inm.edenred.ui.screens.InitialScreen
import pt.inm.edenred.ui.screens.SplashScreen
import pt.inm.edenred.views.CustomInputView
import standin.server.StandInServer

/** The account screens (sign-in, create and complete an account) show at each step what that step shows, in reading order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EdenredApplication::class)
class AccountScreensLayoutTest {

    @Before
    fun start() {
        StandInServer.start()
        AppHost.launch(SplashScreen::class.java) // the strings table
    }

    @After
    fun stopServer() = StandInServer.stop()

    /**
     * Looks the key up among the strings that the splash screen seeded.
     */
    private fun s(key: String) = StringsManager.getString(key)

    /**
     * Reads the shown texts under the view with this id, or under the whole content view if no id
     * is given.
     */
    private fun texts(screen: Activity, id: Int = android.R.id.content) = AppHost.shownTexts(screen.findViewById(id))

    @Test
    fun signInButtonsHoldTheirLabelsAndThePinScreenShowsItsKeysAndTypedDigitsAndNoFingerprintWithoutOne() {
        // Without saved sign-in preferences, the first InitialScreen is expected to show the
        // sign-in buttons.
        val start = AppHost.launch(InitialScreen::class.java)
        assertEquals(listOf(s("login_footer_questions")), texts(start, R.id.loginButtonsFaqButton))
        assertEquals(listOf(s("login_footer_contacts")), texts(start, R.id.loginButtonsContactButton))

        // With these three preferences set, the next InitialScreen is expected to show the PIN
        // pad.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit {
            putString("RememberMeToken", "rmt-ana-0001")
            putString("Name", "Ana Silva")
            putBoolean("SessionFinished", false)
        }
        val pin = AppHost.launch(InitialScreen::class.java)
        // The touch-id label must be absent from everything the screen shows.
        assertFalse(texts(pin).contains(s("login_pin_touch_id")))
        // The keys read in tree order: 1 to 9, then the forgot-code label, then 0. The label is
        // compared as a literal, not through s().
        assertEquals("123456789".map { it.toString() } + "Esqueci-me do código" + "0", texts(pin, R.id.pinPadCustomViewKeyboardLayout))
        // The back key shows an image rather than text, so it is checked through its drawable.
        assertNotNull((pin.findViewById<ViewGroup>(R.id.pinPadKeyboardLayoutBackConstraintLayout).getChildAt(0) as ImageView).drawable)

        // the four dots: the typed digits drawn in one colour, the rest in another, one fewer after the back key
        val dots = listOf(R.id.pinPadCustomViewCheckPinOneImage, R.id.pinPadCustomViewCheckPinTwoImage,
            R.id.pinPadCustomViewCheckPinThreeImage, R.id.pinPadCustomViewCheckPinFourImage).map { pin.findViewById<ImageView>(it) }
        // Each dot's colour comes from the default colour of its GradientDrawable's colour list.
        fun colours() = dots.map { (it.drawable.current as GradientDrawable).color!!.defaultColor }
        // Before any key is pressed, every dot is in the empty colour, so the first dot is enough
        // to capture it.
        val empty = colours().first()
        pin.findViewById<View>(R.id.pinPadKeyboardLayoutOneLabel).performClick()
        pin.findViewById<View>(R.id.pinPadKeyboardLayoutTwoLabel).performClick()
        // After 1 and 2 have been tapped, the first dot gives the typed colour.
        val typed = colours().first()
        assertNotEquals(empty, typed)
        assertEquals(listOf(typed, typed, empty, empty), colours())
        pin.findViewById<View>(R.id.pinPadKeyboardLayoutBackConstraintLayout).performClick()
        // The back key removes one digit, so only the first dot keeps the typed colour.
        assertEquals(listOf(typed, empty, empty, empty), colours())
    }

    @Test
    fun createAccountFormReadsInTheOrderItIsFilledAndTheResultHoldsItsBanner() {
        val screen = AppHost.launch(CreateAccountScreen::class.java)
        // Name, e-mail, password and confirmation, in the order of the fields they are typed into
        // below.
        val typed = listOf("Joao Dias", "joao.dias@example.com", "Segredo12", "Segredo12")
        listOf(R.id.createAccountInputsNameInputView, R.id.createAccountInputsEmailInputView, R.id.createAccountInputsPasswordInputView,
            R.id.createAccountInputsConfirmPasswordInputView).zip(typed).forEach { (field, text) -> AppHost.type(screen, field, text) }
        val form = texts(screen)
        // Filtering keeps tree order, so the typed values must appear in the same order the fields
        // were filled.
        assertEquals(typed, form.filter { it in typed })
        // The header title comes last in tree order.
        assertEquals(s("create_account_header_title"), form.last())

        screen.findViewById<View>(R.id.createAccountInputsButton).performClick()
        AppHost.settle()

        assertEquals(listOf(s("create_account_result_success")), texts(screen, R.id.feedbackResultConstraintLayout))
        // The resend e-mail button is expected as the last shown text.
        assertEquals(s("recover_password_resend_email_button"), texts(screen).last())
    }

    @Test
    fun completeAccountStepsShowTheirFieldsAndTheCardWarningOnlyForAnotherPersonsCard() {
        val rui = StandInServer.store.customerByEmail("rui.costa@example.com")!!.getAsJsonObject("customer")
        rui.addProperty("registerStatus", "CREDENTIALS_CREATED")
        // With CREDENTIALS_CREATED, completion opens at the personal data step, whose phone input
        // shows its label and the +351 prefix.
        val personalData = AppHost.launch(CompleteCreateAccountOperationScreen::class.java, AppHost.signIn("rui.costa@example.com", "Senha456!"))
        assertEquals(listOf(s("activate_phone_number_input_label"), "+351"), texts(personalData, R.id.customPhoneConstraintLayoutMain))

        rui.addProperty("registerStatus", "INFORMATION_ADDED")
        // With INFORMATION_ADDED, completion opens at the card step instead. Each sign-in runs the
        // login screen again and passes on the intent it produced.
        val cards = AppHost.launch(CompleteCreateAccountOperationScreen::class.java, AppHost.signIn("rui.costa@example.com", "Senha456!"))
        val warning = listOf(s("add_card_dialog_permission_title"), s("create_account_mybenefits_pop_up_description"),
            s("create_account_mybenefits_pop_up_btn_ask_permission"), s("create_account_mybenefits_pop_up_btn_cancel_text"))
        // Before the form is concluded, neither the warning texts nor the success message may be
        // shown.
        assertEquals(emptyList<String>(), texts(cards).filter { it in warning || it == s("create_account_mybenefits_pop_up_msg_success") })

        // With the checkbox set and another customer's card number, concluding should raise the
        // warning popup.
        cards.findViewById<CheckBox>(R.id.myBenefitsSnackCheckBox).isChecked = true
        cards.findViewById<CustomInputView>(R.id.myBenefitsSnackInputNumberCard).editText.setText("6000011234560001") // Ana's card
        cards.findViewById<View>(R.id.myBenefitsBtnConclude).performClick()
        AppHost.settle()

        // The popup must show its title, description and both buttons in exactly this order.
        assertEquals(warning, texts(cards, R.id.myBenefitsCardSnackWarningPopUp))
    }
}
