/*
 * Distance travel modes and a fixed menu image ratio.
 */
package pt.inm.edenred.constants

const val DISTANCE_MATRIX_DRIVING_MODE  = "driving"
const val DISTANCE_MATRIX_WALKING_MODE  = "walking"
const val MENU_IMG_RATIO                = 1.43f
