/*
 * Action and extra names for broadcast intents. The last two values are uppercase copies of their
 * constant names, unlike the first four, so sender and receiver must agree on the string itself.
 */
package pt.inm.edenred.constants

const val NEW_USER_IMAGE_BROADCAST_ACTION       = "NewUserImageBroadcastAction"
const val NEW_USER_IMAGE_PATH_BROADCAST_EXTRA   = "NewUserImagePathBroadcastExtra"
const val FINISH_ALL_SCREENS_ACTION             = "FinishAllScreensAction"
const val FINISH_ALL_AUTHENTICATED_SCREENS_ACTION = "FinishAllAuthenticatedScreensAction"
const val FINISH_SCREENS_EXCEPT_MAIN_SCREEN_ACTION = "FINISH_SCREENS_EXCEPT_MAIN_SCREEN_ACTION"
const val ON_MOVEMENTS_SELECTED_MORE_OPTIONS = "ON_MOVEMENTS_SELECTED_MORE_OPTIONS"
