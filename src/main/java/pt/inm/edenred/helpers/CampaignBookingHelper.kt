package pt.inm.edenred.helpers

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.invisible
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.manager.database.StringsManager

const val CAMPAIGN_RESERVATION_TYPE1 = 1

const val CAMPAIGN_RESERVATION_TYPE2 = 2

const val CAMPAIGN_RESERVATION_TYPE6 = 6

const val CAMPAIGN_RESERVATION_TYPE7 = 7

const val CAMPAIGN_GET_TYPE3 = 3

const val CAMPAIGN_GET_TYPE5 = 5

const val CAMPAIGN_NO_BUTTON_TYPE = 4

const val ZERO_VALUE = 0.0


/**
 * This function sets the button text based on reservation type.
 *
 * @param campaignType [Int] type of campaign
 * @param textView [AppCompatTextView] button that will have the text
 *
 * */
fun setupBookingButton(campaignType: Int, textView: AppCompatTextView) {
    //type 4 has no button
    if (campaignType == CAMPAIGN_NO_BUTTON_TYPE) {
        textView.visibility = View.GONE
        return
    }

    //button is visible
    textView.visibility = View.VISIBLE

    // Types 1, 2 and 6 share the reservation text. Type 4 has already returned above, and any
    // other type hides the button again.
    when (campaignType) {
        CAMPAIGN_RESERVATION_TYPE1, CAMPAIGN_RESERVATION_TYPE2 -> {
            textView.text = StringsManager.getString("restaurants_list_reservation")
        }

        CAMPAIGN_GET_TYPE3, CAMPAIGN_GET_TYPE5 -> {
            textView.text = StringsManager.getString("restaurants_list_get_offer")
        }

        CAMPAIGN_RESERVATION_TYPE6 -> {
            textView.text = StringsManager.getString("restaurants_list_reservation")
        }

        CAMPAIGN_RESERVATION_TYPE7 -> {
            textView.text = StringsManager.getString("restaurants_list_order")
        }

        //button is hidden
        else -> {
            textView.visibility = View.GONE
        }
    }

}

/**
 * This function will setup the view in order to be used.
 * It can have a two-price discount view or a single discount view.
 *
 * @param priceBeforeView [TextView] view to show the price before discount
 * @param priceView [TextView] view to show the price after discount
 * @param discountView [View] view to show the discount
 * @param offerPrice [Double] to be shown
 * @param priceBefore [Double] to be shown
 * @param discount [Int] to be shown
 * @param currency [String] acronym
 */
fun setupDiscountView(
    priceBeforeView: TextView,
    priceView: TextView,
    discountView: View,
    offerPrice: Double?,
    priceBefore: Double?,
    discount: Int?,
    currency: String?
) {
    //sets the discount visible
    discountView.visible()

    //if offerPrice is null or has Zero as a value
    if (offerPrice == null || offerPrice == ZERO_VALUE) {
        //doesn't show priceBeforeView
        priceBeforeView.gone()
        // With no offer price, a positive discount is shown as text in priceView. A null, zero or
        // negative discount hides the discount view with invisible, so it still takes its layout
        // space.
        if (discount != null && discount > 0) {
            priceView.text = StringsManager.getString("restaurant_detail_campaign_discount").format(discount)
        } else {
            discountView.invisible()
        }
    } else {
        //uses offerPrice as the main price
        val formattedValue = convertAndFormatValue(offerPrice)
        val priceWithCurrency =
            StringsManager.getString("discount_values_formatter").format(formattedValue, currency)

        priceView.text = priceWithCurrency
        // A null or zero previous price hides the struck-through view, leaving only the offer
        // price.
        if (priceBefore != null && priceBefore != ZERO_VALUE) {
            //shows priceBefore as the struck-through previous price
            val priceBeforeFormatted = convertAndFormatValue(priceBefore)
            val fullPriceBefore =
                StringsManager.getString("discount_values_formatter").format(priceBeforeFormatted, currency)

            priceBeforeView.text = fullPriceBefore
            //There is a reason behind the Bitwise OR operation.
            //The paint flags is used as a bitmask to enable and disable certain painting behaviors
            //Using the OR operator is the way to add that flag to the others.
            priceBeforeView.paintFlags =
                priceBeforeView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // The strike-through flag is added, not toggled, so calling this again on the same
            // view keeps it.
            priceBeforeView.visible()
        } else {
            priceBeforeView.gone()
        }
    }
}

/**
 * This function formats the value as an integer when it has no fractional part,
 * otherwise as the full decimal value.
 *
 * @param doubleValue [Double]
 * @return [String] formatted string value.
 */
fun convertAndFormatValue(doubleValue: Double): String {
    // toInt truncates toward zero, so 12.7 becomes 12 and -12.7 becomes -12.
    val converted = doubleValue.toInt()

    val convertedString = converted.toString()

    // This ratio is above 1 only when there is a fractional part. For 12.5 / 12 it gives 1.04, so
    // the result is "12.5". For 12.0 / 12 it gives 1, so the result is "12". For 0.5 / 0 it gives
    // Infinity, so the result is "0.5". For 0.0 / 0 it gives NaN, which fails the check, so the
    // result is "0".
    val division = doubleValue / converted

    return if (division > 1) {
        doubleValue.toString()
    } else {
        convertedString
    }
}
