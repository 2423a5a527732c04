/*
 * Numeric ids for shop characteristics. The values have gaps and are not declared in order, so
 * none can be worked out from its position. Each number must be kept exactly as written.
 */
package pt.inm.edenred.constants

const val CHARACTERISTIC_TERRACE                    = 3
const val CHARACTERISTIC_SEA_VIEW                   = 4
const val CHARACTERISTIC_TV                         = 5
const val CHARACTERISTIC_WIFI                       = 6
const val CHARACTERISTIC_DEFICIENT_ACCESS           = 8
const val CHARACTERISTIC_DEFICIENT_WC               = 9
const val CHARACTERISTIC_HOME_DELIVERY              = 11
/**
 * Take-away is 10 and home delivery is 11, even though they are declared in the opposite order.
 */
const val CHARACTERISTIC_TAKE_AWAY                  = 10
const val CHARACTERISTIC_FOR_CHILDREN               = 17
const val CHARACTERISTIC_FOR_BUSINESS               = 18
const val CHARACTERISTIC_FOR_COUPLES                = 19
const val CHARACTERISTIC_FOR_GROUPS                 = 20
const val CHARACTERISTIC_PARKING                    = 23
const val CHARACTERISTIC_ACCEPTABLE_CARDS           = 25
const val CHARACTERISTIC_MEAL_CARD                  = 26
const val CHARACTERISTIC_CAPACITY                   = 27
const val CHARACTERISTIC_SMOKERS                    = 29
