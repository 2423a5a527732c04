/*
 * Maps movement category ids and wallet type strings to icon drawables. It also turns movement
 * lists into flat wrapper lists where a date wrapper comes before each run of movements from a new
 * month. Wallet items are first copied into MovementListResponseData, so both list builders give
 * the same wrapper contents. The amount formatter sets the text and the selected state from the
 * sign of the value.
 */
package pt.inm.edenred.helpers

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatTextView
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import java.math.BigDecimal
import java.util.Date
import pt.inm.edenred.R
import pt.inm.edenred.entities.cardWrapper.CardWrapper
import pt.inm.edenred.entities.cardWrapper.DATE_CARD_WRAPPER_TYPE
import pt.inm.edenred.entities.cardWrapper.MOVEMENT_CARD_WRAPPER_TYPE
import pt.inm.edenred.extensions.compareSameMonth
import pt.inm.edenred.extensions.toFormattedValue
import pt.inm.edenred.http.edenred.entities.response.cards.MovementListResponseData
import pt.inm.edenred.http.edenred.entities.wallet.WalletMovementItem
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.screens.base.Screen

const val MEAL_CATEGORY_ID = 1

const val SUPERMARKET_CATEGORY_ID = 2

const val OTHERS_CATEGORY_ID = 3

const val TEACHING_CATEGORY_ID = 4

const val CREDIT_CATEGORY_ID = 5

const val HEALTH_CATEGORY_ID = 6

const val SOCIAL_SUPPORT_CATEGORY_ID = 7

const val STUDENT = "STUDENT"

const val TOPUP = "TOPUP"

const val KINDER_GARDEN = "KINDER_GARDEN"

const val FEE = "FEE"

/**
 * A new map is built on every call. Ids 1 to 7 each map to one icon.
 */
fun getMapTypeCategory(): ArrayMap<Int, Int> {
    return ArrayMap<Int, Int>().apply {
        put(MEAL_CATEGORY_ID, R.drawable.ic_meal)
        put(SUPERMARKET_CATEGORY_ID, R.drawable.ic_market)
        put(OTHERS_CATEGORY_ID, R.drawable.ic_others)
        put(TEACHING_CATEGORY_ID, R.drawable.ic_education)
        put(CREDIT_CATEGORY_ID, R.drawable.ic_credit)
        put(HEALTH_CATEGORY_ID, R.drawable.ic_health)
        put(SOCIAL_SUPPORT_CATEGORY_ID, R.drawable.ic_social_support)
    }
}

fun getWalletMapTypeCategory(): ArrayMap<String, Int> {
    return ArrayMap<String, Int>().apply {
        put(STUDENT, R.drawable.ic_category_education)
        put(TOPUP, R.drawable.ic_category_topup)
        put(FEE, R.drawable.ic_category_fee)
        put(KINDER_GARDEN, R.drawable.ic_category_kindergarden)
    }
}

/**
 * Any id outside the map returns null, so the caller must handle having no icon.
 */
fun getDrawableTypeCategory(screen: Screen, categoryType: Int): Drawable? {
    val typeCategory = getMapTypeCategory()[categoryType]
    return if (typeCategory != null)
        ContextCompat.getDrawable(screen, typeCategory)
    else null
}

/**
 * Unlike the id lookup, an unknown wallet type falls back to the ic_others icon instead of null.
 */
fun getDrawableWalletTypeCategory(screen: Screen, categoryType: String): Drawable? {
    val typeCategory = getWalletMapTypeCategory()[categoryType]
    return if (typeCategory != null)
        ContextCompat.getDrawable(screen, typeCategory)
    else
        ContextCompat.getDrawable(screen, R.drawable.ic_others)
}

// Wrapper type 1 starts a new month group, type 2 holds the movement itself
fun getListCardWrapper(movementList: ArrayList<MovementListResponseData>): ArrayList<CardWrapper> {
    val listCardWrapper = arrayListOf<CardWrapper>()
    // Holds the date of the movement that opened the current header. Later items are compared with
    // it, not with the item just before them.
    var currentMonth: Date? = null

    for (item in movementList) {
        // The first item always gets a date wrapper and a movement wrapper. If its date is null,
        // currentMonth stays null, so the next item is treated as first again and gets its own
        // header.
        if (currentMonth == null) {
            listCardWrapper.add(CardWrapper(DATE_CARD_WRAPPER_TYPE, item))
            listCardWrapper.add(CardWrapper(MOVEMENT_CARD_WRAPPER_TYPE, item))
            currentMonth = item.transactionDate
        } else if (item.transactionDate != null) {
            // For items A, B and C, where B compares 0 against A and C compares non-zero, the
            // output is date A, movement A, movement B, date C, movement C.
            if(item.transactionDate!!.compareSameMonth(currentMonth) != 0) {
                listCardWrapper.add(CardWrapper(DATE_CARD_WRAPPER_TYPE, item))
                currentMonth = item.transactionDate
            }
            listCardWrapper.add(CardWrapper(MOVEMENT_CARD_WRAPPER_TYPE, item))
        }
    }

    return listCardWrapper
}

fun getListCardWrapperFromWallet(movementList: ArrayList<WalletMovementItem>): ArrayList<CardWrapper> {
    val listCardWrapper = arrayListOf<CardWrapper>()
    var currentMonth: Date? = null

    for (item in movementList) {
        // Only these six fields are copied. Every other field of the new object keeps its default
        // value.
        val movement = MovementListResponseData()
        movement.amount = item.amount
        movement.date = item.date
        movement.availableAmount = item.availableAmount
        movement.description = item.description
        movement.type = item.type
        movement.operationExternalId = item.operationExternalId
        // The grouping rules are the same as in getListCardWrapper, keyed on item.date.
        if (currentMonth == null) {
            listCardWrapper.add(CardWrapper(DATE_CARD_WRAPPER_TYPE, movement))
            listCardWrapper.add(CardWrapper(MOVEMENT_CARD_WRAPPER_TYPE, movement))
            currentMonth = item.date
        } else if (item.date != null) {
            if(item.date!!.compareSameMonth(currentMonth) != 0) {
                listCardWrapper.add(CardWrapper(DATE_CARD_WRAPPER_TYPE, movement))
                currentMonth = item.date
            }
            listCardWrapper.add(CardWrapper(MOVEMENT_CARD_WRAPPER_TYPE, movement))
        }
    }

    return listCardWrapper
}

/**
 * A null value leaves the text and selected state as they were, so a reused view can show an
 * earlier value.
 */
fun applyAmountMovementFormatAndStyle(textView: AppCompatTextView, value: BigDecimal?) {
    value?.let {
        with(textView) {
            text = String.format(
                StringsManager.getString("card_movement_format"),
                it.toFormattedValue(showSignal = true)
            )
            // Zero and positive amounts set selected to true and negative amounts set it to false,
            // so a selector-based style can colour the amount by its sign.
            isSelected = it >= BigDecimal(0)
        }
    }
}
