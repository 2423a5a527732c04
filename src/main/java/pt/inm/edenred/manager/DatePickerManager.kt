/*
 * Shows a date-picker dialog on a Screen and reports the chosen date to an IDialogReceiveListener.
 * The show methods store the initial date and optional bounds in fields, then ask the screen to
 * show a dialog with a custom layout, registering this manager as its listener. The screen later
 * calls onDialogInitCustomView, which sets up the picker from those fields, and
 * onDialogPositiveButtonClicked, which reads it back. The fields must be set before the dialog's
 * view is initialised, and the picker reference is kept between the two callbacks.
 */
package pt.inm.edenred.manager

import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import androidx.core.widget.NestedScrollView
import java.util.Date
import pt.inm.edenred.R
import pt.inm.edenred.entities.DialogInfo
import pt.inm.edenred.extensions.DateExtensions
import pt.inm.edenred.extensions.getDate1970
import pt.inm.edenred.extensions.getDayExtension
import pt.inm.edenred.extensions.getMonthExtension
import pt.inm.edenred.extensions.getYearExtension
import pt.inm.edenred.extensions.hideKeyboard
import pt.inm.edenred.interfaces.IDialogListener
import pt.inm.edenred.interfaces.IDialogReceiveListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.screens.base.Screen

class DatePickerManager(screen: Screen, private val dialogReceiveListener: IDialogReceiveListener) : BaseManager<Screen>(screen), IDialogListener {

    private var dialogCustomDatePicker: DatePicker? = null
    /**
     * Date the picker opens on; null means today.
     */
    private var dateBorn: Date? = null
    private val defaultDateLabel: String = StringsManager.getString("filter_date_default_label")
    private var maximunDate: Date? = null
    private var minimunDate: Date? = null


    /**
     * Sets only the opening date; it does not reset maximunDate or minimunDate, so bounds set by
     * an earlier call of the other overload stay in effect.
     */
    fun showDatePickerDialog(dialogId: String, dateBorn: Date? = null) {
        this.dateBorn = dateBorn
        screen.showDialog(
            dialogId,
            DialogInfo(
                title = defaultDateLabel,
                positiveLabel = StringsManager.getString("date_base_filter_selector_positive_button_label"),
                negativeLabel = StringsManager.getString("date_base_filter_selector_negative_button_label"),
                customViewLayoutRscId = R.layout.dialog_custom_date_picker_layout
            ),
            this
        )
        screen.hideKeyboard(screen.currentFocus)
    }

    /**
     * Null bounds fall back in onDialogInitCustomView to the current moment as maximum and
     * getDate1970 as minimum.
     */
    fun showDatePickerDialog(dialogId: String, selectedDate: Date? = null, minDate: Date? = null, maxDate: Date? = null) {
        dateBorn = selectedDate
        maximunDate = maxDate
        minimunDate = minDate

        screen.showDialog(
            dialogId,
            DialogInfo(
                title = defaultDateLabel,
                positiveLabel = StringsManager.getString("date_base_filter_selector_positive_button_label"),
                negativeLabel = StringsManager.getString("date_base_filter_selector_negative_button_label"),
                customViewLayoutRscId = R.layout.dialog_custom_date_picker_layout
            ),
            this
        )
        screen.hideKeyboard(screen.currentFocus)
    }

    override fun onDialogPositiveButtonClicked(id: String, customView: View?, parentNestedScrollView: NestedScrollView?, extras: Bundle?): Boolean {
        super.onDialogPositiveButtonClicked(id, customView, parentNestedScrollView, extras)
        dialogCustomDatePicker?.run {
            // DatePicker months are zero-based, so one is added: March is read as 2 and passed as
            // 3. If createDate returns null, the listener is not called.
            DateExtensions.createDate(dayOfMonth, month + 1, year)?.let {
                dialogReceiveListener.onDateReceive(it)
            }
        }
        return true
    }

    /**
     * @param id --> Dialog Id.
     * @param customView -> CustomView inflated from the layout passed in show function.
     */
    override fun onDialogInitCustomView(id: String, customView: View, extras: Bundle?) {
        super.onDialogInitCustomView(id, customView, extras)
        // Stored so the positive-button callback can read the picked day, month and year; if the
        // layout lacks this id it stays null and no date is reported.
        dialogCustomDatePicker = customView.findViewById(R.id.dialogCustomDatePicker)
        dialogCustomDatePicker?.apply {
            // With no maxDate given, the maximum is the current moment, so future days cannot be
            // picked.
            maxDate = (maximunDate ?: Date()).time
            minDate = (minimunDate ?: getDate1970()).time
            val dateToSet = dateBorn ?: Date()
            updateDate(dateToSet.getYearExtension(), dateToSet.getMonthExtension(), dateToSet.getDayExtension())
        }
    }

}
