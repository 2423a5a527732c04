package pt.inm.edenred.interfaces

import pt.inm.edenred.entities.NavigationAdditionalData

/**
 * Actions a popup asks its host to perform.
 */
interface PopupListener {
    /**
     * Perform navigate to screen
     *
     * @param screenNameKey name of screen key
     * @param additionalData additional data for navigation. Default (null).
     */
    fun navigateToScreen(screenNameKey: String, additionalData: NavigationAdditionalData? = null)

    /**
     * Perform require do not show popup again service
     *
     * @param popupId popup identifier to be set to not show again
     */
    fun requestDoNotShowAgainService(popupId: Long){
    }

    /**
     * Perform require show popup only once service
     *
     * @param popupId popup identifier to be set to be shown only once
     */
    fun requestShowOnlyOnceService(popupId: Long){
    }

    /**
     * Gets the image url of the popup.
     *
     * @param popupId popup identifier of the image to be obtained
     *
     * @return url path
     */
    fun getPopupImageUrl(popupId: String): String
}
