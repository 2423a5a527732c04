/*
 * Shows and edits the signed-in customer's profile. doInitializations labels the fields from
 * StringsManager, builds one radio button per gender entry, registers a local broadcast receiver
 * for new photo paths and finally asks UserPresenter for the customer. The success callback fills
 * the form and keeps the response in customer; saveUser later takes the id, registration version
 * and e-mail from it. The birth date lives in birthDate, which the loaded customer or the date
 * picker's onDateReceive sets, and it is formatted one way for display and another for the
 * request. A picked photo is decoded, written to the user photo file, shown and then uploaded, and
 * on upload success its path is broadcast.
 */
package pt.inm.edenred.ui.fragments.authenticated

import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.util.Date
import pt.inm.edenred.R
import pt.inm.edenred.extensions.formatDate
import pt.inm.edenred.extensions.sendNewUserImageBroadcast
import pt.inm.edenred.extensions.showErrorSnackBar
import pt.inm.edenred.extensions.showSuccessSnackBar
import pt.inm.edenred.helpers.decodeSampledBitmapFromFileAndRotate
import pt.inm.edenred.helpers.getGenderList
import pt.inm.edenred.helpers.getUserPhotoFile
import pt.inm.edenred.helpers.setUserImage
import pt.inm.edenred.helpers.storeImage
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.CustomerRequestData
import pt.inm.edenred.http.edenred.entities.response.CustomerResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.interfaces.IDialogReceiveListener
import pt.inm.edenred.interfaces.IPhotoMediaDialogListener
import pt.inm.edenred.manager.DatePickerManager
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.customer.UserPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.customer.IUserPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.customer.IUserPresenterListener
import pt.inm.edenred.receivers.NewUserImageBroadcastReceiver
import pt.inm.edenred.ui.fragments.dialog.PhotoMediaBottomDialogFragment
import pt.inm.edenred.views.CustomToolbarView

/**
 * The signed-in customer's profile: photo, personal data (name, gender, birth date, postal codes)
 * and the read-only e-mail, mobile and NIF. Opened from the more options menu, a notification's
 * screen key ("PROFILE") or an app link. Saving sends the edited data; a new photo is stored as
 * the user photo file and uploaded.
 */
class ProfileFragment : AuthenticatedBaseFragment(), IUserPresenterListener, IPhotoMediaDialogListener,
    IDialogReceiveListener {

    companion object {
        /**
         * Identifies the birth-date picker request passed to DatePickerManager.
         */
        private const val BIRTH_DATE_DIALOG_ID = "ProfileFragment::BirthDateDialogId"
        /**
         * Pattern of the birth date sent in saveUser only; the field on screen uses
         * BIRTH_DATE_DISPLAY_FORMAT, so the two must not be swapped.
         */
        private const val BIRTH_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        private const val BIRTH_DATE_DISPLAY_FORMAT = "dd/MM/yyyy"
        /**
         * The only emailStatus value shown as validated; any other value, null included, shows the
         * waiting-validation text.
         */
        private const val EMAIL_STATUS_VALIDATED = "VALIDATED"

        /**
         * Takes no arguments; all data is loaded through the presenter in doInitializations.
         */
        fun newInstance(): ProfileFragment {
            return ProfileFragment()
        }
    }

    /**
     * Assigned in initPresenters, and doInitializations calls requestUser on it, so initPresenters
     * must run first or the lateinit access throws.
     */
    private lateinit var userPresenter: IUserPresenter
    /**
     * Last customer received from the presenter; saveUser does nothing while it is null, that is,
     * until the first load succeeds.
     */
    private var customer: CustomerResponseData? = null
    /**
     * Birth date being edited; null shows an empty field with its hint and is sent as null on
     * save.
     */
    private var birthDate: Date? = null

    /**
     * Lazy, so screen is read only on the first birth-date tap and not while the fragment is being
     * constructed.
     */
    private val datePickerManager: DatePickerManager by lazy { DatePickerManager(screen, this) }

    /**
     * AuthenticatedMainScreen broadcasts the path of each user photo it stores.
     */
    private val newUserImageBroadcastReceiver = NewUserImageBroadcastReceiver { newUserImagePath ->
        view?.findViewById<AppCompatImageView>(R.id.profilePhotoImageView)?.let {
            // view is null outside the view lifecycle, and the update is then skipped.
            setUserImage(it, newUserImagePath)
        }
    }

    override fun getStackLevel(): StackLevel = StackLevel.SECOND_LEVEL

    override fun getLayoutResourceId(): Int = R.layout.fragment_profile

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        // The presenter reports back to this fragment through IUserPresenterListener; adding it to
        // presenters hands it to the base fragment's list, where IBasePresenter offers cancelling
        // and retrying of its interactor's requests.
        userPresenter = UserPresenter(this, getRequestContextGroup())
        presenters.add(userPresenter)
    }

    /**
     * The steps run in order and the customer request comes last, so the gender buttons already
     * exist when showCustomer looks one up by tag.
     */
    override fun doInitializations(view: View) {
        view.findViewById<CustomToolbarView>(R.id.profileToolbarCustomView).apply {
            setTitle(StringsManager.getString("profile_information_title"))
            setLeftIconListener { screen.onBackPressed() }
        }

        view.findViewById<AppCompatTextView>(R.id.profilePersonalDataSectionTitle).text = StringsManager.getString("profile_information_personal_data_section_title")
        view.findViewById<AppCompatTextView>(R.id.profileNameLabel).text = StringsManager.getString("profile_information_name_label")
        view.findViewById<AppCompatTextView>(R.id.profileGenderLabel).text = StringsManager.getString("profile_information_genre_label")
        view.findViewById<AppCompatTextView>(R.id.profileBirthDateLabel).text = StringsManager.getString("profile_information_date_born_label")
        view.findViewById<AppCompatTextView>(R.id.profileZipCodeHomeLabel).text = StringsManager.getString("profile_information_information_view_zip_code_home_label")
        view.findViewById<AppCompatTextView>(R.id.profileZipCodeWorkLabel).text = StringsManager.getString("profile_information_information_view_zip_code_work_label")
        view.findViewById<AppCompatTextView>(R.id.profileNifLabel).text = StringsManager.getString("profile_information_nif_label")
        view.findViewById<AppCompatTextView>(R.id.profileMobileSectionTitle).text = StringsManager.getString("profile_information_mobile_section_title")
        view.findViewById<AppCompatTextView>(R.id.profileMobileLabel).text = StringsManager.getString("profile_information_mobile_label")
        view.findViewById<AppCompatTextView>(R.id.profileEmailSectionTitle).text = StringsManager.getString("profile_information_email_section_title")
        view.findViewById<AppCompatTextView>(R.id.profileEmailLabel).text = StringsManager.getString("profile_information_email_label")

        val genderRadioGroup = view.findViewById<RadioGroup>(R.id.profileGenderRadioGroup)
        // Each gender entry becomes a radio button that shows its value and is tagged with its
        // key; showCustomer finds the button by that tag and saveUser sends the tag, so the keys
        // must match the gender codes of the customer data.
        getGenderList().forEach { gender ->
            genderRadioGroup.addView(RadioButton(screen).apply {
                // Generated ids let RadioGroup.check and checkedRadioButtonId work for buttons
                // created in code.
                id = View.generateViewId()
                text = gender.value
                tag = gender.key
            })
        }

        view.findViewById<AppCompatTextView>(R.id.profileBirthDateTextView).apply {
            hint = StringsManager.getString("profile_information_date_born_hint")
            // The picked date comes back in onDateReceive, which stores it and redraws this field.
            setOnClickListener { datePickerManager.showDatePickerDialog(BIRTH_DATE_DIALOG_ID, birthDate, null, Date()) }
        }

        view.findViewById<AppCompatImageView>(R.id.profilePhotoImageView).apply {
            // The stored photo is shown only if the file exists; otherwise setUserImage gets null.
            setUserImage(this, getUserPhotoFile().takeIf { it.exists() }?.absolutePath)
            setOnClickListener {
                // The bottom sheet gets this fragment as its listener and reports the chosen file
                // through onFilePathReceived.
                PhotoMediaBottomDialogFragment.newInstance(this@ProfileFragment).show(parentFragmentManager, null)
            }
        }

        view.findViewById<AppCompatButton>(R.id.profileSaveButton).setOnClickListener { saveUser() }

        // Listens on the local action NewUserImageBroadcastAction; the unregister in onDestroyView
        // pairs with this call, so the receiver does not outlive the view.
        LocalBroadcastManager.getInstance(screen)
            .registerReceiver(newUserImageBroadcastReceiver, IntentFilter("NewUserImageBroadcastAction"))

        // A new RequestConfig for each call; the answer arrives in onRequestUserSuccess.
        userPresenter.requestUser(RequestConfig())
    }

    override fun onDestroyView() {
        // The receiver is removed before super tears the view down, so it cannot run against a
        // destroyed view.
        LocalBroadcastManager.getInstance(screen).unregisterReceiver(newUserImageBroadcastReceiver)
        super.onDestroyView()
    }

    override fun onRequestUserSuccess(customerResponseData: CustomerResponseData) {
        showCustomer(customerResponseData)
    }

    /**
     * The saved login data gets the new customer too, so other screens (e.g. the home and work
     * locations of the restaurants filter) see the change.
     */
    override fun onSaveSuccess(customerResponseData: CustomerResponseData) {
        showCustomer(customerResponseData)
        // With no login data the safe call skips the copy, but saveLoginResponseData is still
        // called.
        screen.loginResponseData?.customer = customerResponseData
        screen.saveLoginResponseData()
        screen.showSuccessSnackBar(StringsManager.getString("profile_update_success_message"))
    }

    override fun onUploadCustomerImageSuccess() {
        // The path is the user photo file that onFilePathReceived wrote before the upload started.
        screen.sendNewUserImageBroadcast(getUserPhotoFile().absolutePath)
        screen.showSuccessSnackBar(StringsManager.getString("profile_upload_success_message"))
    }

    override fun onUploadCustomerImageFail() {
        // The new photo stays stored and shown locally even when the upload fails.
        screen.showErrorSnackBar(StringsManager.getString("profile_upload_fail_message"))
    }

    /**
     * The chosen photo is rotated upright, stored as the user photo file and then uploaded.
     */
    override fun onFilePathReceived(fileUri: Uri) {
        // A null bitmap stops here with the upload-fail message, before anything is written or
        // uploaded.
        val bitmap = decodeSampledBitmapFromFileAndRotate(fileUri) ?: run {
            screen.showErrorSnackBar(StringsManager.getString("profile_upload_fail_message"))
            return
        }
        val photoFile = getUserPhotoFile()
        // Overwrites the single user photo file; the trailing block shows that file and only then
        // starts the upload, so the upload reads the image just written.
        storeImage(screen, bitmap, photoFile, true) {
            view?.findViewById<AppCompatImageView>(R.id.profilePhotoImageView)?.let {
                setUserImage(it, photoFile.absolutePath)
            }
            userPresenter.uploadCustomerImage(RequestConfig(), photoFile.absolutePath)
        }
    }

    override fun onDateReceive(date: Date) {
        // Only the field changes; nothing is sent until save is pressed.
        birthDate = date
        showBirthDate()
    }

    private fun showCustomer(customerResponseData: CustomerResponseData) {
        // The customer is stored even when the view is gone, so a later save still has the id and
        // version; only the drawing is skipped.
        customer = customerResponseData
        val view = view ?: return

        view.findViewById<AppCompatEditText>(R.id.profileNameEditText).setText(customerResponseData.name)

        val genderRadioGroup = view.findViewById<RadioGroup>(R.id.profileGenderRadioGroup)
        // A null gender is looked up as UNDEFINED; if no button carries that tag, the group keeps
        // whatever was checked before.
        genderRadioGroup.findViewWithTag<RadioButton>(customerResponseData.gender ?: "UNDEFINED")?.let {
            genderRadioGroup.check(it.id)
        }

        // The loaded date replaces any date that was picked but not saved.
        birthDate = customerResponseData.birthDate
        showBirthDate()

        view.findViewById<AppCompatEditText>(R.id.profileZipCodeHomeEditText).setText(customerResponseData.residencePostalCode)
        view.findViewById<AppCompatEditText>(R.id.profileZipCodeWorkEditText).setText(customerResponseData.workPostalCode)
        view.findViewById<AppCompatTextView>(R.id.profileNifTextView).text = customerResponseData.nif
        // Joins dialling code and number with a space and drops nulls: "+351" and "912000000" give
        // "+351 912000000", the number alone gives "912000000", and both null give an empty text.
        view.findViewById<AppCompatTextView>(R.id.profileMobileTextView).text =
            listOfNotNull(customerResponseData.indicativeCellPhoneNumber, customerResponseData.cellPhoneNumber).joinToString(" ")
        view.findViewById<AppCompatTextView>(R.id.profileEmailTextView).text = customerResponseData.email
        view.findViewById<AppCompatTextView>(R.id.profileEmailStatusTextView).text =
            if (customerResponseData.emailStatus == EMAIL_STATUS_VALIDATED) StringsManager.getString("profile_email_validate")
            else StringsManager.getString("profile_email_waiting_validation")
    }

    private fun showBirthDate() {
        // A null birthDate sets null text, so the field falls back to its hint.
        view?.findViewById<AppCompatTextView>(R.id.profileBirthDateTextView)?.text = birthDate?.formatDate(BIRTH_DATE_DISPLAY_FORMAT)
    }

    /**
     * Empty fields are sent as null; the id, registration version and e-mail are the loaded
     * customer's.
     */
    private fun saveUser() {
        // Nothing is sent without a view or a loaded customer.
        val view = view ?: return
        val customer = customer ?: return

        val genderRadioGroup = view.findViewById<RadioGroup>(R.id.profileGenderRadioGroup)
        // With no button checked the id is -1, findViewById finds nothing and gender is sent as
        // null.
        val gender = genderRadioGroup.findViewById<RadioButton>(genderRadioGroup.checkedRadioButtonId)?.tag as String?

        userPresenter.saveUser(
            RequestConfig(),
            customerRequestData = CustomerRequestData(
                customer.id,
                customer.regVersion,
                view.findViewById<AppCompatEditText>(R.id.profileNameEditText).text?.toString()?.trim()?.takeIf { it.isNotEmpty() },
                birthDate?.formatDate(BIRTH_DATE_FORMAT),
                view.findViewById<AppCompatEditText>(R.id.profileZipCodeWorkEditText).text?.toString()?.trim()?.takeIf { it.isNotEmpty() },
                view.findViewById<AppCompatEditText>(R.id.profileZipCodeHomeEditText).text?.toString()?.trim()?.takeIf { it.isNotEmpty() },
                customer.email,
                gender
            )
        )
    }
}
