/*
 * Shared-element transition names. Those containing %d are format patterns:
 * String.format(CARD_IMAGE_TRANSITION_NAME, 3) gives "CardImage3", one name per card.
 */
package pt.inm.edenred.constants

const val CARD_PARENT_TRANSITION_NAME                   = "CardBackground%d"
const val CARD_IMAGE_STATUS_TRANSITION_NAME             = "CardImageStatus%d"
const val CARD_APP_BAR_TRANSITION_NAME                  = "CardAppBar"
const val CARD_MOVEMENTS_TOOLBAR_TRANSITION_NAME        = "CardMovementsToolbar"
const val CARD_MOVEMENTS_TRANSITION_NAME                = "CardMovements"
const val CARD_IMAGE_TRANSITION_NAME                    = "CardImage%d"
