package pt.inm.edenred.entities.cardWrapper

import java.math.BigDecimal
import java.util.ArrayList

/**
 * Wraps the cards data (balance and movements)
 *
 * @param cacheDateFormatted: The date to display next to the last update field. From where it was taken.
 * @param availableBalance: The available balance.
 * @param cardWrapperList: The array of movements wrapper
 * @param hasMoreItems: The flag indicating that we have more items to download
 */
class CardWrapperData(
    var cacheDateFormatted: String = "",
    var availableBalance: BigDecimal?,
    var cardWrapperList: ArrayList<CardWrapper>,
    val hasMoreItems: Boolean)
