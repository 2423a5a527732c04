/*
 * Initial action names. JvmName exposes them to Java under InitialActionsConstantsKt.
 */
@file:JvmName("InitialActionsConstantsKt")

package pt.inm.edenred.constants

// --> INITIAL ACTIONS
const val DIGITAL_CARD_TOUR = "DIGITAL_CARD_TOUR"

const val PHYSICAL_CARD_TOUR = "PHYSICAL_CARD_TOUR"

const val VALIDATE_PHONE_NUMBER = "VALIDATE_PHONE_NUMBER"
