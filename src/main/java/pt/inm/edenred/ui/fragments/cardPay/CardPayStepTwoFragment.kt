/*
 * Shows the second step of a card payment, a read-only summary of the student number,
 * establishment, amount and selected card. The summary is built from the fragment arguments and
 * the shared screen state. Confirming posts a payment request through the payments presenter. Its
 * success callback opens a challenge activity with the returned operation id and the card id. When
 * that activity returns RESULT_OK, the arguments are repacked, the returned payment data is stored
 * on the screen, and navigation moves to step three.
 */
package pt.inm.edenred.ui.fragments.cardPay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.findNavController
import java.math.BigDecimal
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.extensions.toFormattedValueCurrencyAtStart
import pt.inm.edenred.http.edenred.entities.request.PaymentRequestData
import pt.inm.edenred.http.edenred.entities.response.AffiliatesResponseDataItem
import pt.inm.edenred.http.edenred.entities.response.PaymentProfile
import pt.inm.edenred.http.edenred.entities.response.PaymentRequestResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.interfaces.IField
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.customer.PaymentsPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.customer.IPaymentsPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.customer.IPaymentsPresenterListener
import pt.inm.edenred.ui.fragments.base.ExecuteRequestFragment
import pt.inm.edenred.ui.screens.CardPayOperationScreen
import pt.inm.edenred.ui.screens.PaymentChallengeScreen
import pt.inm.edenred.views.CustomAppCompatButton
import pt.inm.edenred.views.InformationContainerView
import pt.inm.volley.cache.plus.ImageLoader
import pt.inm.volley.error.VolleyError

class CardPayStepTwoFragment : ExecuteRequestFragment<CardPayOperationScreen>(), IPaymentsPresenterListener {

    /**
     * Argument keys shared with the fragment that opens this step; STUDENT and KINDER_GARDEN are
     * compared against the selected card's productDetails to pick the card title.
     */
    companion object {
        const val BUNDLE_SELECTED_ESTABLISHMENT = "BUNDLE_SELECTED_ESTABLISHMENT"
        const val BUNDLE_INSERTED_STUDENT_NUMBER = "BUNDLE_INSERTED_STUDENT_NUMBER"
        const val BUNDLE_INSERTED_AMOUNT = "BUNDLE_INSERTED_AMOUNT"
        const val BUNDLE_PAYMENT_PROFILE = "BUNDLE_PAYMENT_PROFILE"
        private const val STUDENT = "STUDENT"
        private const val KINDER_GARDEN = "KINDER_GARDEN"
    }

    /**
     * Assigned in initPresenters, which must run before the confirm button can be pressed.
     */
    lateinit var paymentsPresenter: IPaymentsPresenter

    /**
     * Read from the arguments on first access and cached after that; null when the key is absent.
     */
    private val selectedEstablishment: AffiliatesResponseDataItem? by lazy {
        arguments?.getParcelable(BUNDLE_SELECTED_ESTABLISHMENT)
    }
    private val insertedStudentNumber: String by lazy {
        arguments?.getString(BUNDLE_INSERTED_STUDENT_NUMBER) ?: ""
    }
    /**
     * Read as a Serializable and cast, so the caller must store a BigDecimal under this key.
     */
    private val insertedAmount: BigDecimal by lazy {
        arguments?.getSerializable(BUNDLE_INSERTED_AMOUNT) as BigDecimal
    }
    /**
     * Falls back to a profile with id 0 and empty texts when the key is absent; every use below
     * first checks containsKey, so that placeholder is never sent or shown.
     */
    private val paymentProfile: PaymentProfile by lazy {
        arguments?.getParcelable<PaymentProfile>(BUNDLE_PAYMENT_PROFILE) ?: PaymentProfile(
            0L,
            "",
            "",
            "",
            "",
            "",
            false
        )
    }

    private val fields: ArrayList<IField<*>> by lazy { arrayListOf() }
    /**
     * Looks up localized text by key; all labels on this screen come from it rather than from
     * Android resources.
     */
    private val managerString: (id: String) -> String = { key -> StringsManager.getString(key) }
    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * as the AndroidX result API requires; the callback runs only for RESULT_OK and otherwise
     * leaves the user on this step.
     */
    private val launchChallengeActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val bundle = Bundle()
                // Only keys present in this step's arguments are copied, so step three sees the
                // same branch, profile or establishment, that was used here.
                if (this.arguments?.containsKey(BUNDLE_PAYMENT_PROFILE) == true) {
                    bundle.putParcelable(
                        BUNDLE_PAYMENT_PROFILE,
                        paymentProfile
                    )
                }
                if (this.arguments?.containsKey(BUNDLE_SELECTED_ESTABLISHMENT) == true) {
                    bundle.putParcelable(
                        BUNDLE_SELECTED_ESTABLISHMENT,
                        selectedEstablishment
                    )
                }
                bundle.putString(
                    BUNDLE_INSERTED_STUDENT_NUMBER,
                    insertedStudentNumber
                )
                // Unlike this step's own arguments, the amount goes on as an already formatted
                // currency string rather than a BigDecimal.
                bundle.putString(
                    BUNDLE_INSERTED_AMOUNT,
                    insertedAmount.toFormattedValueCurrencyAtStart()
                )
                // Stored on the shared screen before navigating so step three can read the payment
                // result returned by the challenge activity under "PAYMENT_ID_KEY".
                screen.paymentResponseData =
                    result.data?.getParcelableExtra("PAYMENT_ID_KEY")
                findNavController().navigate(
                    R.id.stepThreeCardPay,
                    bundle
                )
            }
        }

    override fun getLayoutResourceId() = R.layout.fragment_card_pay_step_two

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        // This fragment is the presenter's listener, so a successful post ends in
        // onPostRequestPaymentSuccess; adding it to the list hands it to the base class.
        this.paymentsPresenter = PaymentsPresenter(this, requestContextGroup)
        presenters.add(paymentsPresenter)
    }

    /**
     * Both steps call requireView, so they depend on the view already existing when this runs.
     */
    override fun doInitializations(view: View) {
        initFields()
        initListeners()
    }

    private fun initFields() {
        // The step label is a format string filled with two localized values.
        requireView().findViewById<AppCompatTextView>(R.id.cardPayStepTwoInfoStepLabel)
            .text = String.format(
            managerString("additional_information_step_number_of"),
            managerString("step_two"),
            managerString("step_two")
        )
        requireView().findViewById<InformationContainerView>(R.id.cardPayStepTwoContainerBody)
            .setTitle(managerString("card_pay_step_two_fragment_title"))
        requireView().findViewById<AppCompatTextView>(R.id.cardPayStepTwoLabelStudentNumber).text =
            managerString("card_pay_step_two_fragment_label_student_number")
        requireView().findViewById<AppCompatTextView>(R.id.cardPayStepTwoLabelEstablishmentName).text =
            managerString("card_pay_step_two_fragment_label_establishment_name")
        requireView().findViewById<AppCompatTextView>(R.id.cardPayStepTwoLabelAmount).text =
            managerString("card_pay_step_two_fragment_label_amount")
        requireView().findViewById<CustomAppCompatButton>(R.id.cardPayStepTwoButtonBack).text =
            managerString("card_pay_step_two_button_back")
        requireView().findViewById<CustomAppCompatButton>(R.id.cardPayStepTwoButtonConfirm).text =
            managerString("card_pay_step_two_button_confirm")

        requireView().findViewById<AppCompatTextView>(R.id.cardPayStepTwoStudentNumber).text =
            insertedStudentNumber
        // Name and address come from whichever source is present; if both keys were present, the
        // establishment block below runs second and its values overwrite the profile's.
        if (this.arguments?.containsKey(BUNDLE_PAYMENT_PROFILE) == true) {
            if (paymentProfile != null) {
                requireView().findViewById<AppCompatTextView>(R.id.cardPayStepTwoEstablishmentName).text =
                    paymentProfile.merchant
                requireView().findViewById<AppCompatTextView>(R.id.cardPayStepTwoEstablishmentAddress).text =
                    paymentProfile.address
            }
        }
        if (this.arguments?.containsKey(BUNDLE_SELECTED_ESTABLISHMENT) == true) {
            if (selectedEstablishment != null) {
                requireView().findViewById<AppCompatTextView>(R.id.cardPayStepTwoEstablishmentName).text =
                    selectedEstablishment?.name
                requireView().findViewById<AppCompatTextView>(R.id.cardPayStepTwoEstablishmentAddress).text =
                    selectedEstablishment?.address
            }
        }
        requireView().findViewById<AppCompatTextView>(R.id.cardPayStepTwoAmount).text =
            insertedAmount.toFormattedValueCurrencyAtStart()

        // Any productDetails other than these two values leaves the layout's default card title.
        if (screen.selectedCard?.productDetails == STUDENT) {
            requireView().findViewById<AppCompatTextView>(R.id.cardPayStepTwoCardTitle).text =
                managerString("card_pay_step_one_student_card_title")
        } else if (screen.selectedCard?.productDetails == KINDER_GARDEN) {
            requireView().findViewById<AppCompatTextView>(R.id.cardPayStepTwoCardTitle).text =
                managerString("card_pay_step_one_day_care_card_title")
        }

        // The card image is fetched through the application's caching loader; a response without a
        // bitmap is ignored and errors are dropped, leaving the layout's default icon.
        if (screen.cardProductImageUrl != null) {
            EdenredApplication.instance.cacheImageLoader
                .get(
                    screen.cardProductImageUrl,
                    object : ImageLoader.ImageListener {
                        override fun onResponse(
                            imageLoader: ImageLoader.ImageContainer?,
                            immediate: Boolean
                        ) {
                            if (imageLoader?.bitmap != null) {
                                // Uses the nullable view because the callback can arrive after the
                                // fragment's view is gone.
                                view?.findViewById<AppCompatImageView>(R.id.cardPayStepTwoCardIcon)
                                    ?.setImageBitmap(
                                        imageLoader?.bitmap!!.bitmap
                                    )
                            }
                        }

                        override fun onErrorResponse(error: VolleyError?) {}
                    }
                )
        }
    }

    private fun initListeners() {
        requireView().findViewById<CustomAppCompatButton>(R.id.cardPayStepTwoButtonBack)
            .setOnClickListener {
                // Returns to the previous step without sending any request.
                this.findNavController().popBackStack()
            }

        requireView().findViewById<CustomAppCompatButton>(R.id.cardPayStepTwoButtonConfirm)
            .setOnClickListener {
                // The two checks are independent, so each key present in the arguments sends its
                // own request for the selected card.
                if (this.arguments?.containsKey(BUNDLE_PAYMENT_PROFILE) == true) {
                    // A saved profile needs only its id and the amount; the server side is left to
                    // resolve merchant details from the id.
                    val requestData = PaymentRequestData(
                        paymentProfileId = paymentProfile.id,
                        amount = insertedAmount
                    )
                    paymentsPresenter.postRequestPayment(screen.selectedCard?.id!!, requestData)
                }
                if (this.arguments?.containsKey(BUNDLE_SELECTED_ESTABLISHMENT) == true) {
                    // An establishment request carries everything explicitly. The student number
                    // is the description, the merchant account comes from the first agreement, and
                    // the card's productDetails and the establishment's VAT number are included.
                    val requestData = PaymentRequestData(
                        description = insertedStudentNumber,
                        merchantAccount = selectedEstablishment?.agreements?.get(0)?.agreementAccountNumber,
                        merchant = selectedEstablishment?.name,
                        address = selectedEstablishment?.address,
                        amount = insertedAmount,
                        productDetails = screen.selectedCard?.productDetails,
                        merchantNif = selectedEstablishment?.vatNumber
                    )
                    paymentsPresenter.postRequestPayment(screen.selectedCard?.id!!, requestData)
                }
            }
    }

    /**
     * A null response still launches the challenge, with a null operation id. The result comes
     * back in launchChallengeActivityForResult, not here.
     */
    override fun onPostRequestPaymentSuccess(responseData: PaymentRequestResponseData?) {
        val intent = Intent(context, PaymentChallengeScreen::class.java)
        intent.putExtra(
            "OPERATION_PAYMENT_PROCESS_ID_ARG",
            responseData?.operationPaymentId
        )
        intent.putExtra("PAYMENT_CARD_ID_ARG", screen.selectedCard?.id)
        // Launching through the registered launcher ties the challenge result to this fragment's
        // callback above.
        launchChallengeActivityForResult.launch(intent)
    }
}
