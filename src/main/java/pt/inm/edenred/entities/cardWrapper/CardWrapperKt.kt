@file:JvmName("CardWrapperKt")

package pt.inm.edenred.entities.cardWrapper

/**
 * Wrapper of a date on the stack
 */
const val DATE_CARD_WRAPPER_TYPE = 1

/**
 * Wrapper of a movement
 */
const val MOVEMENT_CARD_WRAPPER_TYPE = 2
