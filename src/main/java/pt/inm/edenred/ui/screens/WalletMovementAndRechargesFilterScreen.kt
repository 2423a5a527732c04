/*
 * Lets the user choose an optional start and end date for filtering wallet movements and
 * recharges, and returns them to the caller as an activity result. doInitializations reads any
 * dates already in force from the launching intent and shows them. It then wires the two date
 * fields to a DatePickerManager, which reports each picked date back through onDateReceive.
 * Because one picker serves both fields, pickerSelected records which field opened it, and
 * onDateReceive routes the date by that id. startDate and endDate hold the current choice: the
 * toolbar's clean action clears them, and the result button sends them back, null where unset.
 */
package pt.inm.edenred.ui.screens

import android.content.Intent
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.screen_wallet_recharges_movements_filter.*

import pt.inm.edenred.R
import pt.inm.edenred.extensions.formatDate
import pt.inm.edenred.interfaces.IDialogReceiveListener
import pt.inm.edenred.manager.DatePickerManager
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.edenred.views.CustomToolbarView
import pt.inm.edenred.views.InformationView

class WalletMovementAndRechargesFilterScreen : Screen(), IDialogReceiveListener {

    companion object {
        const val START_DATE_PICKER_ID = "START_DATE_PICKER_ID"
        const val END_DATE_PICKER_ID = "END_DATE_PICKER_ID"
        /**
         * Result extra keys under which onResultButtonClicked returns the chosen dates; the
         * incoming dates are read under different keys in doInitializations.
         */
        const val QUERY_STRING_START_DATE_DATA_INTENT =
            "QUERY_STRING_START_DATE_DATA_INTENT"
        const val QUERY_STRING_END_DATE_DATA_INTENT =
            "QUERY_STRING_END_DATE_DATA_INTENT"
    }

    /**
     * Built in setupToolBar and placed in the toolbar; its selected state drives its colour
     * selector and marks that a filter is set.
     */
    private lateinit var filterClean: TextView

    private var datePickerManager: DatePickerManager? = null
    private var pickerSelected = START_DATE_PICKER_ID // Id of the selected picker
    /**
     * Dates currently chosen on this screen; these, not the filter fields below, are what the
     * result carries.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null
    /**
     * Dates handed in by the caller, used only to seed the fields and startDate and endDate.
     */
    private var filterStartDate: Date? = null
    private var filterEndDate: Date? = null

    override fun getLayoutResourceId() =
        R.layout.screen_wallet_recharges_movements_filter

    override fun isInAuthenticatedArea() = true

    override fun doInitializations() {
        // Must run first: filterClean is lateinit and assigned here, and the blocks below set its
        // isSelected, which would throw if it were still uninitialised.
        setupToolBar()

        intent.apply {
            filterStartDate =
                getSerializableExtra("FILTER_START_DATE_DATA_INTENT") as Date?
            filterEndDate = getSerializableExtra("FILTER_END_DATE_DATA_INTENT") as Date?
        }

        // A preset start date is shown as dd/MM/yyyy with the icon beside the value and copied
        // into startDate; with none, the icon sits beside the label instead.
        filterStartDate?.run {
            screenWalletStartDateInformationView.setValue(formatDate("dd/MM/yyyy"))
            showValueIconHideLabelIcon(
                screenWalletStartDateInformationView,
                R.drawable.icons_calendar_ligth_blue
            )
            startDate = this
            filterClean.isSelected = true
        } ?: run {
            showLabelIconHideValueIcon(
                screenWalletStartDateInformationView,
                R.drawable.icons_calendar_ligth_blue
            )
        }

        filterEndDate?.run {
            screenWalletEndDateInformationView.setValue(formatDate("dd/MM/yyyy"))
            showValueIconHideLabelIcon(
                screenWalletEndDateInformationView,
                R.drawable.icons_calendar_ligth_blue
            )
            endDate = this
            filterClean.isSelected = true
        } ?: run {
            showLabelIconHideValueIcon(
                screenWalletEndDateInformationView,
                R.drawable.icons_calendar_ligth_blue
            )
        }

        // The screen is both the context and the IDialogReceiveListener, so picked dates arrive in
        // onDateReceive.
        datePickerManager = DatePickerManager(this, this)
        addListeners()
    }

    private fun setupToolBar() {
        filterClean = TextView(this).apply {
            text = StringsManager.getString("cards_wallet_filter_clean")
            gravity = Gravity.CENTER
            typeface = ResourcesCompat.getFont(context, R.font.montserrat)
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.toolbar_right_icon_clean_filter_text_size)
            )
            setTextColor(
                ContextCompat.getColorStateList(
                    context,
                    R.color.clear_filter_options_selector
                )
            )
            val paddingRight =
                context.resources.getDimensionPixelOffset(R.dimen.base_button_padding_1_line)
            // Only right padding is set, keeping the text off the toolbar's edge.
            setPadding(0, 0, paddingRight, 0)
        }

        findViewById<CustomToolbarView>(R.id.walletMovementsFilterToolbarView).apply {
            // The clean action starts disabled; onDateReceive enables it once a date is picked.
            setRightIconIsEnabled(false)
            setTextAlignmentCenter()
            setLeftIconListener {
                finish()
            }
            setToolbarPartialView(filterClean)
            // Clearing empties both fields, moves their icons back beside the labels and nulls
            // both dates, so a result sent afterwards carries no dates.
            setRightIconListener {
                filterClean.isSelected = false
                setRightIconIsEnabled(false)
                screenWalletStartDateInformationView.setValue("")
                screenWalletEndDateInformationView.setValue("")
                showLabelIconHideValueIcon(
                    screenWalletEndDateInformationView,
                    R.drawable.icons_calendar_ligth_blue
                )
                showLabelIconHideValueIcon(
                    screenWalletStartDateInformationView,
                    R.drawable.icons_calendar_ligth_blue
                )
                resetDates()
            }
        }
    }

    private fun resetDates() {
        startDate = null
        endDate = null
    }

    private fun addListeners() {
        // Opens the picker at the current start date, or at today if none is set, passing endDate
        // as the other bound and null for the start.
        screenWalletStartDateInformationView.setOnClickListener {
            startDate?.let {
                onDateSelectorClick(START_DATE_PICKER_ID, it, endDate = endDate, startDate = null)
            } ?: run {
                onDateSelectorClick(
                    START_DATE_PICKER_ID,
                    Calendar.getInstance().time,
                    endDate = endDate,
                    startDate = null
                )
            }
        }

        // Mirrors the start field: the picker opens at endDate or today, with startDate as the
        // other bound and null for the end.
        screenWalletEndDateInformationView.setOnClickListener {
            endDate?.let {
                onDateSelectorClick(END_DATE_PICKER_ID, it, startDate = startDate, endDate = null)
            } ?: run {
                onDateSelectorClick(
                    END_DATE_PICKER_ID,
                    Calendar.getInstance().time,
                    startDate = startDate,
                    endDate = null
                )
            }
        }

        restaurantsFilterResultButton.setOnClickListener {
            onResultButtonClicked()
        }
    }

    private fun onDateSelectorClick(
        pickerId: String,
        initialDate: Date?,
        startDate: Date?,
        endDate: Date?
    ) {
        // Recorded before the dialog opens so that onDateReceive knows which field the picked date
        // belongs to.
        pickerSelected = pickerId
        datePickerManager?.showDatePickerDialog(pickerId, initialDate, startDate, endDate)
    }

    /**
     * Method called when a date is received from the date picker.
     *
     * @param date the date that was defined in the date picker dialog
     */
    override fun onDateReceive(date: Date) {
        // For the matching field this sets the dd/MM/yyyy text, clears any error, puts the icon
        // beside the value, marks the filter as set, enables the clean action and stores the date.
        // A pickerSelected that matches neither id changes nothing.
        when {
            pickerSelected == START_DATE_PICKER_ID -> {
                screenWalletStartDateInformationView.apply {
                    setValue(date.formatDate("dd/MM/yyyy"))
                    setErrorMsg(null)
                    showValueIconHideLabelIcon(
                        screenWalletStartDateInformationView,
                        R.drawable.icons_calendar_ligth_blue
                    )
                    filterClean.isSelected = true
                    this@WalletMovementAndRechargesFilterScreen.findViewById<CustomToolbarView>(R.id.walletMovementsFilterToolbarView).setRightIconIsEnabled(
                        true
                    )
                    startDate = date
                }
            }
            pickerSelected == END_DATE_PICKER_ID -> {
                screenWalletEndDateInformationView.apply {
                    setValue(date.formatDate("dd/MM/yyyy"))
                    setErrorMsg(null)
                    showValueIconHideLabelIcon(
                        screenWalletEndDateInformationView,
                        R.drawable.icons_calendar_ligth_blue
                    )
                    filterClean.isSelected = true
                    this@WalletMovementAndRechargesFilterScreen.findViewById<CustomToolbarView>(R.id.walletMovementsFilterToolbarView).setRightIconIsEnabled(
                        true
                    )
                    endDate = date
                }
            }
        }
    }

    private fun onResultButtonClicked() {
        Intent().apply {
            // An unset date is still put, as a null value, so the caller reads null for that
            // bound.
            putExtra(QUERY_STRING_START_DATE_DATA_INTENT, startDate)
            putExtra(QUERY_STRING_END_DATE_DATA_INTENT, endDate)
            setResult(RESULT_OK, this)
        }
        finish()
    }

    /**
     * Passing 0, which names no resource, empties the other icon slot so that only one calendar
     * icon shows.
     */
    private fun showLabelIconHideValueIcon(infoView: InformationView, iconRes: Int) {
        infoView.setLabelRightIcon(iconRes)
        infoView.setRightIcon(0)
    }

    private fun showValueIconHideLabelIcon(infoView: InformationView, iconRes: Int) {
        infoView.setRightIcon(iconRes)
        infoView.setLabelRightIcon(0)
    }
}
